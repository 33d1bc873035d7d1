/*
 * Text helpers for display and checks: amounts with thousands separators and two decimals,
 * mainland mobile-number check and masking, MD5 hex digests, and normalising dates to yyyy-MM-dd.
 * The methods are static and share no state.
 */
package com.dallenix.merchant.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class StringFormat {

    /**
     * 金额加千分位并保留两位小数，如"1234.5"→"1,234.50"；空为"0.00"，不是数字时原样返回
     */
    public static String fmtMicrometer(String text) {
        if (TextUtils.isEmpty(text)) {
            return "0.00";
        }
        try {
            // BigDecimal keeps the exact decimal value. DecimalFormat rounds half-even by default,
            // so "1234.565" becomes "1,234.56" and "1234.575" becomes "1,234.58"; leading or
            // trailing spaces are trimmed first.
            BigDecimal value = new BigDecimal(text.trim());
            return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(Locale.CHINA)).format(value);
        } catch (NumberFormatException e) {
            return text;
        }
    }

    /**
     * 是否为11位手机号（1开头，第二位3-9）
     */
    public static boolean validatePhoneNumber(String phone) {
        // matches needs the whole string to match: "1" plus a digit 3-9 plus nine digits. Spaces
        // or a "+86" prefix make it fail.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /**
     * 手机号中间四位打码，如"13812345678"→"138****5678"；已打码或不是11位时原样返回，null为""
     */
    public static String getPhoneFormat(String phone) {
        if (phone == null) {
            return "";
        }
        // Spaces are removed before the length check, so "138 1234 5678" becomes "138****5678". If
        // the string still has a length other than 11, the original is returned with its spaces
        // intact.
        String num = phone.replace(" ", "");
        if (num.length() != 11) {
            return phone;
        }
        return num.substring(0, 3) + "****" + num.substring(7);
    }

    /**
     * 32位小写MD5
     */
    public static String md5(String text) {
        try {
            byte[] bytes = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xff gives 0..255 instead of a negative value, and %02x pads to two
                // digits, so the 16 digest bytes always give 32 lowercase hex chars.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 日期显示为"yyyy-MM-dd"：输入为"yyyyMMdd…"或"yyyy-M-d…"（分隔符也可是/或.），解析不了时原样返回
     */
    public static String getStingFormatDate(String date) {
        // If the first eight chars are all digits, they are read as year, month and day by
        // position (chars 0-3, 4-5, 6-7), with no calendar check.
        if (date.substring(0, 8).matches("\\d{8}")) {
            return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
        }
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            // Slashes and dots are turned into dashes so one pattern covers all three separators.
            // parse reads from the start and ignores any trailing time part; format zero-pads, so
            // a one-digit month or day is output as two digits.
            return format.format(format.parse(date.trim().replace('/', '-').replace('.', '-')));
        } catch (ParseException e) {
            return date;
        }
    }
}
