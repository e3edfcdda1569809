package com.tencent.assistant.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * Storage space.
 */
public class StorageUtil {

    /** Available bytes of the phone's internal storage (the app data partition). */
    public static long getAvailableInternalSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getAvailableBytes();
    }
}
