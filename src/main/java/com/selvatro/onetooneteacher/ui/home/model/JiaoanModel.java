/*
 * Holds a page of uploaded files: a total plus rows, each with a file name, a file URL, the
 * uploader and the upload time.
 */
package com.selvatro.onetooneteacher.ui.home.model;

import java.util.List;

/**
 * 教案列表
 */

public class JiaoanModel {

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

    public static class RowsBean {

        private String Name;
        /**
         * Null unless set, so check it before building any request from it.
         */
        private String FileUrl;
        private String UploadUser;
        /**
         * A String, so sorting by it compares text, not time.
         */
        private String UploadTime;

        public String getName() {
            return Name;
        }

        public void setName(String Name) {
            this.Name = Name;
        }

        public String getFileUrl() {
            return FileUrl;
        }

        public void setFileUrl(String FileUrl) {
            this.FileUrl = FileUrl;
        }

        public String getUploadUser() {
            return UploadUser;
        }

        public void setUploadUser(String UploadUser) {
            this.UploadUser = UploadUser;
        }

        public String getUploadTime() {
            return UploadTime;
        }

        public void setUploadTime(String UploadTime) {
            this.UploadTime = UploadTime;
        }
    }
}
