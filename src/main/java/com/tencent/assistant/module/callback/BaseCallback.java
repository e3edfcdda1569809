package com.tencent.assistant.module.callback;

import com.tencent.assistant.module.event.EventListener;

/**
 * A callback that can be registered on a ListenerDispatcher.
 */
public interface BaseCallback extends EventListener {
}
