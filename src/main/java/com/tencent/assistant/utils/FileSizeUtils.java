package com.tencent.assistant.utils;

import java.util.Locale;

/**
 * File sizes.
 */
public class FileSizeUtils {

    /** Writes a byte count as B, KB, MB or GB, e.g. 1536 -> "1.5KB". */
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

    /** Bytes still available in the storage that receives files (the phone's internal storage). */
    public static long getAvailableSize() {
        return StorageUtil.getAvailableInternalSize();
    }
}
