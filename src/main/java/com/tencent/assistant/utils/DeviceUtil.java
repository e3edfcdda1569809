package com.tencent.assistant.utils;

import android.os.Build;

/**
 * Device information.
 */
public class DeviceUtil {

    /** The system's SDK version. */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** Converts an SDK version in text form (such as "14") to a number; 0 when empty or not a number. */
    public static int parseSdkVersion(String version) {
        try {
            return Integer.parseInt(version.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
