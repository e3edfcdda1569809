package com.tencent.assistant.utils;

import java.util.Locale;

/**
 * Numbers as text.
 */
public class NumberFormatUtils {

    /** The sequence number in a stat position, three digits: 1 -> "001". */
    public static String formatNumber(int number) {
        return String.format(Locale.US, "%03d", number);
    }

    /**
     * Download count: below ten thousand written as is, from ten thousand on as "x ten-thousand", from a hundred
     * million on as "x hundred-million"; decimals is the number of decimal places.
     */
    public static String formatDownloadTimes(long count, int decimals) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000) {
            return String.format(Locale.US, "%." + decimals + "f万", count / 10000.0);
        }
        return String.format(Locale.US, "%." + decimals + "f亿", count / 100000000.0);
    }

    /** Text to int; defValue when it is not an integer. */
    public static int parseInt(String text, int defValue) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** Text to long; 0 when it is not an integer. */
    public static long toLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
