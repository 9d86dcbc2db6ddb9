/*
 * Lists campuses as id and name pairs; rows stays null until set.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 校区列表
 */

public class XiaoquListModel {

    private List<RowsBean> rows;

    /**
     * Returns the held list itself, so edits made through it change this model.
     */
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
        private String CampusName;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public String getCampusName() {
            return CampusName;
        }

        public void setCampusName(String CampusName) {
            this.CampusName = CampusName;
        }
    }
}
