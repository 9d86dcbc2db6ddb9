/*
 * Lists the days of one month that have lessons, one int per row.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 一个月里有课的日子
 */

public class YuepaikeModel {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * Day is the day of the month.
     */
    public static class RowsBean {

        /**
         * An int, so a row that was never set reads 0, which is no valid day of a month.
         */
        private int Day;

        public int getDay() {
            return Day;
        }

        public void setDay(int Day) {
            this.Day = Day;
        }
    }
}
