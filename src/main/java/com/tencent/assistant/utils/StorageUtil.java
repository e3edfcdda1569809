package com.tencent.assistant.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * 存储空间
 */
public class StorageUtil {

    /** 手机内部存储（应用数据分区）的可用字节数 */
    public static long getAvailableInternalSize() {
        StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
        return statFs.getAvailableBytes();
    }
}
