/*
 * Builds a bottom-anchored, full-width dialog in one of two modes, chosen by the constructor. In
 * the first mode, a wheel picker's cancel and confirm buttons report to OnItemClickListener along
 * with the WheelWeekMain, so the caller can query the selection. In the second, a photo-source
 * sheet's three buttons report 0, 1 or 2 to OnItemTakeClickListener. Both constructors share
 * createDialog, and the single onClick routes each button id to onWheelClick or onTakeClick.
 * Without a matching listener any button just closes the dialog; with one, dismissing is left to
 * the caller or to a touch outside.
 */
package com.dallenix.merchant.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.dallenix.merchant.R;
import com.dallenix.merchant.widget.wheelUtil.WheelWeekMain;

import java.util.List;

/**
 * 底部弹框：
 * 1. 滚轮选择（列表或日期时间），需调用show()，取消/确定通过OnItemClickListener回调；
 * 2. 选择图片来源（构造即显示），0取消、1相册、2拍照通过OnItemTakeClickListener回调。
 */
public class DialogUtil implements View.OnClickListener {
    private Dialog dialog;
    private WheelWeekMain wheelWeekMain;
    /**
     * Kept only so that confirm can check whether the list picker had anything to choose.
     */
    private List<String> items;
    private boolean isDateTime;
    private OnItemClickListener onItemClickListener;
    private OnItemTakeClickListener onItemTakeClickListener;

    /***
     * 滚轮选择框
     *
     * @param hasSelectTime 交给WheelWeekMain
     * @param items         isDateTime为false时滚轮显示的内容
     * @param isDateTime    true时显示日期+时+分滚轮，否则显示items
     * @param currentItem   初始选中位置
     */
    public DialogUtil(Context context, String title, boolean hasSelectTime, List<String> items, boolean isDateTime,
                      int currentItem, int currentHours, int currentMins, int currentDay, boolean isStartTime) {
        this.items = items;
        this.isDateTime = isDateTime;
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_util_wheel, null);
        ((TextView) view.findViewById(R.id.dialog_util_title)).setText(title);
        view.findViewById(R.id.dialog_util_cancel).setOnClickListener(this);
        view.findViewById(R.id.dialog_util_confirm).setOnClickListener(this);

        wheelWeekMain = new WheelWeekMain(view, hasSelectTime);
        // The screen height is handed over through a public field, assigned before either init
        // call below.
        wheelWeekMain.screenheight = context.getResources().getDisplayMetrics().heightPixels;
        // In list mode, currentItem is the initial wheel position. In date-time mode it goes to
        // initDateTimePicker together with the hour, minute, day and isStartTime values, which
        // list mode ignores.
        if (isDateTime) {
            wheelWeekMain.initDateTimePicker(isStartTime, currentItem, currentHours, currentMins, currentDay);
        } else {
            wheelWeekMain.initTimeQuantumPicker(items, currentItem);
        }
        dialog = createDialog(context, view);
    }

    /***
     * 选择图片来源，构造后直接显示
     */
    public DialogUtil(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_util_take_photo, null);
        view.findViewById(R.id.text_cancel).setOnClickListener(this);
        view.findViewById(R.id.dialog_util_album).setOnClickListener(this);
        view.findViewById(R.id.dialog_util_camera).setOnClickListener(this);
        dialog = createDialog(context, view);
        dialog.show();
    }

    private Dialog createDialog(Context context, View view) {
        Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        // A touch outside dismisses the dialog without calling either listener, so not every
        // dismissal produces a cancel callback.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        // If getWindow returns null, the dialog keeps its default position and size.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        return dialog;
    }

    public void show() {
        dialog.show();
    }

    public void close() {
        // Does nothing if the dialog was never shown or is already dismissed, so repeated calls
        // are harmless.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_util_cancel:
                onWheelClick(v, true);
                break;
            case R.id.dialog_util_confirm:
                // 列表为空时没有可选的内容，确定按取消处理
                onWheelClick(v, !isDateTime && (items == null || items.isEmpty()));
                break;
            case R.id.text_cancel:
                onTakeClick(0);
                break;
            case R.id.dialog_util_album:
                onTakeClick(1);
                break;
            case R.id.dialog_util_camera:
                onTakeClick(2);
                break;
        }
    }

    /**
     * isCancel tells the listener which button was pressed, and the same WheelWeekMain instance is
     * passed so the listener can query it.
     */
    private void onWheelClick(View v, boolean isCancel) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(v, isCancel, wheelWeekMain);
        } else {
            close();
        }
    }

    /**
     * Even cancel (0) goes to the listener when one is set, so that listener must close the dialog
     * itself.
     */
    private void onTakeClick(int position) {
        if (onItemTakeClickListener != null) {
            onItemTakeClickListener.onItemClick(position);
        } else {
            close();
        }
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * An overload with the same name that takes the photo-source listener; the argument type picks
     * which field is set, and the two listeners are independent.
     */
    public void setOnItemClickListener(OnItemTakeClickListener onItemTakeClickListener) {
        this.onItemTakeClickListener = onItemTakeClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, boolean isCancel, WheelWeekMain wheelWeekMain);
    }

    public interface OnItemTakeClickListener {
        void onItemClick(int position);
    }
}
