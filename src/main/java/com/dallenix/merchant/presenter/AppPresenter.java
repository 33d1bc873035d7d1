/*
 * Sends requests through AppModel for a screen and hands the replies back to that screen. Each
 * call passes a ResultSubscriber built with the activity and a loading message. On success the
 * reply data is logged, the view is cast to AppView, and the reply goes to its onSuccess. On error
 * the code and message go to the view's showMsg.
 */
package com.dallenix.merchant.presenter;

import android.app.Activity;

import com.dallenix.merchant.model.AppModel;
import com.dallenix.merchant.ui.view.AppView;
import com.dallenix.merchant.ui.view.BaseView;
import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.utils.httpUtils.BaseModel;
import com.dallenix.merchant.utils.httpUtils.ResultSubscriber;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class AppPresenter<T extends BaseView> {

    private AppModel appModel;
    private T mView;
    private Activity mContext;
    /**
     * Holds the view cast to AppView, assigned again on every successful reply.
     */
    private AppView appView;

    public AppPresenter(Activity mContext, T mView) {
        this.appModel = new AppModel();
        this.mView = mView;
        this.mContext = mContext;
    }

    public void doPost(Map<String, String> params, String url) {
        appModel.doPost(params, url, new ResultSubscriber(mContext, "post", true, "正在加载...") {
            @Override
            public void dataSuccess(BaseModel baseModel) {
                LogUtil.e("1111142", baseModel.data);
                // The cast throws ClassCastException unless the view given to the constructor also
                // implements AppView, as MainActivity does.
                appView = (AppView) mView;
                appView.onSuccess(baseModel);
            }

            @Override
            public void dataError(int code, String msg) {
                mView.showMsg(code, msg);
                LogUtil.e("11111426", code);
            }
        });
    }

    public void doPostImage(RequestBody carid, RequestBody tokenid, RequestBody tokenuserid, List<MultipartBody.Part> parts, String url) {
        // The model takes the url before the parts, the reverse of this method's parameter order.
        appModel.doPostImage(carid, tokenid, tokenuserid, url, parts, new ResultSubscriber(mContext, "post", true, "正在加载...") {
            @Override
            public void dataSuccess(BaseModel baseModel) {
                LogUtil.e("1111142", baseModel.data);
                appView = (AppView) mView;
                appView.onSuccess(baseModel);

            }

            @Override
            public void dataError(int code, String msg) {
                mView.showMsg(code, msg);
                LogUtil.e("11111426", code);
            }
        });
    }

}
