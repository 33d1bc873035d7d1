/*
 * Receives one parsed response envelope from a Flowable and routes it to the subclass's
 * dataSuccess or dataError. On subscribe it requests one item, registers its Subscription under a
 * tag in RetrofitApiManager so the request can be cancelled, and may show a loading dialog.
 * onError and onComplete unregister the tag and dismiss the dialog. Callbacks are dropped while
 * the Activity is null or finishing, so a subscriber built with only a tag reaches neither
 * dataSuccess nor dataError.
 */
package com.dallenix.merchant.utils.httpUtils;

import android.app.Activity;
import android.text.TextUtils;

import com.dallenix.merchant.utils.LogUtil;
import com.dallenix.merchant.widget.LoadingDialog;
import com.google.gson.JsonParseException;

import org.reactivestreams.Subscriber;
import org.reactivestreams.Subscription;

public abstract class ResultSubscriber<T extends BaseModel> implements Subscriber<T> {


   /**
    * ERROR_NET marks transport failures and ERROR_DATA marks unparseable or rejected responses. A
    * numeric stat is passed to dataError as its own code instead.
    */
   public static final int ERROR_NET = 201712;
   public static final int ERROR_DATA = 201713;

   public @interface DataErrorType {
   }

    //实体使用这个进行操作
    public abstract void dataError(@DataErrorType int code, String msg);

    public abstract void dataSuccess(T model);

    private String mRequestTag;

    private boolean mShowDialog;
    private String mDialogMsg = "";

    private LoadingDialog dialog;
    private LoadingDialog.Builder loadingDialog;
    private Activity mContext;

    protected ResultSubscriber() {
    }


    /**
     * @param context    的传递
     * @param requestTag 移除网络请切
     *                   type 防止在不需要的时候  调用 RetrofitApiManager.getInstance().remove(mRequestTag);
     * @param showDialog 是否使用加载条  false 不显示
     */
    public ResultSubscriber(Activity context, String requestTag, boolean showDialog) {
        this.mContext = context;
        this.mRequestTag = requestTag;
        this.mShowDialog = showDialog;
        if (mShowDialog) {
            // The builder exists only when showDialog is true, and showDialog() relies on this.
            loadingDialog = new LoadingDialog.Builder(context);
        }

    }


    /**
     * @param context    的传递
     * @param requestTag 移除网络请切
     *                   type 防止在不需要的时候  调用 RetrofitApiManager.getInstance().remove(mRequestTag);
     * @param showDialog 是否使用加载条  false 不显示
     * @param dialogMsg  加载条的提示语
     */
    public ResultSubscriber(Activity context, String requestTag, boolean showDialog, String dialogMsg) {
        this.mContext = context;
        this.mRequestTag = requestTag;
        this.mShowDialog = showDialog;
        this.mDialogMsg = dialogMsg;
        if (mShowDialog) {
            loadingDialog = new LoadingDialog.Builder(context);
        }

    }

    /**
     * 不使用加载条的情况，只接受请求标识
     *
     * @param requestTag 移除网络请切
     *                   type 防止在不需要的时候  调用 RetrofitApiManager.getInstance().remove(mRequestTag);
     */
    public ResultSubscriber(String requestTag) {
        this.mRequestTag = requestTag;
        mShowDialog = false;
    }

    /**
     * 订阅时请求一条数据并登记该请求
     *
     * @param s 订阅
     */
    @Override
    public void onSubscribe(Subscription s) {
        // Only a single item is requested; a further emission would not be delivered without
        // another request.
        s.request(1);
        // Registering here lets RetrofitApiManager.cancel(tag) stop this request. Reusing a tag
        // replaces the earlier entry.
        RetrofitApiManager.getInstance().add(mRequestTag, s);
        showDialog();

    }


    /**
     * 有数据执行
     */
    @Override
    public void onNext(T model) {
        LogUtil.e("1111112",model);
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if (model == null) {
            onDataError(ResultSubscriber.ERROR_DATA,"");
            return;
        }

        // With an empty msg, stat decides. Only "0" is success; any other stat, null included, is
        // an error. Stat "-3" gives code -3, while "abc" or a ten-digit value falls back to
        // ERROR_DATA, because the pattern allows at most nine digits and so keeps parseInt within
        // int range.
        if(TextUtils.isEmpty(model.msg)){
            if(!TextUtils.equals("0",model.stat)){
                onDataError(model.stat != null && model.stat.matches("-?\\d{1,9}") ? Integer.parseInt(model.stat) : ResultSubscriber.ERROR_DATA, model.error);
                return;
            }else{
                onDataSuccess(model);
            }
        }else {
            // With a non-empty msg, only the exact text "success" counts as success; any other msg
            // is passed on as the error message.
            if (!TextUtils.equals("success", model.msg)) {
                onDataError(ResultSubscriber.ERROR_DATA, model.msg);
                return;
            }

            onDataSuccess(model);
        }
    }


    @Override
    public void onError(Throwable t) {
        LogUtil.e("1111111",t);
        // The tag is unregistered before the Activity check, so the map entry goes away even when
        // the screen has closed.
        RetrofitApiManager.getInstance().remove(mRequestTag);
        if (mContext == null || mContext.isFinishing()) {
            return;
        }

        // RetrofitClient rethrows any read or parse failure as JsonParseException, so those become
        // ERROR_DATA; every other throwable is reported as a network error.
        if (t instanceof JsonParseException) {
            onDataError(ResultSubscriber.ERROR_DATA, "");
        } else {
            onDataError(ResultSubscriber.ERROR_NET, "网络连接异常");
        }
        dismissDialog();
    }

    /**
     * 请求完成执行，也就是移除一个网络请求
     */
    @Override
    public void onComplete() {
        // onNext leaves the dialog up; it is dismissed only here or in onError.
        RetrofitApiManager.getInstance().remove(mRequestTag);
        dismissDialog();
    }


    private void showDialog() {
        if (mShowDialog) {
            // The dialog is created at subscribe time, and only when showDialog was requested.
            dialog = loadingDialog.setShowMessage(false)
                    .setCancelable(false).create();
        }
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if (dialog != null) {
            dialog.show();
        }
    }

    private void dismissDialog() {
        if (!mShowDialog) {
            return;
        }
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        if (dialog != null) {
            dialog.dismiss();
        }

    }


    //主线程
    private void onDataSuccess(T model) {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        dataSuccess(model);
    }

    //主线程
    private void onDataError(@DataErrorType int code, String msg) {
        if (mContext == null || mContext.isFinishing()) {
            return;
        }
        dataError(code, msg);
    }



}
