package com.quavidex.cvideo2.common.http;

/**
 * Callback pair with the same onSuccess/onFailure shape as HttpDisposable.
 */
public interface ResponseListener<T> {
    void onSuccess(T t);

    void onFailure(int code, String msg);

}
