package com.tencent.assistant.module.callback;

/**
 * An event a callback engine hands to each of its registered callbacks in turn.
 */
public interface AppEvent {

    void call(Object listener);
}
