/*
 * Lists classes, each row an id and a class name; rows stays null until it is set.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 班级列表
 */

public class ClassListModel {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        /**
         * The id is kept as a String, so compare it with equals, not ==.
         */
        private String ID;
        private String ClassName;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getClassName() {
            return ClassName;
        }

        public void setClassName(String ClassName) {
            this.ClassName = ClassName;
        }
    }
}
