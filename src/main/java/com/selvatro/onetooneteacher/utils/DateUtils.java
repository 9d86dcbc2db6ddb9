/*
 * A date helper built on parse, which turns several text forms into a Date or null; the other
 * methods parse first, then format back through a Locale.CHINA SimpleDateFormat. Methods reached
 * through calendar fall back to the current time when parsing fails, while the formatting and
 * display methods return the input unchanged instead. All the week helpers go through monday,
 * which counts Sunday as the last day of its week.
 */
package com.selvatro.onetooneteacher.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 日期工具：日期一律按 "yyyy-MM-dd" / "yyyy-MM-dd HH:mm:ss" 字符串传递
 */
public class DateUtils {

    public static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE = "yyyy-MM-dd";

    /**
     * The order matters because parsing reads only a prefix: if DATE came first, a full date-time
     * would match just its date part and lose the time. A string with hours and minutes but no
     * seconds falls through to the second pattern.
     */
    private static final String[] PATTERNS = {DATE_TIME, "yyyy-MM-dd HH:mm", DATE};
    /**
     * Accepts forms such as /Date(123)/ as well as ones with a trailing offset inside the
     * parentheses. Only the digits and an optional minus sign are used, so any offset is ignored.
     */
    private static final Pattern NET_DATE = Pattern.compile("/Date\\((-?\\d+)[^)]*\\)/");
    private static final String[] WEEKS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 解析服务器或界面上的日期："yyyy-MM-dd HH:mm:ss"、"yyyy-MM-ddTHH:mm:ss"、"yyyy-MM-dd"、
     * 不补零的 "2018-11-5"、"yyyy/MM/dd"、"/Date(毫秒)/"；无法解析时返回 null
     */
    public static Date parse(String s) {
        if (s == null) {
            return null;
        }
        s = s.trim();
        if (s.length() == 0) {
            return null;
        }
        Matcher m = NET_DATE.matcher(s);
        if (m.find()) {
            return new Date(Long.parseLong(m.group(1)));
        }
        // Turns a T separator and any slashes into the space and dashes the patterns expect, so
        // yyyy/MM/ddTHH:mm:ss parses like yyyy-MM-dd HH:mm:ss.
        s = s.replace('T', ' ').replace('/', '-');
        for (String pattern : PATTERNS) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
            // Non-lenient parsing rejects out-of-range fields, such as month 13, instead of
            // rolling them over; unpadded single-digit months and days still parse.
            sdf.setLenient(false);
            ParsePosition pos = new ParsePosition(0);
            // Trailing text after a full match is not checked, so a date followed by extra
            // characters still parses as that date.
            Date date = sdf.parse(s, pos);
            if (date != null) {
                return date;
            }
        }
        return null;
    }

    private static Calendar calendar(String s) {
        Date date = parse(s);
        Calendar c = Calendar.getInstance();
        // Null or unparsable input leaves c at the current moment, so getWeek, getDateAdd and the
        // week helpers then work from now.
        if (date != null) {
            c.setTime(date);
        }
        return c;
    }

    /**
     * 当前时间 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getCurrentTime() {
        return format(new Date(), DATE_TIME);
    }

    /**
     * 今天 "yyyy-MM-dd"
     */
    public static String getCurrentTime2() {
        return format(new Date(), DATE);
    }

    /**
     * 今天，显示用 "MM月dd日"
     */
    public static String getCurrentTime3() {
        return format(new Date(), "MM月dd日");
    }

    /**
     * 本月第一天 "yyyy-MM-dd"
     */
    public static String MonthFirstDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        return format(c.getTime(), DATE);
    }

    /**
     * 星期几，如 "周一"
     */
    public static String getWeek(String date) {
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes WEEKS
        // starting from Sunday.
        return WEEKS[calendar(date).get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * 日期加减天数，返回 "yyyy-MM-dd"
     */
    public static String getDateAdd(String date, int days) {
        Calendar c = calendar(date);
        c.add(Calendar.DAY_OF_MONTH, days);
        return format(c.getTime(), DATE);
    }

    /**
     * 按给定格式重新格式化，如 "2018-1-5" -> "2018-01-05"；无法解析时原样返回
     */
    public static String formatDate(String date, String pattern) {
        Date d = parse(date);
        return d == null ? date : format(d, pattern);
    }

    /**
     * 格式化服务器时间为 "yyyy-MM-dd HH:mm:ss"；无法解析时原样返回（null 返回 ""）
     */
    public static String geshihua(String time) {
        Date d = parse(time);
        if (d == null) {
            return time == null ? "" : time;
        }
        return format(d, DATE_TIME);
    }

    /**
     * 取日期部分 "yyyy-MM-dd"；无法解析时原样返回
     */
    public static String convertToDateTime3(String time) {
        Date d = parse(time);
        if (d == null) {
            return time == null ? "" : time;
        }
        return format(d, DATE);
    }

    /**
     * 显示用时间：刚刚、N分钟前、N小时前、N天前，更早的显示日期
     */
    public static String getStandardDate(String time) {
        Date d = parse(time);
        if (d == null) {
            return time == null ? "" : time;
        }
        long diff = System.currentTimeMillis() - d.getTime();
        if (diff < 0) {
            return format(d, "yyyy-MM-dd HH:mm");
        }
        // Each unit floors by integer division. A diff of 125 minutes gives hour 2 and the hour
        // phrase, while a diff of 45 days passes the 30-day limit and shows the plain date.
        long minute = diff / 60000;
        long hour = minute / 60;
        long day = hour / 24;
        if (minute < 1) {
            return "刚刚";
        } else if (hour < 1) {
            return minute + "分钟前";
        } else if (day < 1) {
            return hour + "小时前";
        } else if (day < 30) {
            return day + "天前";
        }
        return format(d, DATE);
    }

    /**
     * 所在周的周一（周一为一周第一天）
     */
    public static String getThisWeekMonday2(String date) {
        return format(monday(date).getTime(), DATE);
    }

    /**
     * 所在周的周日（传入周一）
     */
    public static String getFirstDayOfWeek(String monday) {
        Calendar c = monday(monday);
        c.add(Calendar.DAY_OF_MONTH, 6);
        return format(c.getTime(), DATE);
    }

    /**
     * 上一周的周一
     */
    public static String geLastWeekMonday(String monday) {
        Calendar c = monday(monday);
        c.add(Calendar.DAY_OF_MONTH, -7);
        return format(c.getTime(), DATE);
    }

    /**
     * 下一周的周一（传入本周任意一天，通常为周日）
     */
    public static String getNextWeekMonday(String sunday) {
        // Because a Sunday belongs to the week before it, passing a Sunday returns the very next
        // day.
        Calendar c = monday(sunday);
        c.add(Calendar.DAY_OF_MONTH, 7);
        return format(c.getTime(), DATE);
    }

    private static Calendar monday(String date) {
        Calendar c = calendar(date);
        int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
        // 周日算上一周
        int offset = dayOfWeek == Calendar.SUNDAY ? -6 : Calendar.MONDAY - dayOfWeek;
        c.add(Calendar.DAY_OF_MONTH, offset);
        return c;
    }

    /**
     * 两个日期是否同一天（可不补零，如 "2018-11-5"）
     */
    public static boolean isDateOneEaqul(String date1, String date2) {
        Date d1 = parse(date1);
        Date d2 = parse(date2);
        if (d1 == null || d2 == null) {
            return false;
        }
        // Compares formatted day strings, so different times on the same day count as equal.
        return format(d1, DATE).equals(format(d2, DATE));
    }
}
