package com.tencent.assistant.utils;

import java.util.Locale;

/**
 * 文件大小
 */
public class FileSizeUtils {

    /** 字节数写成 B、KB、MB、GB，如 1536 -> "1.5KB" */
    public static String formatSize(long size) {
        if (size < 1024) {
            return size + "B";
        }
        if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024.0);
        }
        if (size < 1024L * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / (1024.0 * 1024));
        }
        return String.format(Locale.US, "%.1fGB", size / (1024.0 * 1024 * 1024));
    }

    /** 收文件的存储（手机内部存储）还能用的字节数 */
    public static long getAvailableSize() {
        return StorageUtil.getAvailableInternalSize();
    }
}
