/*
 * Formats and parses with a new SimpleDateFormat on each call, so no formatter state is shared
 * between threads.
 */
package com.welmenix.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** Chinese locale, so "EEEE" gives 星期一 etc.; a null date gives "". */
    public static String formatTime(Date date, String pattern) {
        return date == null ? "" : new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /** Null when the text is missing or does not match the pattern. */
    public static Date parseTime(String time, String pattern) {
        try {
            // A null time also throws inside the try and returns null. parse accepts trailing text
            // after a match.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getWeek(Date date) {
        return formatTime(date, "EEEE");
    }

    /** 00:00 on the first day of the current month. */
    public static Date getFirstDayOfMonth() {
        // Uses the device's default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }
}
