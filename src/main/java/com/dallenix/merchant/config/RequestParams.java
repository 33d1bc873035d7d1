/*
 * Builds the common parameters sent with API requests and wraps plain strings as OkHttp request
 * bodies. The token and user id come from shared preferences. topcompanyid is parsed from the
 * first base-data record stored in the local database.
 */
package com.dallenix.merchant.config;

import android.content.Context;

import com.google.gson.Gson;
import com.dallenix.merchant.base.MerchantApp;
import com.dallenix.merchant.db.DatabaseUtils;
import com.dallenix.merchant.model.entity.BaseDateInfo;
import com.dallenix.merchant.model.entity.DateSerializable;
import com.dallenix.merchant.utils.SharedPreferencesUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestParams {

    /**
     * 构造公共请求参数（topcompanyid、tokenid、tokenuserid）
     *
     * @return 参数表，读取失败时为已填入的部分
     */
    public static Map<String, String> getRequestParams(Context mContext) {
        Map<String, String> params = new HashMap<>();
        Gson gson = new Gson();
        // Missing preferences give empty strings, so these two keys are always present in the map.
        params.put("tokenid", SharedPreferencesUtils.getString(mContext, Constant.SP_NAME, Constant.SP_TOKEN_ID, ""));
        params.put("tokenuserid", SharedPreferencesUtils.getString(mContext, Constant.SP_NAME, Constant.SP_USER_ID, ""));
        // Any failure in this block, such as an empty table (get(0) throws), bad JSON or a null
        // config, is swallowed, and the map is returned without topcompanyid.
        try {
            DatabaseUtils.initHelper(MerchantApp.getAppContext(), "baseDateMer.db");
            List<DateSerializable> dateSerializables = DatabaseUtils.getHelper().queryAll(DateSerializable.class);
            String date = dateSerializables.get(0).getDate();
            BaseDateInfo baseDateInfo = gson.fromJson(date, BaseDateInfo.class);
            String topcompanyid = baseDateInfo.getData().getConfig().getTopcompanyid();
            params.put("topcompanyid", topcompanyid);
        } catch (Exception e) {
        }

        return params;
    }

    //转换为纯文本 RequestBody
    public static RequestBody toRequestBody(String value) {
        // Wraps the value as a text/plain body rather than a file body.
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }



}
