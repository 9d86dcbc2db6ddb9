/*
 * Lists students by number and name with a score; ScoreLisrModel reuses it unchanged for stored
 * results.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 成绩录入的学生
 */

public class StudentKaoModel {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * The entry screen fills Score and sends the whole list back as StudentList.
     */
    public static class RowsBean {

        /**
         * Kept as a String, so leading zeros in a student number survive.
         */
        private String StudentNumber;
        private String StudentName;
        /**
         * A String, not a number: an empty or non-numeric entry is stored as typed, and any
         * parsing or range check falls to the caller.
         */
        private String Score;

        public String getStudentNumber() {
            return StudentNumber;
        }

        public void setStudentNumber(String StudentNumber) {
            this.StudentNumber = StudentNumber;
        }

        public String getStudentName() {
            return StudentName;
        }

        public void setStudentName(String StudentName) {
            this.StudentName = StudentName;
        }

        public String getScore() {
            return Score;
        }

        public void setScore(String Score) {
            this.Score = Score;
        }
    }
}
