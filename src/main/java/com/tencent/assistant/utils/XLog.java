/*
 * Thin wrappers that pass each tag and message unchanged to the matching android.util.Log level.
 */
package com.tencent.assistant.utils;

import android.util.Log;

/**
 * Log output, passed on to android.util.Log.
 */
public class XLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
