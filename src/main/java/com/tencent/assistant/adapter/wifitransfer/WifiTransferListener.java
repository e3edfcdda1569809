package com.tencent.assistant.adapter.wifitransfer;

/**
 * Listener of the media list adapter: the item count changed, and the adapter asks for data.
 */
public interface WifiTransferListener {

    void onDataCountChanged(WifiTransferMediaAdapter adapter, int count);

    void onRequestLoad();
}
