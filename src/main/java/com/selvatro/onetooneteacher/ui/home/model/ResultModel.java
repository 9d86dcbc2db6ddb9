/*
 * Holds only a result code and a message.
 */
package com.selvatro.onetooneteacher.ui.home.model;

/**
 * 只有结果的返回：code 0 为成功，message 为提示
 */

public class ResultModel {

    /**
     * An int, so a code that was never set reads 0, the same as success.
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
}
