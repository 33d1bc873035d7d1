/*
 * Loading dialog with a spinner and an optional message, created only through its Builder. The
 * Builder collects the message text, whether to show it, and whether the back key cancels; create
 * inflates the layout, applies them, and returns a dialog using the R.style.dialog theme.
 */
package com.dallenix.merchant.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dallenix.merchant.R;

/**
 * 加载中对话框：转圈加提示语，由Builder创建
 */
public class LoadingDialog extends Dialog {

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Defaults: message shown with the layout's text, and the back key does not cancel. Each
     * setter returns the Builder for chaining, and create can be called more than once to get
     * separate dialogs.
     */
    public static class Builder {
        private Context context;
        private String message;// 提示语，为空时显示布局中的默认文字
        private boolean isShowMessage = true;// 是否显示提示语
        private boolean isCancelable = false;// 是否可按返回键取消

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setShowMessage(boolean isShowMessage) {
            this.isShowMessage = isShowMessage;
            return this;
        }

        public Builder setCancelable(boolean isCancelable) {
            this.isCancelable = isCancelable;
            return this;
        }

        @SuppressLint("InflateParams")
        public LoadingDialog create() {
            // The layout is inflated with no parent because setContentView attaches it to the
            // dialog's window afterwards.
            View view = LayoutInflater.from(context).inflate(R.layout.widget_loading_dialog, null);
            LoadingDialog loadingDialog = new LoadingDialog(context, R.style.dialog);
            TextView msgText = (TextView) view.findViewById(R.id.loading_dialog_tip);
            if (isShowMessage) {
                // A null message keeps the layout's default text, while an empty string blanks it.
                if (message != null) {
                    msgText.setText(message);
                }
            } else {
                // GONE instead of INVISIBLE, so the hidden message takes up no space.
                msgText.setVisibility(View.GONE);
            }
            loadingDialog.setContentView(view);
            loadingDialog.setCancelable(isCancelable);
            // Touches outside never dismiss it, even when isCancelable is true; only the back key
            // is affected by that setting.
            loadingDialog.setCanceledOnTouchOutside(false);
            return loadingDialog;
        }
    }
}
