package com.tencent.assistant.utils;

import java.util.Locale;

/**
 * 数字的文字形式
 */
public class NumberFormatUtils {

    /** 统计位置里的序号，三位：1 -> "001" */
    public static String formatNumber(int number) {
        return String.format(Locale.US, "%03d", number);
    }

    /** 下载次数：一万以下照写，一万起写成 "x万"，一亿起写成 "x亿"，decimals 为小数位数 */
    public static String formatDownloadTimes(long count, int decimals) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        if (count < 100000000) {
            return String.format(Locale.US, "%." + decimals + "f万", count / 10000.0);
        }
        return String.format(Locale.US, "%." + decimals + "f亿", count / 100000000.0);
    }

    /** 文字转成整数，不是整数时为 defValue */
    public static int parseInt(String text, int defValue) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /** 文字转成长整数，不是整数时为 0 */
    public static long toLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
