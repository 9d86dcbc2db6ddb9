package com.selvatro.onetooneteacher.view.calendar;

/**
 * 日历上的一天：年、月(1-12)、日
 */
public class CustomDate {
    public int year;
    public int month;
    public int day;

    public CustomDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public String toString() {
        return year + "-" + month + "-" + day;
    }
}
