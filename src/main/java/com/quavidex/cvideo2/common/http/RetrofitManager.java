/*
 * Builds one shared Retrofit client whose OkHttp stack applies 15-second timeouts, then a
 * request-signing interceptor, then a body-level logging interceptor, and hands out HttpApi
 * proxies through getService. Every outgoing request passes through signRequest, which stamps the
 * current time, an uppercase MD5 signature of signatureString plus that time, and the session
 * token when one exists. signatureString is filled only by init, so init must run before the first
 * request is signed. toSubscribe runs a request on the IO scheduler and delivers results on the
 * Android main thread.
 */
package com.quavidex.cvideo2.common.http;

import android.content.Context;
import android.text.TextUtils;

import app.common.data.UserSession;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.google.gson.Gson;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * @Description: 网络请求封装
 */
public class RetrofitManager {
    /** 读超时长，单位：秒 */
    public static final int DEFAULT_READ_TIME_OUT = 15;
    /** 连接时长，单位：秒 */
    public static final int DEFAULT_TIME_OUT = 15;
    /** 写操作 超时时间，单位：秒 */
    public static final int DEFAULT_WRITE_TIME_OUT = 15;


    /**
     * Only the default base URL: the system property cvideo2.api.url overrides it, and either
     * value must end with a slash for Retrofit to accept it.
     */
    public static final String BASE_URL = "https://api.example:8448/";
    public static final String BASE_URL_TEST = "http://192.168.2.117:8448";
    public final Retrofit mRetrofit;
    public String signatureString;

    public RetrofitManager() {
        // 构建OkHttpClient
        OkHttpClient.Builder mOkBuild = new OkHttpClient.Builder();
        // 请求超时设置
        mOkBuild.connectTimeout(DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        // 读取超时设置
        mOkBuild.readTimeout(DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        // 写入超时设置
        mOkBuild.writeTimeout(DEFAULT_WRITE_TIME_OUT, TimeUnit.SECONDS);

        // 日志拦截器
        CLoggingInterceptor mLoggingInterceptor = new CLoggingInterceptor();
        mLoggingInterceptor.setLevel(CLoggingInterceptor.Level.BODY);
        // headers 统一头信息
        Interceptor signInterceptor = this::signRequest;
        // Added before the logger, so the logged request already carries the timestamp, signature
        // and token headers.
        mOkBuild.addInterceptor(signInterceptor);
        mOkBuild.addInterceptor(mLoggingInterceptor);

        // baseUrl 必须以 / 结尾; 使用 OkHttpClient, 新增RxJava适配器, 设置Gson为解析方式
        mRetrofit = new Retrofit.Builder()
                .baseUrl(System.getProperty("cvideo2.api.url", BASE_URL))
                .client(mOkBuild.build())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(new Gson()))
                .build();
    }

    /**
     * 用于构建RetrofitManager单例模式
     */
    public static class SingletonHolder {
        /**
         * Holder idiom: the JVM builds the instance once, lazily and thread-safely, when
         * getInstance first touches this class.
         */
        public static final RetrofitManager INSTANCE = new RetrofitManager();
    }

    /**
     * 获取RetrofitManager
     */
    public static RetrofitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private Retrofit getRetrofit() {
        return mRetrofit;
    }

    public static HttpApi getService() {
        // Each call creates a new HttpApi proxy over the same Retrofit and client.
        return getInstance().getRetrofit().create(HttpApi.class);
    }

    /**
     * The result is 32 hex characters, two per digest byte. For example, byte 0x0A gives v = 10,
     * which is below 16, so it is padded to "0a" and uppercased to "0A". If MD5 is unavailable, an
     * empty string is returned.
     */
    private String getSignature(String timestamp) {
        try {
            String signValue = signatureString + timestamp;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset.
            byte[] md5Byte = digest.digest(signValue.getBytes());
            StringBuilder md5String = new StringBuilder();
            for (byte b : md5Byte) {
                int v = b & 0xff;
                if (v < 16) {
                    md5String.append("0");
                }
                md5String.append(Integer.toHexString(v));
            }
            String md5Sign = md5String.toString().toUpperCase();
            return md5Sign;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }

    public Response signRequest(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        // The same millisecond string is both sent and signed, so the server can recompute the
        // signature.
        String timestamp = System.currentTimeMillis() + "";
        Request.Builder requestBuilder = request.newBuilder();
        requestBuilder.addHeader("timestamp", timestamp);
        String signature = getSignature(timestamp);
        requestBuilder.addHeader("signature", signature);
        String token = UserSession.Holder.INSTANCE.getToken();
        // The token header is left out when the token is null or empty.
        if (!TextUtils.isEmpty(token)) {
            requestBuilder.addHeader("token", token);
        }
        Request build = requestBuilder.build();
        return chain.proceed(build);
    }

    public void init(Context context) {
        // Sets the secret read by getSignature; requests sent before this are signed with "null"
        // in its place.
        signatureString = com.quavidex.security.SecurityManager.getSignatureString();
    }

    public <T> Observable<T> toSubscribe(Observable<T> source) {
        // Unsubscribing also happens on IO, so cancelling a request never blocks the main thread.
        return source.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
