/*
 * Holds the class details for one lesson: a numeric result code plus a single RowsBean, not a
 * list, carrying the class id and name, the teacher, the course and the lesson content.
 */
package com.selvatro.onetooneteacher.ui.home.model;

/**
 * 一节课的班级信息（点评页）
 */

public class ClassDetailModel {

    /**
     * An int, so it reads 0 when it was never set rather than null.
     */
    private int code;
    /**
     * One object, not a list; null until set, so callers must check it before reading its fields.
     */
    private RowsBean rows;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public RowsBean getRows() {
        return rows;
    }

    public void setRows(RowsBean rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        /**
         * All five fields are Strings, including the id, so ids compare with equals rather than
         * ==, and each stays null unless set.
         */
        private String ClassID;
        private String ClassName;
        private String TeacherName;
        private String CourseName;
        private String ClassContent;

        public String getClassID() {
            return ClassID;
        }

        public void setClassID(String ClassID) {
            this.ClassID = ClassID;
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

        public String getCourseName() {
            return CourseName;
        }

        public void setCourseName(String CourseName) {
            this.CourseName = CourseName;
        }

        public String getClassContent() {
            return ClassContent;
        }

        public void setClassContent(String ClassContent) {
            this.ClassContent = ClassContent;
        }
    }
}
