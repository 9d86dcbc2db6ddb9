/*
 * Holds the detail of a single class session: a code, a message and one RowsBean with the class's
 * name, campus, room, ActuallyRealized and ShouldBeTo values, time interval, OpenClassID, state
 * and teacher name. Unlike the list models, rows is one object and not a List, so a caller reads
 * the fields of getRows() directly, with no index. It is a plain holder with getters and setters
 * and no checks.
 */
package com.selvatro.onetooneteacher.ui.home.model;

/**
 * 这节课老师上的课
 */

public class KechengDetailModel {

    private int code;
    private String message;
    /**
     * A single object despite the plural name; null until setRows is called.
     */
    private RowsBean rows;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public RowsBean getRows() {
        return rows;
    }

    public void setRows(RowsBean rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private String ClassName;
        private String Campus;
        private String ClassRoom;
        private String ActuallyRealized;
        private String ShouldBeTo;
        private String TimeInterval;
        private String OpenClassID;
        /**
         * This field is lower-case state, while OnedayCourseModel uses State; both expose it
         * through getState.
         */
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getTeacherName() {
            return TeacherName;
        }

        /**
         * The parameter differs from the field only in case, so the field is assigned without
         * this.
         */
        public void setTeacherName(String teacherName) {
            TeacherName = teacherName;
        }
    }
}
