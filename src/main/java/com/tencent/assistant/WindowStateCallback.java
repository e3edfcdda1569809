package com.tencent.assistant;

/**
 * Callbacks for the window gaining and losing focus.
 */
public abstract class WindowStateCallback {

    public abstract void onFocus();

    public abstract void onBlur();
}
