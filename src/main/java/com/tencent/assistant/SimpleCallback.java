package com.tencent.assistant;

/**
 * 一件事开始和结束时的回调
 */
public abstract class SimpleCallback {

    public abstract void onStart();

    public abstract void onFinish();
}
