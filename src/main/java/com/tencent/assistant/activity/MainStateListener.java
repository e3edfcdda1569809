/*
 * Window state callback for MainActivity whose focus and blur handlers are both empty, so neither
 * event has any effect.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.WindowStateCallback;

/**
 * 获得焦点和失去焦点事件，不做处理
 */
class MainStateListener extends WindowStateCallback {
    
    final MainActivity activity;

    MainStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBlur() {
    }

    @Override
    public void onFocus() {
    }
}
