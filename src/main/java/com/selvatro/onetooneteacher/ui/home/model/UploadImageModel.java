/*
 * Holds the result of an image upload: a code, a message and the stored image URLs.
 */
package com.selvatro.onetooneteacher.ui.home.model;

/**
 * 上传图片的返回；ImgUrl holds the stored URLs joined with ";".
 */

public class UploadImageModel {

    private int code;
    private String message;
    /**
     * Splitting on ; gives one URL each; a single image has no separator, and null means nothing
     * was set.
     */
    private String ImgUrl;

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

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }
}
