/*
 * Holds one list response about classes: a code, a total and rows, each row giving a class's name,
 * campus, room, ActuallyRealized and ShouldBeTo values, time interval and OpenClassID. It is a
 * plain holder with getters and setters and no logic. getRows returns the stored list itself
 * rather than a copy, so changes a caller makes to it show up in the model.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 课程单个详情和列表
 */

public class DianpingListModel {

    /**
     * code and total are ints, so they read 0 until set.
     */
    private int code;
    private int total;
    /**
     * Null until setRows is called; nothing here checks that total matches rows.size().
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

    /**
     * Has the same fields as OnedayCourseModel.RowsBean except State.
     */
    public static class RowsBean {

        private String ClassName;
        private String Campus;
        private String ClassRoom;
        private String ActuallyRealized;
        private String ShouldBeTo;
        private String TimeInterval;
        //课程ID
        private String OpenClassID;

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getCampus() {
            return Campus;
        }

        public void setCampus(String Campus) {
            this.Campus = Campus;
        }

        public String getClassRoom() {
            return ClassRoom;
        }

        public void setClassRoom(String ClassRoom) {
            this.ClassRoom = ClassRoom;
        }

        public String getActuallyRealized() {
            return ActuallyRealized;
        }

        public void setActuallyRealized(String ActuallyRealized) {
            this.ActuallyRealized = ActuallyRealized;
        }

        public String getShouldBeTo() {
            return ShouldBeTo;
        }

        public void setShouldBeTo(String ShouldBeTo) {
            this.ShouldBeTo = ShouldBeTo;
        }

        public String getTimeInterval() {
            return TimeInterval;
        }

        public void setTimeInterval(String TimeInterval) {
            this.TimeInterval = TimeInterval;
        }

        public String getOpenClassID() {
            return OpenClassID;
        }

        public void setOpenClassID(String OpenClassID) {
            this.OpenClassID = OpenClassID;
        }
    }
}
