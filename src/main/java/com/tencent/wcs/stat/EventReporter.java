package com.tencent.wcs.stat;

import android.util.Log;

/**
 * Records connection events in the log under their category, with the connection stats; level 1
 * info, 2 warning, 3 error.
 */
public final class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(String category, String tag, String msg, int level) {
        Log.println(Math.min(Log.INFO + level - 1, Log.ERROR), category, tag + ": " + msg + " [" + ConnectionStat.getInstance() + "]");
    }
}
