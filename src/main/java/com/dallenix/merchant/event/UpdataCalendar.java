package com.dallenix.merchant.event;

/**
 * 更新日历
 */

public class UpdataCalendar {
}
