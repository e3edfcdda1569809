package com.tencent.assistant.module.callback;

import com.tencent.assistant.module.event.EventListener;

/**
 * 可以注册到 EventDispatcher2 派发者上的回调
 */
public interface BaseCallback extends EventListener {
}
