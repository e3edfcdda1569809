package com.tencent.assistant.module.event;

/**
 * Marker for listeners that receive module.event.AppEvent events.
 */
public interface EventListener {
}
