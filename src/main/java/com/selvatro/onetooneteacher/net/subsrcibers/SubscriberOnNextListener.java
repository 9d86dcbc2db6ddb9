package com.selvatro.onetooneteacher.net.subsrcibers;

/**
 * 用于返回
 * 成功后的回调
 * 和
 * 失败后的回调
 */
public interface SubscriberOnNextListener<T> {
    /**
     * onNext gets the parsed result; onError gets a displayable message.
     */
    void onNext(T info);
    void onError(String msg);
}
