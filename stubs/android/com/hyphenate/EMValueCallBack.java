// Stand-in for the Hyphenate chat SDK's EMValueCallBack: a call's value or its error.
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
