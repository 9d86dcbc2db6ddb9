/*
 * Single-method callback interface that hands one value of type T back to the caller.
 */
package com.selvatro.onetooneteacher.banben.callback;

/**
 * 通用回调：把一个结果交回调用方。
 */
public interface CallBackForT<T> {
    void finish(T t);
}
