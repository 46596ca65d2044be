/*
 * RxJava observer that turns each CResponse, or a stream error, into exactly one of two callbacks.
 * When ret is zero it calls onSuccess with the payload; otherwise it calls onFailure with a code
 * and a message. Server failure codes pass through unchanged, while transport exceptions are
 * mapped to the local codes 1401–1407 with fixed messages.
 */
package com.quavidex.cvideo2.common.http;

import io.reactivex.observers.DisposableObserver;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import retrofit2.HttpException;

/**
 * T is used only in an unchecked cast of content in onNext, so a mismatched T shows up only where
 * onSuccess uses the value.
 */
public abstract class HttpDisposable<T> extends DisposableObserver<CResponse> {

    //超时
    public static final int SOCKET_TIMEOUT = 1401;

    //网络连接超时
    public static final int CONNECTION_TIMEOUT = 1402;

    //安全证书异常
    public static final int SSL_HANDSHAKE = 1403;

    //服务器找不到
    public static final int SERVER_NOT_FOUND = 1404;

    //网络异常
    public static final int NETWORK_ERROR = 1405;

    //域名解析失败
    public static final int UNKNOWN_HOST = 1406;

    //未知异常
    public static final int UNKNOWN = 1407;


    @Override
    public void onError(Throwable e) {
        if (e instanceof SocketTimeoutException) {//请求超时
            onFailure(SOCKET_TIMEOUT, "请求超时");
        } else if (e instanceof ConnectException) {//网络连接超时
            onFailure(CONNECTION_TIMEOUT, "网络连接超时");
        } else if (e instanceof SSLHandshakeException) {//安全证书异常
            onFailure(SSL_HANDSHAKE, "安全证书异常");
        } else if (e instanceof HttpException) {
            // HTTP status errors: 504 maps to NETWORK_ERROR, 404 to SERVER_NOT_FOUND, and any
            // other status to UNKNOWN with the exception's message.
            int code = ((HttpException) e).code();
            if (code == 504) {
                onFailure(NETWORK_ERROR, "网络异常，请检查您的网络状态");
            } else if (code == 404) {
                onFailure(SERVER_NOT_FOUND, "请求的地址不存在");
            } else {
                onFailure(UNKNOWN, e.getMessage());
            }
        } else if (e instanceof UnknownHostException) {//域名解析失败
            onFailure(UNKNOWN_HOST, "域名解析失败");
        } else {
            onFailure(UNKNOWN, e.getMessage());
        }
    }


    @Override
    public void onNext(CResponse value) {
        if (value.isSuccess()) {
            onSuccess((T) value.getContent());
        } else {
            onFailure(value.getCode(), value.getMsg());
        }
    }


    /**
     * No action on completion; results are delivered only from onNext and onError.
     */
    @Override
    public void onComplete() {
    }


    public abstract void onSuccess(T t);

    public abstract void onFailure(int code, String msg);

}
