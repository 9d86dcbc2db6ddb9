/*
 * Holds a list response of comments: code, total and rows. Each row is one comment with its
 * CommentID, OpenDate, student id and name, the int WorkScore and ClassScore, the text ContentStr,
 * ClassTimesCount and ATime. The getters and setters have no range checks, so any int is accepted
 * as a score.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 评价列表
 */

public class PingjiaListModel {

    private int code;
    private int total;
    /**
     * getRows hands back this list itself; null until setRows is called.
     */
    private List<RowsBean> rows;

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

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        private String CommentID;
        private String OpenDate;
        private String StudentId;
        private String StuName;
        /**
         * The scores and ClassTimesCount are ints and read 0 when unset; OpenDate and ATime stay
         * Strings, so no date parsing or format check happens here.
         */
        private int WorkScore;
        private int ClassScore;
        private String ContentStr;
        private int ClassTimesCount;
        private String ATime;

        public String getCommentID() {
            return CommentID;
        }

        public void setCommentID(String CommentID) {
            this.CommentID = CommentID;
        }

        public String getOpenDate() {
            return OpenDate;
        }

        public void setOpenDate(String OpenDate) {
            this.OpenDate = OpenDate;
        }

        public String getStudentId() {
            return StudentId;
        }

        public void setStudentId(String StudentId) {
            this.StudentId = StudentId;
        }

        public String getStuName() {
            return StuName;
        }

        public void setStuName(String StuName) {
            this.StuName = StuName;
        }

        public int getWorkScore() {
            return WorkScore;
        }

        public void setWorkScore(int WorkScore) {
            this.WorkScore = WorkScore;
        }

        public int getClassScore() {
            return ClassScore;
        }

        public void setClassScore(int ClassScore) {
            this.ClassScore = ClassScore;
        }

        public String getContentStr() {
            return ContentStr;
        }

        public void setContentStr(String ContentStr) {
            this.ContentStr = ContentStr;
        }

        public int getClassTimesCount() {
            return ClassTimesCount;
        }

        public void setClassTimesCount(int ClassTimesCount) {
            this.ClassTimesCount = ClassTimesCount;
        }

        public String getATime() {
            return ATime;
        }

        public void setATime(String ATime) {
            this.ATime = ATime;
        }
    }
}
