/*
 * Lists exams as id and name pairs; rows stays null until set.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 考试列表
 */

public class KaoshiModel {

    /**
     * getRows hands out this same list, not a copy, so changes made through it show here.
     */
    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        /**
         * Kept as a String; compare it with equals, not ==.
         */
        private String ID;
        private String ExamName;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getExamName() {
            return ExamName;
        }

        public void setExamName(String ExamName) {
            this.ExamName = ExamName;
        }
    }
}
