/*
 * Runnable whose run delegates entirely to CacheCleaner.clean, on whatever thread runs it.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.utils.CacheCleaner;

class CacheFlushRunnable implements Runnable {
    final MobileRubbishClearActivity activity;

    CacheFlushRunnable(MobileRubbishClearActivity activityVal) {
        this.activity = activityVal;
    }

    @Override
    public void run() {
        CacheCleaner.clean();
    }
}
