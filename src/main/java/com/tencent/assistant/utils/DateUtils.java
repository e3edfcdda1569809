package com.tencent.assistant.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date checks and formatting, in the local time zone.
 */
public class DateUtils {

    /** Whether the millisecond time time falls on the same day as now. */
    public static boolean isSameDay(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        return now.get(Calendar.YEAR) == then.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == then.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Whether the millisecond time time is within this week (the seven days from midnight of the local first day of the
     * week).
     */
    public static boolean isThisWeek(long time) {
        Calendar start = Calendar.getInstance();
        start.set(Calendar.HOUR_OF_DAY, 0);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        // Back to the first day of this week: when weeks start on Monday, Wednesday goes back 2 days and Sunday 6.
        start.add(Calendar.DAY_OF_MONTH, -((start.get(Calendar.DAY_OF_WEEK) - start.getFirstDayOfWeek() + 7) % 7));
        long begin = start.getTimeInMillis();
        start.add(Calendar.WEEK_OF_YEAR, 1);
        return time >= begin && time < start.getTimeInMillis();
    }

    /** Like 2014-05-01 08:30:00 */
    public static String formatTime(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /** The time at this moment days days ago, in seconds. */
    public static long getTimeBefore(int days) {
        return System.currentTimeMillis() / 1000L - days * 86400L;
    }
}
