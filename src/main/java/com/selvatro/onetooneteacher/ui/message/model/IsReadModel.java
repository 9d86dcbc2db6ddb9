/*
 * Holds a response made of a code, a total and one rows object whose two counts and two student
 * lists sit side by side with no link between them. Values enter only through setters and leave
 * through getters, and nothing here checks, copies or derives them. Until a setter runs, int
 * fields read 0 and reference fields read null, so callers must handle a missing rows object or a
 * missing list.
 */
package com.selvatro.onetooneteacher.ui.message.model;

import java.util.List;

public class IsReadModel {

    private int code;
    private int total;
    /**
     * rows is a single RowsBean here, not a list as in QunGonggaoListModel, so code that handles
     * both shapes cannot share one path for rows.
     */
    private RowsBean rows;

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

    public RowsBean getRows() {
        return rows;
    }

    public void setRows(RowsBean rows) {
        this.rows = rows;
    }

    /**
     * Groups the read and not-read sides, each as a count plus a list of student entries, all set
     * one by one through separate setters.
     */
    public static class RowsBean {

        /**
         * ReadingCount and NotReadCount are stored as given; nothing keeps them equal to the sizes
         * of ReadStudent and NotReadStudent, so a caller showing both must choose which source to
         * trust.
         */
        private int ReadingCount;
        private int NotReadCount;
        private List<ReadStudentBean> ReadStudent;
        private List<NotReadStudentBean> NotReadStudent;

        public int getReadingCount() {
            return ReadingCount;
        }

        public void setReadingCount(int ReadingCount) {
            this.ReadingCount = ReadingCount;
        }

        public int getNotReadCount() {
            return NotReadCount;
        }

        public void setNotReadCount(int NotReadCount) {
            this.NotReadCount = NotReadCount;
        }

        /**
         * Returns the stored list itself, so changes made through it show up in later calls and in
         * this object's state.
         */
        public List<ReadStudentBean> getReadStudent() {
            return ReadStudent;
        }

        /**
         * Stores the caller's list reference as is; null is accepted and is what getReadStudent
         * then returns.
         */
        public void setReadStudent(List<ReadStudentBean> ReadStudent) {
            this.ReadStudent = ReadStudent;
        }

        /**
         * Like getReadStudent, hands back the held list rather than a copy, so adding to it alters
         * this object.
         */
        public List<NotReadStudentBean> getNotReadStudent() {
            return NotReadStudent;
        }

        public void setNotReadStudent(List<NotReadStudentBean> NotReadStudent) {
            this.NotReadStudent = NotReadStudent;
        }

        /**
         * ReadStudentBean and NotReadStudentBean declare the same seven fields but are unrelated
         * types, so an entry cannot move into the other list without copying field by field.
         */
        public static class ReadStudentBean {

            private String SystemStudentId;
            private String LineStudentId;
            private String UserName;
            private String UserHead;
            private String UserPhone;
            private String UserCode;
            /**
             * IsTeacher is an int, not a boolean; this class gives its values no meaning and
             * accepts any int.
             */
            private int IsTeacher;

            public String getSystemStudentId() {
                return SystemStudentId;
            }

            public void setSystemStudentId(String SystemStudentId) {
                this.SystemStudentId = SystemStudentId;
            }

            public String getLineStudentId() {
                return LineStudentId;
            }

            public void setLineStudentId(String LineStudentId) {
                this.LineStudentId = LineStudentId;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getUserHead() {
                return UserHead;
            }

            public void setUserHead(String UserHead) {
                this.UserHead = UserHead;
            }

            public String getUserPhone() {
                return UserPhone;
            }

            public void setUserPhone(String UserPhone) {
                this.UserPhone = UserPhone;
            }

            public String getUserCode() {
                return UserCode;
            }

            public void setUserCode(String UserCode) {
                this.UserCode = UserCode;
            }

            public int getIsTeacher() {
                return IsTeacher;
            }

            public void setIsTeacher(int IsTeacher) {
                this.IsTeacher = IsTeacher;
            }

        }

        public static class NotReadStudentBean {

            private String SystemStudentId;
            private String LineStudentId;
            private String UserName;
            private String UserHead;
            private String UserPhone;
            private String UserCode;
            private int IsTeacher;

            public String getSystemStudentId() {
                return SystemStudentId;
            }

            public void setSystemStudentId(String SystemStudentId) {
                this.SystemStudentId = SystemStudentId;
            }

            public String getLineStudentId() {
                return LineStudentId;
            }

            public void setLineStudentId(String LineStudentId) {
                this.LineStudentId = LineStudentId;
            }

            public String getUserName() {
                return UserName;
            }

            public void setUserName(String UserName) {
                this.UserName = UserName;
            }

            public String getUserHead() {
                return UserHead;
            }

            public void setUserHead(String UserHead) {
                this.UserHead = UserHead;
            }

            public String getUserPhone() {
                return UserPhone;
            }

            public void setUserPhone(String UserPhone) {
                this.UserPhone = UserPhone;
            }

            public String getUserCode() {
                return UserCode;
            }

            public void setUserCode(String UserCode) {
                this.UserCode = UserCode;
            }

            public int getIsTeacher() {
                return IsTeacher;
            }

            public void setIsTeacher(int IsTeacher) {
                this.IsTeacher = IsTeacher;
            }

        }
    }
}
