/*
 * Unchecked exception carrying only a message, which ProgressSubscriber shows unchanged.
 */
package com.selvatro.onetooneteacher.net;

/**
 * 服务器返回错误码时抛出，message 即服务器给出的提示
 */
public class ApiException extends RuntimeException {

    public ApiException(String message) {
        super(message);
    }
}
