package com.tencent.assistant.manager;

/**
 * Told when the state it watches changes or is reset (registered on StateListenerManager).
 */
public interface StateListener {

    void onStateChanged();

    void onStateReset();
}
