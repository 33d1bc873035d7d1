/*
 * Input filter for amount fields that checks the full text an edit would produce against a pattern
 * built from the allowed number of decimal places, and rejects the edit if it does not match.
 */
package com.dallenix.merchant.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 金额输入过滤：只允许数字和一个小数点，小数点后最多 decimalDigits 位
 */
public class ComponentDigitCtrlFilter implements InputFilter {
    private final String pattern;

    public ComponentDigitCtrlFilter(int decimalDigits) {
        // For decimalDigits 2 the pattern is \d*(\.\d{0,2})?, which accepts "", "12.", ".5" and
        // "12.34" but rejects "12.345" and "1.2.3".
        this.pattern = "\\d*(\\.\\d{0," + decimalDigits + "})?";
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // This rebuilds the text as it would be after the edit: the part before the change, the
        // inserted chars, and the part after the replaced range.
        String result = dest.subSequence(0, dstart).toString()
                + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        if (result.matches(pattern)) {
            // null tells the framework to accept the edit as typed.
            return null;
        }
        // 不合规则时保留原来的内容
        return dest.subSequence(dstart, dend);
    }
}
