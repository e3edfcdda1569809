package com.tencent.wcs.proxy.listener;

/** Told on the main thread how the wireless service goes. */
public interface ServiceListener {
    void onStarted();

    void onStartFailed();

    void onStopped();

    /** The relay stayed unreachable through all reconnect attempts. */
    void onDisconnected();
}
