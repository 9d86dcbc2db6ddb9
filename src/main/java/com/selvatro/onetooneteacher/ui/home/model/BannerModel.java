/*
 * Data holder for the home-page banner list, carrying its own code and message beside rows; each
 * row holds only an image URL string.
 */
package com.selvatro.onetooneteacher.ui.home.model;

/**
 * 首页轮播图
 */

import java.util.List;

public class BannerModel {

    /**
     * The status sits in this model itself, and the text key is message, not msg as in
     * BaseHttpResultModel.
     */
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    private List<RowsBean> rows;

    public List<RowsBean> getRows() {
        return rows;
    }

    public void setRows(List<RowsBean> rows) {
        this.rows = rows;
    }

    public static class RowsBean {
        private String ImgUrl;

        public String getImgUrl() {
            return ImgUrl;
        }

        public void setImgUrl(String ImgUrl) {
            this.ImgUrl = ImgUrl;
        }
    }
}
