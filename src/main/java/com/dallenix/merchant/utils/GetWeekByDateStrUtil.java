/*
 * Maps a date string to the Chinese character for its weekday, using Calendar.
 */
package com.dallenix.merchant.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class GetWeekByDateStrUtil {
    /**
     * Indexed by DAY_OF_WEEK - 1, so SUNDAY (1) maps to index 0.
     */
    private static final String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六"};

    /**
     * "yyyy-MM-dd"开头的日期（后面可带时间）是星期几，返回"日"、"一"…"六"；解析失败返回""
     */
    public static String getWeekByDateStr(String dateStr) {
        try {
            Calendar calendar = Calendar.getInstance();
            // parse(String) reads only as much text as the pattern needs, which is why a trailing
            // time is accepted; a null dateStr throws NullPointerException and is caught below.
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(dateStr.trim()));
            return WEEKS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException | NullPointerException e) {
            e.printStackTrace();
            return "";
        }
    }
}
