/*
 * Formats dates for the wheel pickers and the calendar. The three delay methods shift an
 * epoch-millisecond time by a number of days with Calendar and print the result in a fixed
 * pattern. Month and getWeekInt parse a string that begins with a year-month-day date and derive
 * the month label or the weekday offset. getWeek builds its label from GetWeekByDateStrUtil. Parse
 * failures are printed and answered with the input string or 0 instead of being thrown.
 */
package com.dallenix.merchant.widget.wheelUtil;

import com.dallenix.merchant.utils.GetWeekByDateStrUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期滚轮和日历用到的日期工具，日期字符串都是"yyyy-MM-dd"开头
 */
public class DateUtils {
    /**
     * now之后第days天，如"03月05日"
     */
    public static String getDateDelay(long now, int days) {
        // Example: with now on March 3 and days 2 this gives "03月05日"; negative days count
        // backwards.
        return format("MM月dd日", now, days);
    }

    /**
     * now之后第days天，"yyyy-MM-dd"
     */
    public static String getAllTimeDelay(long now, int days) {
        return format("yyyy-MM-dd", now, days);
    }

    /**
     * now之后第days天的同一时刻，"yyyy-MM-dd HH:mm"
     */
    public static String getAll_hh_mmDelay(long now, int days) {
        return format("yyyy-MM-dd HH:mm", now, days);
    }

    /**
     * 星期几，如"周一"
     */
    public static String getWeek(String date) {
        return "周" + GetWeekByDateStrUtil.getWeekByDateStr(date);
    }

    /**
     * 所在月份，如"2018年05月"
     */
    public static String Month(String date) {
        try {
            return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(parse(date));
        } catch (ParseException e) {
            e.printStackTrace();
            // On a parse failure the label is the input string itself.
            return date;
        }
    }

    /**
     * 星期几的序号，周日为0到周六为6（即周日开头的日历里该日前面的空格数）。日可以是一位数，如"2018-05-1"
     */
    public static int getWeekInt(String date) {
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(parse(date));
            // DAY_OF_WEEK runs from SUNDAY=1 to SATURDAY=7, so subtracting 1 gives 0 to 6.
            return calendar.get(Calendar.DAY_OF_WEEK) - 1;
        } catch (ParseException e) {
            e.printStackTrace();
            // An unparsable date counts as Sunday, 0.
            return 0;
        }
    }

    private static Date parse(String date) throws ParseException {
        // DateFormat.parse(String) reads only from the start of the text, so anything after the
        // date, such as a time, is ignored. The default lenient format also accepts a one-digit
        // day. trim drops surrounding blanks.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(date.trim());
    }

    private static String format(String pattern, long now, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        // add carries over into the month and year, so days 1 from January 31 gives February 1.
        // The time zone is the device default.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat(pattern, Locale.CHINA).format(calendar.getTime());
    }
}
