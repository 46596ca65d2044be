/*
 * Envelope for each server reply: ret is the status code (zero means success), msg the server's
 * text, content the typed payload.
 */
package com.quavidex.cvideo2.common.http;

public class CResponse<T> {

    public int ret;
    public String msg;
    public T content;

    /**
     * ret == 0 表示成功
     */
    public boolean isSuccess() {
        return ret == 0;
    }

    public int getCode() {
        return ret;
    }

    public T getContent() {
        return content;
    }

    public String getMsg() {
        return msg;
    }
}
