/*
 * Data holder for a class's students when choosing who a teaching report is for: a rows list, each
 * row holding an id, a name and a selection flag.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 班级学生（教学报告选学生）
 */

public class BaoStudentListModel {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * ischoose is set by the screen only.
     */
    public static class RowsBean {

        /**
         * Spelled StudentID with a capital D, unlike StudentId in the roll-call models, and the
         * accessor names follow it.
         */
        private String StudentID;
        private String StudentName;
        /**
         * false on each newly parsed row, so a reload clears earlier picks.
         */
        private boolean ischoose;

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

        public boolean isIschoose() {
            return ischoose;
        }

        public void setIschoose(boolean ischoose) {
            this.ischoose = ischoose;
        }
    }
}
