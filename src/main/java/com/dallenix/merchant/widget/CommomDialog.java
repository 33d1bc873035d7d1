/*
 * Confirmation dialog with a title, content text and two buttons whose labels can override the
 * layout's defaults. The constructor stores the texts; onCreate inflates the layout and initView
 * copies the stored values into the views. setTitle works before or after onCreate. Clicks go to
 * an optional OnCloseListener. Cancel then dismisses the dialog itself, while confirm leaves
 * dismissal to the listener.
 */
package com.dallenix.merchant.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.dallenix.merchant.R;

/**
 * 通用确认对话框：标题、内容、取消与确认按钮。点取消时对话框自行关闭，点确认时由回调关闭。
 */
public class CommomDialog extends Dialog implements View.OnClickListener {
    /**
     * The view fields stay null until onCreate runs initView, which is why setTitle checks
     * titleTxt before using it.
     */
    private TextView contentTxt;
    private TextView titleTxt;
    private TextView submitTxt;
    private TextView cancelTxt;

    private String content;
    private OnCloseListener listener;
    private String positiveName;
    private String negativeName;
    private String title;

    public CommomDialog(Context context, int themeResId, String content, String negativeName, String positiveName, OnCloseListener listener) {
        super(context, themeResId);
        this.content = content;
        this.negativeName = negativeName;
        this.positiveName = positiveName;
        this.listener = listener;
    }

    /**
     * Before onCreate the title is only stored and initView applies it later; after onCreate it is
     * also set on the view. It returns this so it can be chained onto the constructor.
     */
    public CommomDialog setTitle(String title) {
        this.title = title;
        if (titleTxt != null) {
            titleTxt.setText(title);
        }
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.widget_commom_dialog);
        // Touches outside are ignored, but the back key still cancels, because the Dialog stays
        // cancelable by default.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.commom_dialog_content);
        titleTxt = (TextView) findViewById(R.id.commom_dialog_title);
        submitTxt = (TextView) findViewById(R.id.commom_dialog_submit);
        cancelTxt = (TextView) findViewById(R.id.commom_dialog_cancel);
        submitTxt.setOnClickListener(this);
        cancelTxt.setOnClickListener(this);

        contentTxt.setText(content);
        // An empty or null label keeps the text from the layout instead of blanking the button; an
        // empty title likewise keeps the layout's title.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commom_dialog_cancel:
                if (listener != null) {
                    // The listener is told false before dismiss runs, so it still gets the dialog
                    // while it is showing.
                    listener.onClick(this, false);
                }
                dismiss();
                break;
            case R.id.commom_dialog_submit:
                if (listener != null) {
                    // Nothing is dismissed here, so the listener must call dismiss on the dialog
                    // it receives. With no listener, confirm does nothing.
                    listener.onClick(this, true);
                }
                break;
        }
    }

    /**
     * confirm is true for the submit button and false for cancel; the Dialog argument is this
     * dialog.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }
}
