/*
 * Data holder for a teacher's roll-call class list: a total and rows with class, teacher, room and
 * time text, two student counts and an IsSign flag, with only getters and setters.
 */
package com.selvatro.onetooneteacher.ui.dianming.model;

import java.util.List;

/**
 * 老师的点名课程列表
 */

public class DianmingListModel {

    private int total;
    /**
     * total is its own field, so it need not equal rows.size().
     */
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
         * Keys are the server's capitalised names; with Gson's default field naming, a renamed
         * field is no longer filled.
         */
        private String OpenId;
        private String ClassName;
        private String TeacherName;
        private String TeacherHead;
        private String RoomName;
        private String TimeRemark;
        /**
         * With Gson, these ints read as 0 when their key is absent from the reply, because parsing
         * leaves field defaults in place.
         */
        private int ActualStudentNum;
        private int StudentNum;
        /**
         * Defaults to false when absent; its accessor is isIsSign, built from the field name as it
         * stands.
         */
        private boolean IsSign;

        public String getOpenId() {
            return OpenId;
        }

        public void setOpenId(String OpenId) {
            this.OpenId = OpenId;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public String getTeacherName() {
            return TeacherName;
        }

        public void setTeacherName(String TeacherName) {
            this.TeacherName = TeacherName;
        }

        public String getTeacherHead() {
            return TeacherHead;
        }

        public void setTeacherHead(String TeacherHead) {
            this.TeacherHead = TeacherHead;
        }

        public String getRoomName() {
            return RoomName;
        }

        public void setRoomName(String RoomName) {
            this.RoomName = RoomName;
        }

        public String getTimeRemark() {
            return TimeRemark;
        }

        public void setTimeRemark(String TimeRemark) {
            this.TimeRemark = TimeRemark;
        }

        public int getActualStudentNum() {
            return ActualStudentNum;
        }

        public void setActualStudentNum(int ActualStudentNum) {
            this.ActualStudentNum = ActualStudentNum;
        }

        public int getStudentNum() {
            return StudentNum;
        }

        public void setStudentNum(int StudentNum) {
            this.StudentNum = StudentNum;
        }

        public boolean isIsSign() {
            return IsSign;
        }

        public void setIsSign(boolean IsSign) {
            this.IsSign = IsSign;
        }
    }
}
