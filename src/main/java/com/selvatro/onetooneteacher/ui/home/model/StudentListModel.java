/*
 * Lists the students of one lesson for picking: a result code and one RowsBean holding the lesson
 * content and a Students list, where each student has an id, name, head image, an
 * already-commented flag and a selection flag.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 一节课的学生（选学生点评）。rows is one object.
 */

public class StudentListModel {

    /**
     * An int, so a code that was never set reads 0.
     */
    private int code;
    /**
     * Null until set; the student list sits one level down, inside this object.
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

        private String ClassContent;
        /**
         * Null until set; an empty list means there are no students to pick.
         */
        private List<StudentsBean> Students;

        public String getClassContent() {
            return ClassContent;
        }

        public void setClassContent(String ClassContent) {
            this.ClassContent = ClassContent;
        }

        public List<StudentsBean> getStudents() {
            return Students;
        }

        public void setStudents(List<StudentsBean> Students) {
            this.Students = Students;
        }

        /**
         * Comment is true when the student already has a comment for this class. choose is set by the screen only.
         */
        public static class StudentsBean {

            private String StudentID;
            private String StudentName;
            private String HeadPortrait;
            /**
             * Primitive, so a student whose flag was never set reads as not yet commented.
             */
            private boolean Comment;
            /**
             * A primitive defaulting to false, so every student starts unselected, and a freshly
             * fetched list carries no earlier picks.
             */
            private boolean choose;

            public String getStudentID() {
                return StudentID;
            }

            public void setStudentID(String StudentID) {
                this.StudentID = StudentID;
            }

            public String getStudentName() {
                return StudentName;
            }

            public void setStudentName(String StudentName) {
                this.StudentName = StudentName;
            }

            public String getHeadPortrait() {
                return HeadPortrait;
            }

            public void setHeadPortrait(String HeadPortrait) {
                this.HeadPortrait = HeadPortrait;
            }

            public boolean isComment() {
                return Comment;
            }

            public void setComment(boolean Comment) {
                this.Comment = Comment;
            }

            public boolean isChoose() {
                return choose;
            }

            public void setChoose(boolean choose) {
                this.choose = choose;
            }
        }
    }
}
