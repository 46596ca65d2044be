package com.quavidex.cvideo2.common.http;

import android.content.Context;
import android.text.TextUtils;

import app.common.data.UserSession;

import d.a.m;
import d.a.t.b.b_2;
import d.a.t.e.b.s;

import h.c0;
import h.f0;
import h.j_2;
import h.k0;
import h.p0.e_2;
import h.p0.h.f_2;
import h.y;
import h.z;

import java.io.IOException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import k.c_2;
import k.d0;
import k.e0;
import k.g_2;
import k.i_2;
import k.j0.a.h_2;
import k.k0.a.a_2;
import k.v;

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


    public static final String BASE_URL = "https://api.example:8448/";
    public static final String BASE_URL_TEST = "http://192.168.2.117:8448";
    public final e0 mRetrofit;
    public String signatureString;

    public RetrofitManager() {
        // 构建OkHttpClient
        c0.b_2 mOkBuild = new c0.b_2();
        // 请求超时设置
        mOkBuild.t_2 = e_2.c("timeout", DEFAULT_TIME_OUT, TimeUnit.SECONDS);
        // 读取超时设置
        mOkBuild.u_2 = e_2.c("timeout", DEFAULT_READ_TIME_OUT, TimeUnit.SECONDS);
        // 写入超时设置
        mOkBuild.v = e_2.c("timeout", DEFAULT_WRITE_TIME_OUT, TimeUnit.SECONDS);

        // 日志拦截器
        CLoggingInterceptor mLoggingInterceptor = new CLoggingInterceptor();
        mLoggingInterceptor.setLevel(CLoggingInterceptor.Level.BODY);
        // headers 统一头信息
        z signInterceptor = this::signRequest;
        mOkBuild.d.add(signInterceptor);
        mOkBuild.d.add(mLoggingInterceptor);

        k.z platform = k.z.c;
        ArrayList converterFactories = new ArrayList<>();
        ArrayList callAdapterFactories = new ArrayList<>();

        // 使用 OkHttpClient
        j_2.a_2 mOkHttpClient = Objects.requireNonNull(
                (j_2.a_2) Objects.requireNonNull(new c0(mOkBuild), "client == null"), "factory == null");

        // 新增RxJava适配器
        callAdapterFactories.add((k.e_2.a_2) Objects.requireNonNull(new h_2(null, false), "factory == null"));
        // 设置Gson为解析方式
        c.g.c.j_2 gson = new c.g.c.j_2();
        converterFactories.add((k.h_2.a_2) Objects.requireNonNull(new a_2(gson), "factory == null"));

        // baseUrl 必须以 / 结尾
        Objects.requireNonNull(BASE_URL, "baseUrl == null");
        y.a_2 urlBuilder = new y.a_2();
        urlBuilder.d(null, BASE_URL);
        y baseUrl = urlBuilder.a();
        Objects.requireNonNull(baseUrl, "baseUrl == null");
        List<String> pathSegments = baseUrl.f;
        if (!"".equals(pathSegments.get(pathSegments.size() - 1))) {
            throw new IllegalArgumentException("baseUrl must end in /: " + baseUrl);
        }

        j_2.a_2 callFactory = mOkHttpClient == null ? new c0(new c0.b_2()) : mOkHttpClient;
        Executor callbackExecutor = platform.a();

        ArrayList allCallAdapterFactories = new ArrayList<>(callAdapterFactories);
        i_2 defaultCallAdapterFactory = new i_2(callbackExecutor);
        allCallAdapterFactories.addAll(platform.a
                ? Arrays.asList(new k.e_2.a_2[]{g_2.a, defaultCallAdapterFactory})
                : Collections.singletonList(defaultCallAdapterFactory));

        ArrayList allConverterFactories = new ArrayList<>(converterFactories.size() + 1 + (platform.a ? 1 : 0));
        allConverterFactories.add(new c_2());
        allConverterFactories.addAll(converterFactories);
        allConverterFactories.addAll(platform.a ? Collections.singletonList(v.a) : Collections.emptyList());

        // 生成新的 e0
        mRetrofit = new e0(callFactory, baseUrl, Collections.unmodifiableList(allConverterFactories),
                Collections.unmodifiableList(allCallAdapterFactories), callbackExecutor, false);
    }

    /**
     * 用于构建RetrofitManager单例模式
     */
    public static class SingletonHolder {
        public static final RetrofitManager INSTANCE = new RetrofitManager();
    }

    /**
     * 获取RetrofitManager
     */
    public static RetrofitManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private e0 getRetrofit() {
        return mRetrofit;
    }

    public static HttpApi getService() {
        e0 retrofit = getInstance().getRetrofit();
        if (!HttpApi.class.isInterface()) {
            throw new IllegalArgumentException("API declarations must be interfaces.");
        }
        // 检查接口及其父接口均不带类型参数
        ArrayDeque<Class<?>> pending = new ArrayDeque<>(1);
        pending.add(HttpApi.class);
        while (!pending.isEmpty()) {
            Class<?> candidate = pending.removeFirst();
            if (candidate.getTypeParameters().length != 0) {
                StringBuilder message = new StringBuilder("Type parameters are unsupported on ");
                message.append(candidate.getName());
                if (candidate != HttpApi.class) {
                    message.append(" which is an interface of ");
                    message.append(HttpApi.class.getName());
                }
                throw new IllegalArgumentException(message.toString());
            }
            Collections.addAll(pending, candidate.getInterfaces());
        }
        if (retrofit.g) {
            k.z platform = k.z.c;
            for (Method method : HttpApi.class.getDeclaredMethods()) {
                if (!(platform.a && method.isDefault()) && !Modifier.isStatic(method.getModifiers())) {
                    retrofit.b(method);
                }
            }
        }
        return (HttpApi) Proxy.newProxyInstance(HttpApi.class.getClassLoader(), new Class[]{HttpApi.class},
                new d0(retrofit, HttpApi.class));
    }

    private String getSignature(String timestamp) {
        try {
            String signValue = signatureString + timestamp;
            MessageDigest digest = MessageDigest.getInstance("MD5");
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

    public k0 signRequest(z.a_2 chain) throws IOException {
        f0 request = ((f_2) chain).e;
        String timestamp = System.currentTimeMillis() + "";
        f0.a_2 requestBuilder = new f0.a_2(request);
        requestBuilder.c_4.a("timestamp", timestamp);
        String signature = getSignature(timestamp);
        requestBuilder.c_4.a("signature", signature);
        String token = UserSession.Holder.INSTANCE.getToken();
        if (!TextUtils.isEmpty(token)) {
            requestBuilder.c_4.a("token", token);
        }
        f0 build = requestBuilder.a();
        return ((f_2) chain).a(build);
    }

    public void init(Context context) {
        signatureString = com.quavidex.security.SecurityManager.getSignatureString();
    }

    public <T> d.a.h_2<T> toSubscribe(d.a.h_2<T> source) {
        d.a.h_2<T> subscribed = source.g(d.a.v.a_2.b);
        m scheduler = d.a.v.a_2.b;
        b_2.a(scheduler, "scheduler is null");
        return new s<>(subscribed, scheduler).d(d.a.p.a.a_2.a());
    }
}
