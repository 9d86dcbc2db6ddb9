/*
 * Compares and enumerates dates given as strings. Each input goes through DateUtils.parse, and any
 * input that cannot be parsed yields false or an empty list rather than an exception. Day ranges
 * are built by truncating both ends to midnight and stepping a Calendar forward one day at a time,
 * formatting each step with the requested pattern.
 */
package com.selvatro.onetooneteacher.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 日期比较与日期区间
 */
public class DateUtil {

    /**
     * date1 是否晚于 date2（"yyyy-MM-dd" 或 "yyyy-MM-dd HH:mm:ss"）；无法解析时返回 false
     */
    public static boolean isDateOneBigger(String date1, String date2) {
        Date d1 = DateUtils.parse(date1);
        Date d2 = DateUtils.parse(date2);
        if (d1 == null || d2 == null) {
            return false;
        }
        // Strictly later: two equal instants give false.
        return d1.getTime() > d2.getTime();
    }

    /**
     * start 到 end 的每一天（含首尾），"yyyy-MM-dd"
     */
    public static List<String> getBetweenDate2(String start, String end) {
        return between(start, end, DateUtils.DATE);
    }

    /**
     * 与 getBetweenDate2 相同的日期，显示用 "MM月dd日"
     */
    public static List<String> getBetweenDate(String start, String end) {
        return between(start, end, "MM月dd日");
    }

    private static List<String> between(String start, String end, String pattern) {
        List<String> list = new ArrayList<>();
        Date s = DateUtils.parse(start);
        Date e = DateUtils.parse(end);
        if (s == null || e == null) {
            return list;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        // Truncating both ends to midnight includes the end day even when the times of day differ.
        // A start at 18:00 and an end at 09:00 two days later yield three entries, one per day. A
        // start after the end gives an empty list.
        Calendar c = dayStart(s);
        Calendar last = dayStart(e);
        while (!c.after(last)) {
            list.add(sdf.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    private static Calendar dayStart(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }
}
