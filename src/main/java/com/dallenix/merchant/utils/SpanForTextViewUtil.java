/*
 * Shows text in the wrapped TextView with one range colored, by building a SpannableString with a
 * single ForegroundColorSpan and setting it as the view's text.
 */
package com.dallenix.merchant.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * 给TextView的一段文字设置颜色
 */
public class SpanForTextViewUtil {
    private TextView textView;

    public SpanForTextViewUtil(Context context, TextView textView) {
        this.textView = textView;
    }

    /**
     * 显示text，[start, end)之间的文字用color显示
     */
    public void setSpanForTextView(String text, int start, int end, int color, int flags) {
        SpannableString spannableString = new SpannableString(text);
        // start and end are char indexes into text, end exclusive, and must lie in
        // 0..text.length() with start <= end, or setSpan throws; flags are passed through to
        // setSpan unchanged.
        spannableString.setSpan(new ForegroundColorSpan(color), start, end, flags);
        textView.setText(spannableString);
    }
}
