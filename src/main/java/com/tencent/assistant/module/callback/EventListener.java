package com.tencent.assistant.module.callback;

/**
 * Marker for callbacks that receive module.callback.AppEvent events.
 */
public interface EventListener {
}
