/*
 * All setup happens in the constructor; the instance holds no state and need not be kept.
 */
package com.dallenix.merchant.utils;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/**
 * 把输入框设为手机号输入：数字键盘，获取焦点，光标移到末尾并弹出键盘。
 */
public class EditTextSet {

    public EditTextSet(final EditText editText, final Context context) {
        editText.setInputType(InputType.TYPE_CLASS_PHONE);
        editText.requestFocus();
        // Puts the cursor after any existing text, so typing appends to it.
        editText.setSelection(editText.getText().length());
        // 页面创建时输入框还没挂到窗口上，等布局完成后再弹键盘
        editText.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeybordUtils.openKeybord(editText, context);
            }
        }, 300);
    }
}
