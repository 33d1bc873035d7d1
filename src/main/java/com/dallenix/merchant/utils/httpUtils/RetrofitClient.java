/*
 * Builds the OkHttp and Retrofit stack and offers get, post and multipart upload calls. Each call
 * fetches the raw body on the IO scheduler, parses it with Gson into the caller's class, and
 * delivers the result on the Android main thread. getInstance() returns one shared client bound to
 * the configured base URL, while getInstance(url) builds a new client, with its own OkHttpClient,
 * for another base URL. Every request passes through an interceptor that replaces User-Agent and
 * one that logs request and response details. Read or parse failures are rethrown as
 * JsonParseException, which ResultSubscriber reports as a data error.
 */
package com.dallenix.merchant.utils.httpUtils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import com.dallenix.merchant.base.MerchantApp;
import com.dallenix.merchant.config.IsTest;
import com.dallenix.merchant.utils.ApkVersionCodeUtils;
import com.dallenix.merchant.utils.LogUtil;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {

    /**
     * This value is read once when the class initializes, and every base-URL client uses it.
     */
    private static String baseUrl = IsTest.getRent();

    private static final String TAG = "RetrofitClient";

    private Gson gson;
    private OkHttpClient okHttpClient;

    private APIService mBaseApiServices;
    private APIService mUrlApiServices;
    /**
     * All request methods go through this field; the constructor points it at either the base-URL
     * service or the custom-URL service.
     */
    private APIService mApiServices;
    private boolean isBaseUrl = true;

    private static final int DEFAULT_TIMEOUT = 1;

    /**
     * The holder class creates the shared instance on the first getInstance() call, and JVM class
     * initialization ensures that happens once.
     */
    private static class SingletonHolder {
        private static RetrofitClient INSTANCE = new RetrofitClient();
    }

    private RetrofitClient() {
        this(null);
    }

    public static RetrofitClient getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public static RetrofitClient getInstance(String url) {
        // Each call builds a new client, a new OkHttpClient and a new Retrofit service; nothing is
        // cached.
        return new RetrofitClient(url);
    }

    public RetrofitClient(String url) {
        createHttpClient();
        // A null or empty url selects the configured base URL.
        if (TextUtils.isEmpty(url)) {
            createBaseUrlService();
            mApiServices = mBaseApiServices;
            isBaseUrl = true;
        } else {
            createChangeUrlService(url);
            mApiServices = mUrlApiServices;
            isBaseUrl = false;
        }
    }


    private void createHttpClient() {
        // The null check is per instance, so every new RetrofitClient builds its own OkHttpClient.
        // Connect, read and write timeouts are each 60 seconds.
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new RetrofitNetWorkInterceptor()) // 设置全局的请求头参数
                    .addInterceptor(new RetrofitInterceptor()) //设置全局的日志输出
                    .connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS)
                    .build();
        }
    }

    private void createBaseUrlService() {
        if (mBaseApiServices == null) {
            // Retrofit rejects a base URL that does not end in "/". The relative path from each
            // APIService call is resolved against it.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(baseUrl)
                    .build();
            mBaseApiServices = retrofit.create(APIService.class);
        }
    }

    private void createChangeUrlService(String url) {
            // There is no null check here, so each call replaces mUrlApiServices with a fresh
            // service.
            Retrofit retrofit = new Retrofit.Builder()
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .baseUrl(url)
                    .build();
            mUrlApiServices = retrofit.create(APIService.class);
    }


    /**
     * get请求，把返回内容解析为 clazz
     *
     * @param url    请求地址
     * @param params 查询参数
     */
    public <T> Flowable<T> get(String url, Map<String, String> params, final Class<T> clazz) {
        return mApiServices.executeGet(url, params)
                .onBackpressureDrop()
                .map(new Function<ResponseBody, T>() {
                    @Override
                    public T apply(ResponseBody responseBody) throws Exception {
                        T baseBean = null;
                        try {
                            // The whole body is read into memory as a string. The finally block
                            // closes the body on both success and failure.
                            String content = responseBody.string();
                            LogUtil.e(TAG, "<get>" + content);
                            // Gson maps the JSON onto clazz by field name; fields absent from the
                            // JSON stay at their defaults.
                            baseBean = getGson().fromJson(content, clazz);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "<get Exception>" + e.getMessage());
                            // Every failure, including an IOException while reading the body, is
                            // wrapped as JsonParseException, so ResultSubscriber reports it as
                            // ERROR_DATA rather than as a network error.
                            throw new JsonParseException(e.getMessage());
                        } finally {
                            if (responseBody != null) {
                                responseBody.close();
                            }
                        }
                        return baseBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }


    public <T> Flowable<T> get(String url, final Class<T> clazz) {
        // This works like the parameterized get, but the caller puts any query text into url
        // itself.
        return mApiServices.executeGet(url)
                .onBackpressureDrop()
                .map(new Function<ResponseBody, T>() {
                    @Override
                    public T apply(ResponseBody responseBody) throws Exception {
                        T baseBean = null;
                        try {
                            String content = responseBody.string();
                            LogUtil.e(TAG, "<get>" + content);
                            baseBean = getGson().fromJson(content, clazz);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "<get Exception>" + e.getMessage());
                            throw new JsonParseException(e.getMessage());
                        } finally {
                            if (responseBody != null) {
                                responseBody.close();
                            }
                        }
                        return baseBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }


    public <T> Flowable<T> post(String url, Map<String, String> params, final Class<T> clazz) {
        // Each params entry is sent as a form-encoded field.
        return mApiServices.executePost(url, params)
                .onBackpressureDrop()
                .map(new Function<ResponseBody, T>() {
                    @Override
                    public T apply(ResponseBody responseBody) throws Exception {
                        T baseBean = null;
                        try {
                            String content = responseBody.string();
                            LogUtil.e(TAG, "<post>" + content);
                            baseBean = getGson().fromJson(content, clazz);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "<post Exception>" + e.getMessage());
                            throw new JsonParseException(e.getMessage());
                        } finally {
                            if (responseBody != null) {
                                responseBody.close();
                            }
                        }
                        return baseBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    public <T> Flowable<T> post_Image(String url,RequestBody carid, RequestBody tokenid, RequestBody tokenuserid,List<MultipartBody.Part> partList, final Class<T> clazz) {
        // The three RequestBody values become the carid, tokenid and tokenuserid parts. Unlike get
        // and post, this chain applies no backpressure drop; parsing and threading are the same.
        return mApiServices.uploadFiles(url, carid,tokenid,tokenuserid,partList)
                .map(new Function<ResponseBody, T>() {
                    @Override
                    public T apply(ResponseBody responseBody) throws Exception {
                        T baseBean = null;
                        try {
                            String content = responseBody.string();
                            LogUtil.e(TAG, "<post>" + content);
                            baseBean = getGson().fromJson(content, clazz);
                        } catch (Exception e) {
                            LogUtil.e(TAG, "<post Exception>" + e.getMessage());
                            throw new JsonParseException(e.getMessage());
                        } finally {
                            if (responseBody != null) {
                                responseBody.close();
                            }
                        }
                        return baseBean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    private Gson getGson() {
        // Created lazily and shared by the parse steps of this instance.
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    /**
     * 日志输出
     */
    private class RetrofitInterceptor implements Interceptor {
        /**
         * Divisor that turns the millisecond differences below into seconds.
         */
        private long timeSecond = 1000L;

        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            long startAtMillis = System.currentTimeMillis();
            // As an application interceptor, this sees the request before the network interceptor
            // swaps User-Agent, so the logged headers are the unmodified ones.
            Response response = chain.proceed(request);

            // The logged URL has every "password" query parameter removed; form fields in the body
            // are not touched by this step.
            LogUtil.e(TAG,
                    "拦截器" +
                            "  本次请求数据：" +
                            "\n" +
                            "Request：" + "\n" +
                            "请求头：" + request.headers() + "\n" +
                            "请求方式：" + request.method() + "\n" +
                            "请求体：" + new Gson().toJson(request.body()).toString() + "\n" +
                            "请求地址：" + request.url().newBuilder().removeAllQueryParameters("password").build() + "\n" +
                            "请求缓存控制：" + request.cacheControl() + "\n" +
                            "请求方式是否Https:" + request.isHttps() + "\n" +
                            "Reponse:" + "\n" +
                            "响应头：\n" +
                            "[\n" + response.headers() + "]" + "\n" +
                            "响应协议：" + response.protocol() + "\n" +
                            "响应消息：" + response.message() + "\n" +
                            "响应握手信息：" + response.handshake() + "\n" +
                            "响应缓存控制：" + response.cacheControl() + "\n" +
                            "响应接收耗时?：" + (response.receivedResponseAtMillis() - response.sentRequestAtMillis()) / (double) timeSecond + "秒" + "\n" +
                            "响应发送耗时?：" + (response.sentRequestAtMillis() - startAtMillis) / (double) timeSecond + "秒" + "\n"
                            + "\n");
            return response;
        }
    }

    /**
     * Registered as a network interceptor, so the header change applies to the request that
     * actually goes on the wire.
     */
    private class RetrofitNetWorkInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();

            // Removing before adding leaves exactly one User-Agent header.
            Request request = originalRequest.newBuilder()
                    .removeHeader("User-Agent")
                    .addHeader("User-Agent", getUserAgent(MerchantApp.getAppContext()))
                    .build();

            return chain.proceed(request);
        }
    }

    private class RetrofitCookie implements CookieJar {

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {

        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            return null;
        }
    }

    /**
     * User-Agent：包名/版本名/品牌型号/版本号
     */
    private static String getUserAgent(Context context) {
        String packageName = ApkVersionCodeUtils.getRootPackageName(context);
        String appVersionName = ApkVersionCodeUtils.getVerName(context);
        String systemModel = ApkVersionCodeUtils.getSystemModel();
        int appVersionCode = ApkVersionCodeUtils.getVersionCode(context);

        return packageName + "/" + appVersionName + "/" + ApkVersionCodeUtils.getDeviceBrand() + systemModel + "/" + appVersionCode;
    }


}
