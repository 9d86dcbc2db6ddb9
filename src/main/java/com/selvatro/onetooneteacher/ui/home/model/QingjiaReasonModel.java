/*
 * Lists reasons as id and name pairs; rows stays null until set.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 请假（缺勤）原因
 */

public class QingjiaReasonModel {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        /**
         * Spelled Id here while the other models use ID, so the getter is getId; both fields are
         * Strings.
         */
        private String Id;
        private String Name;

        public String getId() {
            return Id;
        }

        public void setId(String Id) {
            this.Id = Id;
        }

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }
    }
}
