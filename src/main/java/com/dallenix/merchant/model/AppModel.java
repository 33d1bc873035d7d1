package com.dallenix.merchant.model;

import com.dallenix.merchant.config.IsTest;
import com.dallenix.merchant.utils.httpUtils.BaseModel;
import com.dallenix.merchant.utils.httpUtils.RetrofitClient;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.reactivestreams.Subscriber;

/**
 * 向服务器提交数据
 */
public class AppModel {
    /**
     * 网络请求封装对象
     */
    private RetrofitClient retrofitClient;

    public AppModel() {
    }

    /**
     * 服务器纯提交数据(不带图片上传)
     * @param map 链接服务器数据媒介
     * @param path 自定义路径
     * @param subscriber 服务器返回值媒介
     */
    public void doPost(Map<String, String> map, String path, Subscriber subscriber) {
        // A fresh client is built on every call, so each request uses the IsTest.getRent() value
        // current at call time. The field keeps only the latest client.
        retrofitClient = new RetrofitClient(IsTest.getRent());
        // The reply is parsed as BaseModel whatever the path, and subscription starts on the
        // Android main thread.
        retrofitClient.post(path, map, BaseModel.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    /**
     * doPostImage 服务器提交数据(带图片上传)
     * @param carid 封装数据容器
     * @param tokenid 封装数据容器类
     * @param tokenuserid 封装数据容器
     * @param path 自定义路径
     * @param parts 多文件封装对象
     * @param subscriber 服务器返回值封装对象
     */
    public void doPostImage(RequestBody carid, RequestBody tokenid, RequestBody tokenuserid,String path, List<MultipartBody.Part> parts, Subscriber subscriber) {
        retrofitClient = new RetrofitClient(IsTest.getRent());
        // Same flow as doPost, sending the three bodies and the file parts in place of a field
        // map.
        retrofitClient.post_Image(path, carid, tokenid,tokenuserid, parts, BaseModel.class)
                .subscribeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}
