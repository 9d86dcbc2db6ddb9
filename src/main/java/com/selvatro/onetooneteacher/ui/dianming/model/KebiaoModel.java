/*
 * Holds one list response: an integer code, a total count and a list of row objects, each row
 * carrying nine string fields. Every member is a plain getter or setter, so the class stores
 * values as given and does no checking or conversion.
 */
package com.selvatro.onetooneteacher.ui.dianming.model;

import java.util.List;

public class KebiaoModel {

    /**
     * code and total are primitive ints, so they read 0 until a setter runs; nothing here ties
     * total to the size of rows.
     */
    private int code;
    private int total;
    /**
     * rows stays null until setRows is called, and getRows hands back that same list reference, so
     * changes made through it show up in this object.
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
     * Static nested, so a row can be built without an outer KebiaoModel. All nine fields are
     * Strings, including OpenClassID and state, so callers comparing them as numbers must parse
     * them first.
     */
    public static class RowsBean {

        private String ClassName;
        private String Campus;
        private String ClassRoom;
        private String ActuallyRealized;
        private String ShouldBeTo;
        private String TimeInterval;
        private String OpenClassID;
        private String state;
        private String TeacherName;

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

        public String getTeacherName() {
            return TeacherName;
        }

        public void setTeacherName(String TeacherName) {
            this.TeacherName = TeacherName;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
