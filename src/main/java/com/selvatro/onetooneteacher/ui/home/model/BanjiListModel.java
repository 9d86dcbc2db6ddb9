/*
 * Data holder for the teacher's classes offered when posting an update: a rows list with no total,
 * each row holding an id, a name and a selection flag.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 老师的班级（发动态选班级）
 */

public class BanjiListModel {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    /**
     * choose is set by the screen only.
     */
    public static class RowsBean {

        /**
         * Capitalised to match the server keys under Gson's default naming.
         */
        private String ClassId;
        private String ClassName;
        /**
         * false on each freshly parsed row, so a reload clears what was chosen.
         */
        private boolean choose;

        public String getClassId() {
            return ClassId;
        }

        public void setClassId(String ClassId) {
            this.ClassId = ClassId;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }

        public boolean isChoose() {
            return choose;
        }

        public void setChoose(boolean choose) {
            this.choose = choose;
        }
    }
}
