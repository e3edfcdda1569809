package com.tencent.assistant.module.listener;

/**
 * An event a request manager or engine hands to each of its registered listeners in turn.
 */
public interface AppEvent {

    void handleResult(Object listener);
}
