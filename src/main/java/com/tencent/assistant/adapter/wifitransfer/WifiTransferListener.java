package com.tencent.assistant.adapter.wifitransfer;

/**
 * 媒体列表适配器的监听：条目数变了，和适配器要数据
 */
public interface WifiTransferListener {

    void onDataCountChanged(WifiTransferMediaAdapter adapter, int count);

    void onRequestLoad();
}
