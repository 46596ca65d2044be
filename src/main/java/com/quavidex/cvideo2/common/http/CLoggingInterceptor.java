/*
 * Sits in an OkHttp chain and writes each exchange to logcat at the volume that level selects,
 * then returns the Response it received. intercept reads level once and logs the outgoing side. It
 * then times chain.proceed and logs the incoming side. logHeaders and charsetOf serve both halves.
 */
package com.quavidex.cvideo2.common.http;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;

/**
 * Logs each HTTP exchange to logcat (tag "HttpLog"): BASIC the request and response lines, HEADERS
 * also the headers, BODY also the bodies; NONE logs nothing.
 */
public class CLoggingInterceptor implements Interceptor {

    public static final String TAG = "HttpLog";

    public enum Level {
        NONE,
        BASIC,
        HEADERS,
        BODY
    }

    /**
     * volatile so a setLevel made on one thread is seen by the next call on an OkHttp thread;
     * stays NONE until set.
     */
    public volatile Level level = Level.NONE;

    public void setLevel(Level level) {
        this.level = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Copied once so a setLevel during this exchange cannot log the request and the response
        // at different levels.
        Level level = this.level;
        Request request = chain.request();
        if (level == Level.NONE) {
            return chain.proceed(request);
        }
        // Levels nest: HEADERS and BODY both log headers, and only BODY logs bodies.
        boolean logBody = level == Level.BODY;
        boolean logHeaders = logBody || level == Level.HEADERS;

        RequestBody requestBody = request.body();
        Log.d(TAG, "--> " + request.method() + ' ' + request.url());
        if (logHeaders) {
            logHeaders(request.headers());
        }
        if (logBody && requestBody != null) {
            Buffer buffer = new Buffer();
            requestBody.writeTo(buffer);
            Log.d(TAG, buffer.readString(charsetOf(requestBody.contentType())));
        }
        Log.d(TAG, "--> END " + request.method());

        long startNs = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            Log.d(TAG, "<-- HTTP FAILED: " + e);
            throw e;
        }
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);

        ResponseBody responseBody = response.body();
        Log.d(TAG, "<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url()
                + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
        }
        if (logBody && responseBody != null) {
            BufferedSource source = responseBody.source();
            // Pulls the whole body into the source's buffer; reading a clone logs it and leaves
            // those bytes for the caller.
            source.request(Long.MAX_VALUE);
            Buffer buffer = source.buffer();
            Log.d(TAG, buffer.clone().readString(charsetOf(responseBody.contentType())));
        }
        Log.d(TAG, "<-- END HTTP");
        return response;
    }

    private static void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            Log.d(TAG, headers.name(i) + ": " + headers.value(i));
        }
    }

    private static Charset charsetOf(MediaType contentType) {
        // Falls back to UTF-8 when there is no Content-Type or it names no charset, e.g.
        // application/json with no charset parameter.
        return contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
    }
}
