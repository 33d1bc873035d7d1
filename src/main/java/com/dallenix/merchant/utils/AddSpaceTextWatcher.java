/*
 * Rewrites the field's whole text on every edit. Spaces are stripped, format inserts one space
 * between groups, and the cursor is placed after the same count of non-space characters it had
 * before. The isChanging flag keeps the rewrite from reformatting its own replace call.
 */
package com.dallenix.merchant.utils;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 输入时自动加空格：手机号 3-4-4，身份证 6-8-4，银行卡及默认每4位一组。
 * 构造时即挂到EditText上并限制最大长度（含空格）。
 */
public class AddSpaceTextWatcher implements TextWatcher {

    public enum SpaceType {
        /**
         * bankCardNumberType has no case in format, so it groups by 4 like defaultType.
         */
        defaultType, bankCardNumberType, mobilePhoneNumberType, IDCardNumberType
    }

    private final EditText editText;
    private SpaceType spaceType = SpaceType.defaultType;
    private boolean isChanging;

    public AddSpaceTextWatcher(EditText editText, int maxLength) {
        this.editText = editText;
        // setFilters replaces any filters already on the field, and maxLength counts the inserted
        // spaces.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(this);
    }

    public void setSpaceType(SpaceType spaceType) {
        this.spaceType = spaceType;
        // Reformats the current text at once so it matches the new type.
        afterTextChanged(editText.getText());
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (isChanging) {
            return;
        }
        String text = s.toString();
        int cursor = editText.getSelectionEnd();
        // 光标前的非空格字符数，格式化后光标仍落在这些字符之后
        int before = 0;
        for (int i = 0; i < cursor && i < text.length(); i++) {
            if (text.charAt(i) != ' ') {
                before++;
            }
        }
        String formatted = format(text.replace(" ", ""));
        // Text that is already formatted returns early and leaves the cursor where it is.
        if (formatted.equals(text)) {
            return;
        }
        int position = 0;
        // Walks the formatted text until it has passed before non-space characters. For mobile
        // type, typing 1234 with the cursor at the end gives before = 4 and formatted "123 4", and
        // position ends at 5.
        for (int count = 0; position < formatted.length() && count < before; position++) {
            if (formatted.charAt(position) != ' ') {
                count++;
            }
        }
        isChanging = true;
        s.replace(0, s.length(), formatted);
        isChanging = false;
        // Clamped in case the length filter shortened the replaced text.
        editText.setSelection(Math.min(position, editText.getText().length()));
    }

    private String format(String raw) {
        int[] groups;
        switch (spaceType) {
            case mobilePhoneNumberType:
                groups = new int[]{3, 4, 4};
                break;
            case IDCardNumberType:
                groups = new int[]{6, 8, 4};
                break;
            default:
                groups = new int[]{4};
                break;
        }
        StringBuilder sb = new StringBuilder();
        int index = 0;
        int g = 0;
        while (index < raw.length()) {
            // Past the last group size, that size repeats. For example, ID type with 20 digits
            // gives groups of 6-8-4-2.
            int size = groups[Math.min(g, groups.length - 1)];
            int end = Math.min(index + size, raw.length());
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(raw, index, end);
            index = end;
            g++;
        }
        return sb.toString();
    }
}
