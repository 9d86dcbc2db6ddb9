/*
 * Holds a page of notices: a total plus the rows, each with a name, a short title, HTML content
 * and a time string.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 公告列表
 */

public class GonggaoModel {

    /**
     * Kept apart from rows; nothing here ties it to rows.size(), so the two can differ.
     */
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
     * Content is HTML.
     */
    public static class RowsBean {

        private String AnnounceName;
        private String ShortTitle;
        /**
         * Markup, not plain text: setting it straight on a TextView shows the tags, so it needs an
         * HTML renderer.
         */
        private String Content;
        /**
         * Kept as a String, so sorting by it sorts text, not time.
         */
        private String Time;

        public String getAnnounceName() {
            return AnnounceName;
        }

        public void setAnnounceName(String AnnounceName) {
            this.AnnounceName = AnnounceName;
        }

        public String getShortTitle() {
            return ShortTitle;
        }

        public void setShortTitle(String ShortTitle) {
            this.ShortTitle = ShortTitle;
        }

        public String getContent() {
            return Content;
        }

        public void setContent(String Content) {
            this.Content = Content;
        }

        public String getTime() {
            return Time;
        }

        public void setTime(String Time) {
            this.Time = Time;
        }
    }
}
