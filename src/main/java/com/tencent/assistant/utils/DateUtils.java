package com.tencent.assistant.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期判断与格式化，按本地时区
 */
public class DateUtils {

    /** 毫秒时间 time 与现在是否是同一天 */
    public static boolean isSameDay(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /** 毫秒时间 time 是否在本周内（从本地的一周第一天零点起的七天） */
    public static boolean isThisWeek(long time) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // 退回到本周第一天：一周从周一开始时，周三退 2 天，周日退 6 天
        start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) - start.getFirstDayOfWeek() + 7) % 7));
        long begin = start.getTimeInMillis();
        start.add(Calendar.WEEK_OF_YEAR, 1);
        return time >= begin && time < start.getTimeInMillis();
    }

    /** 形如 2014-05-01 08:30:00 */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** days 天前此刻的时间，单位秒 */
    public static long getTimeBefore(int days) {
        return System.currentTimeMillis() / 1000L - days * 86400L;
    }
}
