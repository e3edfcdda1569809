/*
 * Hands out one Handler bound to the main looper under three names. It also creates a single
 * background HandlerThread, with its own Handler, on first request.
 */
package com.tencent.assistant.utils;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * The main thread's Handler, and a background thread's Handler.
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

    /** The background thread starts on first use. */
    public static synchronized Handler getBackgroundHandler() {
        // The method is synchronized, so two first callers cannot start two background threads.
        if (sBackgroundHandler == null) {
            HandlerThread thread = new HandlerThread("background");
            thread.start();
            sBackgroundHandler = new Handler(thread.getLooper());
        }
        return sBackgroundHandler;
    }
}
