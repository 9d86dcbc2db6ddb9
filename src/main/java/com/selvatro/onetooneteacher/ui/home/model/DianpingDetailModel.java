/*
 * Carries the detail of one comment: a result code, a message and a single RowsBean naming the
 * student, class, teacher and lesson content, with two star scores and the comment text.
 */
package com.selvatro.onetooneteacher.ui.home.model;

/**
 * 一条点评的详情
 */

public class DianpingDetailModel {

    /**
     * An int, so it reads 0 when it was never set.
     */
    private int code;
    private String message;
    /**
     * A single object, not a list; null until set, so check it before reading its fields.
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

    /**
     * The two scores are star counts.
     */
    public static class RowsBean {

        /**
         * All text fields are Strings that stay null unless set; only the two scores have a
         * default value.
         */
        private String StudentName;
        private String ClassName;
        private String TeacherName;
        private String ClassContent;
        /**
         * Whole-star counts held as ints; a score that was never set reads 0 stars.
         */
        private int ClassScore;
        private int WorkScore;
        private String CommentContent;

        public String getStudentName() {
            return StudentName;
        }

        public void setStudentName(String StudentName) {
            this.StudentName = StudentName;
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

        public String getClassContent() {
            return ClassContent;
        }

        public void setClassContent(String ClassContent) {
            this.ClassContent = ClassContent;
        }

        public int getClassScore() {
            return ClassScore;
        }

        /**
         * No range check: any int is stored, so a negative or oversized count passes through
         * unchanged.
         */
        public void setClassScore(int ClassScore) {
            this.ClassScore = ClassScore;
        }

        public int getWorkScore() {
            return WorkScore;
        }

        public void setWorkScore(int WorkScore) {
            this.WorkScore = WorkScore;
        }

        public String getCommentContent() {
            return CommentContent;
        }

        public void setCommentContent(String CommentContent) {
            this.CommentContent = CommentContent;
        }
    }
}
