/*
 * Holds a total count and a list of per-class rows. Each row names a class by ClassID and
 * ClassName and carries three integer counts: Sum, HaveSomehow and Residue. The accessors only
 * store these values and never compute one count from another.
 */
package com.selvatro.onetooneteacher.ui.mine.model;

import java.util.List;

/**
 * 消课记录
 */

public class XiaokeListModel {

    private int total;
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

    /**
     * Sum lessons in all, HaveSomehow taken, Residue left.
     */
    public static class RowsBean {

        private String ClassID;
        private String ClassName;
        private int Sum;
        private int HaveSomehow;
        /**
         * Stored independently of the other two counts, so nothing here keeps Residue equal to Sum
         * minus HaveSomehow. With Sum 20 and HaveSomehow 5, the row still holds whatever Residue
         * was set, not necessarily 15.
         */
        private int Residue;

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

        public int getSum() {
            return Sum;
        }

        public void setSum(int Sum) {
            this.Sum = Sum;
        }

        public int getHaveSomehow() {
            return HaveSomehow;
        }

        public void setHaveSomehow(int HaveSomehow) {
            this.HaveSomehow = HaveSomehow;
        }

        public int getResidue() {
            return Residue;
        }

        public void setResidue(int Residue) {
            this.Residue = Residue;
        }
    }
}
