package com.tencent.assistant.manager;

import com.tencent.assistant.net.APN;

/**
 * Listener for network access changes, called by ApnManager on the main thread.
 */
public interface ApnListener {

    /** Connected to a network, or changed to another kind of network. */
    void onApnChanged(APN newApn);

    /** Switched from one connected network to another; called after onApnChanged. */
    void onApnSwitched(APN oldApn, APN newApn);

    /** Network disconnected; oldApn is the type before the disconnection. */
    void onApnLost(APN oldApn);
}
