/*
 * Lists past comments: a result code and rows, each with an id, a head image, the student name,
 * two int scores and a time string.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 点评历史
 */

public class HistoryListModel {

    /**
     * An int, so it reads 0 when it was never set.
     */
    private int code;
    private List<RowsBean> rows;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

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
        /**
         * Null unless set, so anything loading it as an image needs a fallback.
         */
        private String HeadPortrait;
        private String StudentName;
        /**
         * The same two int scores as in the comment detail; an unset score reads 0.
         */
        private int ClassScore;
        private int WorkScore;
        /**
         * A String, so ordering rows by it compares text, not time.
         */
        private String ATime;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getHeadPortrait() {
            return HeadPortrait;
        }

        public void setHeadPortrait(String HeadPortrait) {
            this.HeadPortrait = HeadPortrait;
        }

        public String getStudentName() {
            return StudentName;
        }

        public void setStudentName(String StudentName) {
            this.StudentName = StudentName;
        }

        public int getClassScore() {
            return ClassScore;
        }

        public void setClassScore(int ClassScore) {
            this.ClassScore = ClassScore;
        }

        public int getWorkScore() {
            return WorkScore;
        }

        public void setWorkScore(int WorkScore) {
            this.WorkScore = WorkScore;
        }

        public String getATime() {
            return ATime;
        }

        public void setATime(String ATime) {
            this.ATime = ATime;
        }
    }
}
