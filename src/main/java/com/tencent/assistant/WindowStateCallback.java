package com.tencent.assistant;

/**
 * 窗口获得、失去焦点的回调
 */
public abstract class WindowStateCallback {

    public abstract void onFocus();

    public abstract void onBlur();
}
