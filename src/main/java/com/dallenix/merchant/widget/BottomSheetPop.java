/*
 * A PopupWindow whose only change is the animation style R.style.AnimationPreview. It is set in
 * the constructor, so it applies to every show and dismiss.
 */
package com.dallenix.merchant.widget;

import android.content.Context;
import android.widget.PopupWindow;

import com.dallenix.merchant.R;

/**
 * 底部弹出框：普通PopupWindow，显示与消失时从底部滑入滑出
 */
public class BottomSheetPop extends PopupWindow {

    public BottomSheetPop(Context context) {
        super(context);
        setAnimationStyle(R.style.AnimationPreview);
    }
}
