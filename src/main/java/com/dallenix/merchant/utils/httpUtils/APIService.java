/*
 * Declares the Retrofit endpoints that RetrofitClient calls. Each method returns an RxJava stream
 * of the raw response body. A relative path passed as url goes into the "{url}" template
 * unescaped, so it may hold slashes.
 */
package com.dallenix.merchant.utils.httpUtils;

import io.reactivex.Flowable;
import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface APIService {

    //根据地址下载文件
    @Streaming
    @GET
    Observable<ResponseBody> downloadFile(@Url String downloadUrl);

    //根据Map参数拼接的 get请求
    @GET("{url}")
    Flowable<ResponseBody> executeGet(@Path(value = "url", encoded = true) String url, @QueryMap Map<String, String> maps);

    //get url请求
    @GET("{url}")
    Flowable<ResponseBody> executeGet(@Path(value = "url", encoded = true) String url);

    //表单 post请求
    @FormUrlEncoded
    @POST("{url}")
    Flowable<ResponseBody> executePost(@Path(value = "url", encoded = true) String url, @FieldMap Map<String, String> params);

    //带登录名和密码表单参数的 post请求
    @FormUrlEncoded
    @POST("{url}")
    Flowable<ResponseBody> executePostQu(@Path(value = "url", encoded = true) String url, @Field("loginname") String loginname,@Field("password") String password);

    /**
     * The part name string carries the filename too, so the single body is sent as field "image"
     * with filename image.jpg.
     */
    @Multipart
    @POST("{url}")
    Observable<ResponseBody> upLoadFile(@Path(value = "url", encoded = true) String url, @Part("image\";filename =\"image.jpg") RequestBody body);

    /**
     * Three named text parts go first, then any number of prebuilt parts, each of which carries
     * its own name and filename.
     */
    @Multipart
    @POST("{url}")
    Flowable<ResponseBody> uploadFiles(@Path(value = "url", encoded = true) String url, @Part("carid") RequestBody carid,
                                       @Part("tokenid") RequestBody tokenid,
                                       @Part("tokenuserid") RequestBody tokenuserid,
                                       @Part List<MultipartBody.Part> parts);

}
