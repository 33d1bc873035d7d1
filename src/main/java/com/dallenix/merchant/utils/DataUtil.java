/*
 * Builds the seven dates of the Sunday-to-Saturday week that contains a given date.
 */
package com.dallenix.merchant.utils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class DataUtil {

    /**
     * 返回date所在那一周的7天（周日到周六），时刻与date相同
     */
    public static List<Date> dateToWeek(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so a Wednesday (4) moves back 3 days
        // to Sunday.
        calendar.add(Calendar.DAY_OF_MONTH, Calendar.SUNDAY - calendar.get(Calendar.DAY_OF_WEEK));
        List<Date> week = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            week.add(calendar.getTime());
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return week;
    }
}
