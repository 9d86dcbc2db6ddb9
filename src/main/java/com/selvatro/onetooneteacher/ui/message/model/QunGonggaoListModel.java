/*
 * Holds a response made of a code, a total and a list of rows entries, each with text fields, two
 * ints and a creation time. Setters store values and getters return them unchanged, with no
 * checks.
 */
package com.selvatro.onetooneteacher.ui.message.model;

import java.util.List;

public class QunGonggaoListModel {

    private int code;
    private int total;
    /**
     * Nothing ties total to rows.size(), so the two can differ; a caller counting or paging
     * entries must choose which one to rely on.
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

        private String ID;
        private int NoticeCategory;
        private String Title;
        private String ContentStr;
        private String ImgStr;
        /**
         * CreateTime is kept as a String with no parsing, so sorting or comparing entries by time
         * is left to callers.
         */
        private String CreateTime;
        /**
         * ReadCount and NoticeCategory are plain ints that read 0 until set, and any int is
         * accepted.
         */
        private int ReadCount;

        public String getID() {
            return ID;
        }

        public void setID(String ID) {
            this.ID = ID;
        }

        public int getNoticeCategory() {
            return NoticeCategory;
        }

        public void setNoticeCategory(int NoticeCategory) {
            this.NoticeCategory = NoticeCategory;
        }

        public String getTitle() {
            return Title;
        }

        public void setTitle(String Title) {
            this.Title = Title;
        }

        public String getContentStr() {
            return ContentStr;
        }

        public void setContentStr(String ContentStr) {
            this.ContentStr = ContentStr;
        }

        public String getImgStr() {
            return ImgStr;
        }

        public void setImgStr(String ImgStr) {
            this.ImgStr = ImgStr;
        }

        public String getCreateTime() {
            return CreateTime;
        }

        public void setCreateTime(String CreateTime) {
            this.CreateTime = CreateTime;
        }

        public int getReadCount() {
            return ReadCount;
        }

        public void setReadCount(int ReadCount) {
            this.ReadCount = ReadCount;
        }
    }
}
