/*
 * Reads the current 1-based month and the year from a Calendar in the default time zone.
 */
package com.selvatro.onetooneteacher.view.calendar;

import java.util.Calendar;

/**
 * 日历用的当前年月
 */
public class DateUtil {

    /**
     * 当前月份，1-12
     */
    public static int getCurrentMonthNow() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 当前年份
     */
    public static int getCurrentYeatNow() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }
}
