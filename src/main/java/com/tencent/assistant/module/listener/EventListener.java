package com.tencent.assistant.module.listener;

/**
 * Marker for listeners that engines deliver results to.
 */
public interface EventListener {
}
