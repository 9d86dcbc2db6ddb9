/*
 * Mutable holder for one calendar date's values. Callers set the public fields directly; no field
 * is checked or derived here.
 */
package com.selvatro.onetooneteacher.view.rili;

public class DateEntity {
    public long million;
    public String weekName;//星期几
    public int weekNum;//星期几数字
    public String date;//日期
    public boolean isToday;
    public String day;
    public String luna;

    /**
     * Prints every field by name, with string values quoted.
     */
    @Override
    public String toString() {
        return "DateEntity{" +
                "million=" + million +
                ", weekName='" + weekName + '\'' +
                ", weekNum=" + weekNum +
                ", date='" + date + '\'' +
                ", isToday=" + isToday +
                ", day='" + day + '\'' +
                ", luna='" + luna + '\'' +
                '}';
    }
}
