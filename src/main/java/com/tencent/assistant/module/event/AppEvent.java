package com.tencent.assistant.module.event;

/**
 * An event an engine hands to each of its registered listeners in turn.
 */
public interface AppEvent<T> {

    void deliver(T listener);
}
