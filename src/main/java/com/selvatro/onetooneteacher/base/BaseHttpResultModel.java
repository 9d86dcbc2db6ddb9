/*
 * Generic envelope for a server reply with no logic of its own: a parser fills code, msg and
 * result through these accessors, and T is the type of the result payload.
 */
package com.selvatro.onetooneteacher.base;

/**
 * 通用返回结构：code、msg 和真正的数据 result
 */
public class BaseHttpResultModel<T> {

    private int code;
    private String msg;
    private T result;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
