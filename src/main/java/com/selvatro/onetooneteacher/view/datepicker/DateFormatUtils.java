/*
 * Converts millisecond timestamps to date strings and back in the default time zone. The boolean
 * picks the minute-precision pattern or the day-only pattern.
 */
package com.selvatro.onetooneteacher.view.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间戳与日期字符串互转：showSpecificTime 为 true 时带时分 "yyyy-MM-dd HH:mm"，否则 "yyyy-MM-dd"
 */
public class DateFormatUtils {

    private static final String DATE_FORMAT_PATTERN_YMD = "yyyy-MM-dd";
    private static final String DATE_FORMAT_PATTERN_YMD_HM = "yyyy-MM-dd HH:mm";

    /**
     * 时间戳(毫秒)转字符串
     */
    public static String long2Str(long timestamp, boolean showSpecificTime) {
        return new SimpleDateFormat(showSpecificTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD,
                Locale.CHINA).format(new Date(timestamp));
    }

    /**
     * 字符串转时间戳(毫秒)，解析失败返回 0
     */
    public static long str2Long(String dateStr, boolean isSpecificTime) {
        try {
            return new SimpleDateFormat(isSpecificTime ? DATE_FORMAT_PATTERN_YMD_HM : DATE_FORMAT_PATTERN_YMD,
                    Locale.CHINA).parse(dateStr).getTime();
        } catch (ParseException e) {
            // Zero marks a failed parse. CustomDatePicker.show checks for it and falls back to the
            // current time.
            return 0;
        }
    }
}
