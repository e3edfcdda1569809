package com.tencent.assistant;

/**
 * Callbacks for when something starts and when it finishes.
 */
public abstract class SimpleCallback {

    public abstract void onStart();

    public abstract void onFinish();
}
