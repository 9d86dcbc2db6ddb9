/*
 * Models a nested result: a total count and a list of rows, where each row holds its own list of
 * detail entries. Each entry describes one class session by name, school, date, time interval,
 * duration and price. Data moves only through setters and getters, and no field is validated or
 * derived.
 */
package com.selvatro.onetooneteacher.ui.mine.model;

import java.util.List;

/**
 * 一个班的消课详情
 */

public class KexiaoDetailModel {

    private int total;
    private List<RowsBean> rows;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        /**
         * The leading underscore is part of both the field name and its accessor names; the list
         * is null until set.
         */
        private List<_ClassAwayDetailsBean> _ClassAwayDetails;

        public List<_ClassAwayDetailsBean> get_ClassAwayDetails() {
            return _ClassAwayDetails;
        }

        public void set_ClassAwayDetails(List<_ClassAwayDetailsBean> _ClassAwayDetails) {
            this._ClassAwayDetails = _ClassAwayDetails;
        }

        /**
         * Every value here is held as a String, including Duration and Price, so a caller must
         * parse them before doing any arithmetic.
         */
        public static class _ClassAwayDetailsBean {

            private String ClassName;
            private String Duration;
            /**
             * Stored as text exactly as set; no numeric format or currency is enforced.
             */
            private String Price;
            private String OpenDate;
            private String TimeInterval;
            private String SchoolName;

            public String getClassName() {
                return ClassName;
            }

            public void setClassName(String ClassName) {
                this.ClassName = ClassName;
            }

            public String getDuration() {
                return Duration;
            }

            public void setDuration(String Duration) {
                this.Duration = Duration;
            }

            public String getPrice() {
                return Price;
            }

            public void setPrice(String Price) {
                this.Price = Price;
            }

            public String getOpenDate() {
                return OpenDate;
            }

            public void setOpenDate(String OpenDate) {
                this.OpenDate = OpenDate;
            }

            public String getTimeInterval() {
                return TimeInterval;
            }

            public void setTimeInterval(String TimeInterval) {
                this.TimeInterval = TimeInterval;
            }

            public String getSchoolName() {
                return SchoolName;
            }

            public void setSchoolName(String SchoolName) {
                this.SchoolName = SchoolName;
            }
        }
    }
}
