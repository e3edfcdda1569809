package com.tencent.assistant.utils;

import android.os.Build;

/**
 * 设备信息
 */
public class DeviceUtil {

    /** 系统的 SDK 版本号 */
    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /** 文字形式的 SDK 版本号（如 "14"）转成数字；空或不是数字时为 0 */
    public static int parseSdkVersion(String version) {
        try {
            return Integer.parseInt(version.trim());
        } catch (Exception e) {
            return 0;
        }
    }
}
