/*
 * Replaces each backslash-u-four-hex escape in a string with the single char it encodes and copies
 * all other text unchanged; null stays null.
 */
package com.dallenix.merchant.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UnicodeToCN {
    /**
     * Four backslashes in the Java source become one literal backslash in the regex. Hex digits of
     * either case are accepted, and exactly four are taken.
     */
    private static final Pattern UNICODE = Pattern.compile("\\\\u([0-9a-fA-F]{4})");

    /**
     * 把字符串中的Unicode转义（反斜杠、u和4位十六进制）换成对应的字符，其余内容不变
     */
    public static String unicodeToString(String str) {
        if (str == null) {
            return null;
        }
        Matcher matcher = UNICODE.matcher(str);
        StringBuffer sb = new StringBuffer();
        while (matcher.find()) {
            // The hex is read as a UTF-16 code unit, for example "0041" gives 'A'. A surrogate
            // pair written as two escapes is rebuilt char by char.
            char ch = (char) Integer.parseInt(matcher.group(1), 16);
            // quoteReplacement is needed because the decoded char may be '$' or '\', which
            // appendReplacement would otherwise treat as group references or escapes.
            matcher.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf(ch)));
        }
        matcher.appendTail(sb);
        return sb.toString();
    }
}
