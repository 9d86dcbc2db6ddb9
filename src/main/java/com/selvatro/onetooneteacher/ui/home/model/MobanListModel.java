/*
 * Lists text entries, each row holding one Content string and nothing else.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 评价模板
 */

public class MobanListModel {

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {

        /**
         * The only field; a row that was never set holds null.
         */
        private String Content;

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }
    }
}
