package com.tencent.assistant.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * 主线程的 Handler，以及一个后台线程的 Handler
 */
public class MainThreadHandler {

    private static final Handler sMainHandler = new Handler(Looper.getMainLooper());

    private static Handler sBackgroundHandler;

    public static Handler getHandler() {
        return sMainHandler;
    }

    public static Handler getMainHandler() {
        return sMainHandler;
    }

    public static Handler getInstance() {
        return sMainHandler;
    }

    /** 后台线程第一次用到时启动 */
    public static synchronized Handler getBackgroundHandler() {
        if (sBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            sBackgroundHandler = new Handler(thread.getLooper());
        }
        return sBackgroundHandler;
    }
}
