/*
 * Holds a list response of per-session counts: code, total and rows, each row carrying OpenDate,
 * OpenId, ClassName and the int counts NoAttendance, NoCharge and Leave. It has plain getters and
 * setters with no checks or derived values.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 漏打卡考核
 */

public class LoudakaModel {

    private int code;
    private int total;
    /**
     * getRows returns this list itself; null until setRows is called.
     */
    private List<RowsBean> rows;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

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

        private String OpenDate;
        private String OpenId;
        private String ClassName;
        /**
         * The counts are ints, so a row whose counts were never set reads 0, not null.
         */
        private int NoAttendance;
        private int NoCharge;
        private int Leave;

        public String getOpenId() {
            return OpenId;
        }

        public void setOpenId(String OpenId) {
            this.OpenId = OpenId;
        }

        public String getOpenDate() {
            return OpenDate;
        }

        public void setOpenDate(String OpenDate) {
            this.OpenDate = OpenDate;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public int getNoAttendance() {
            return NoAttendance;
        }

        public void setNoAttendance(int NoAttendance) {
            this.NoAttendance = NoAttendance;
        }

        public int getNoCharge() {
            return NoCharge;
        }

        public void setNoCharge(int NoCharge) {
            this.NoCharge = NoCharge;
        }

        public int getLeave() {
            return Leave;
        }

        public void setLeave(int Leave) {
            this.Leave = Leave;
        }
    }
}
