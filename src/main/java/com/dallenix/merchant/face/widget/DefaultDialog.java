/*
 * Builds a themed dialog with a title, an optional message and at most one button. The nested
 * Builder collects texts and the button listener through chained setters. create() reads those
 * fields once to inflate the layout, fill its views and wire the click, so setters called after
 * create() do not affect the returned dialog. The caller still has to show the dialog.
 */
package com.dallenix.merchant.face.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dallenix.merchant.R;

/**
 * 仅含标题与按钮的通用Dialog，可设置信息内容、按钮与回调
 */

public class DefaultDialog extends Dialog {
    public DefaultDialog(Context context) {
        super(context);
    }
    public DefaultDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Chained builder: every setter returns this. The resource-id overloads resolve text through
     * the Context given here, so that Context must be usable at the moment the setter runs.
     */
    public static class Builder {
        private Context context;
        private String message;// 对话框内信息
        private String title;// 标题
        private String negative;// 按钮文字
        private DialogInterface.OnClickListener negativeButtonClickListener;// 按钮点击事件

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }
        public Builder setMessage(int message) {
            this.message = (String) context.getText(message);
            return this;
        }

        public Builder setTitle(int title) {
            this.title = (String) context.getText(title);
            return this;
        }
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sets both the button text and the listener. A later call to either overload replaces
         * both, so passing a null listener clears one that was set earlier.
         */
        public Builder setNegativeButton(int negative, DialogInterface.OnClickListener listener) {
            this.negative = (String) context.getText(negative);
            this.negativeButtonClickListener = listener;
            return this;
        }
        public Builder setNegativeButton(String negative, DialogInterface.OnClickListener listener) {
            this.negative = negative;
            this.negativeButtonClickListener = listener;
            return this;
        }

        @SuppressLint("InflateParams")
        public DefaultDialog create() {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final DefaultDialog dialog = new DefaultDialog(context, R.style.DefaultDialog);
            View layout = inflater.inflate(R.layout.widget_face_dialog, null);
            dialog.addContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

            ((TextView) layout.findViewById(R.id.dialog_title)).setText(title);
            // With no button text the button is hidden rather than left with the layout's own
            // text. For example, a dialog built with only setTitle shows no button.
            if (negative != null) {
                ((TextView) layout.findViewById(R.id.dialog_button)).setText(negative);
                // Button text without a listener gives a visible button whose clicks do nothing
                // here.
                if (negativeButtonClickListener != null) {
                    layout.findViewById(R.id.dialog_button).setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // The click only forwards the dialog and BUTTON_NEGATIVE to the
                            // listener. Nothing here dismisses the dialog, so the listener must do
                            // that if the dialog should close.
                            negativeButtonClickListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                        }
                    });
                }
            } else {
                layout.findViewById(R.id.dialog_button).setVisibility(View.GONE);
            }
            // A null message leaves the message view as the layout defines it.
            if (message != null) {
                ((TextView) layout.findViewById(R.id.dialog_message)).setText(message);
            }
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
