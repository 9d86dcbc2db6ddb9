/*
 * Holds a numeric code, a message and a single string payload, all set and read through plain
 * accessors.
 */
package com.selvatro.onetooneteacher.ui.mine.model;

/**
 * 短信验证码；data is the code that was sent
 */

public class PhoneCodeModel {

    private int code;
    private String message;
    /**
     * Null until set; no length or digit check is applied here.
     */
    private String data;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
