/*
 * Date helpers for the month grid. getMonth builds one entry per grid cell, and the shifting and
 * formatting helpers all go through toCalendar.
 */
package com.selvatro.onetooneteacher.view.rili;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 月历用的日期工具，日期字符串都是 yyyy-MM-dd
 */
public class DataUtils {

    private static final String[] WEEK_NAMES = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /**
     * 今天，按 pattern 格式化
     */
    public static String getCurrDate(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date());
    }

    /**
     * 把 yyyy-MM-dd 的日期转成 pattern 格式，如 "yyyy-MM" 或 "MM"；解析不了时原样返回
     */
    public static String formatDate(String date, String pattern) {
        try {
            Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date);
            return new SimpleDateFormat(pattern, Locale.CHINA).format(d);
        } catch (ParseException e) {
            e.printStackTrace();
            // The input is returned unchanged when it cannot be parsed.
            return date;
        }
    }

    /**
     * 日期前后移动 months 个月（负数向前），月底日期按目标月的最后一天
     */
    public static String getSomeMonthDay(String date, int months) {
        Calendar c = toCalendar(date);
        // Calendar.add caps the day at the target month's length, so 2024-01-31 plus 1 month gives
        // 2024-02-29.
        c.add(Calendar.MONTH, months);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /**
     * date 所在月的月历格子，周日开始，每行 7 格；
     * 1 号之前的补位格 date 为 ""（day 也为 ""），之后是该月每一天
     */
    public static ArrayList<DateEntity> getMonth(String date) {
        ArrayList<DateEntity> list = new ArrayList<>();
        Calendar c = toCalendar(date);
        // Moves to the 1st so that the blank-cell count comes from the weekday the month starts
        // on.
        c.set(Calendar.DAY_OF_MONTH, 1);
        String today = getCurrDate("yyyy-MM-dd");
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        // 补位：1 号是周几，前面就空几格
        int blank = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (int i = 0; i < blank; i++) {
            DateEntity e = new DateEntity();
            e.date = "";
            e.day = "";
            e.weekNum = i;
            e.weekName = WEEK_NAMES[i];
            list.add(e);
        }
        int days = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int d = 1; d <= days; d++) {
            c.set(Calendar.DAY_OF_MONTH, d);
            DateEntity e = new DateEntity();
            e.million = c.getTimeInMillis();
            e.date = sdf.format(c.getTime());
            e.day = String.valueOf(d);
            e.weekNum = c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            e.weekName = WEEK_NAMES[e.weekNum];
            // Today is found by comparing date strings, so only the current month marks a cell.
            e.isToday = e.date.equals(today);
            list.add(e);
        }
        return list;
    }

    private static Calendar toCalendar(String date) {
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date));
        } catch (ParseException e) {
            // An unparsable date leaves the Calendar at the current time, so callers get the
            // current month.
            e.printStackTrace();
        }
        return c;
    }
}
