/*
 * Serves wheel items straight from a string list. A null list counts as empty, and the
 * constructor's two bounds are not stored.
 */
package com.dallenix.merchant.widget.wheelUtil;

import java.util.List;

/**
 * 滚轮的文字适配器：第i项就是list的第i个字符串，项数为list的大小
 */
public class WeekAdapter {
    private List<String> list;

    /**
     * minValue与maxValue只为与调用处一致（总是0和list.size()），项数以list为准
     */
    public WeekAdapter(int minValue, int maxValue, List<String> list) {
        // The list is referenced, not copied, so later edits to it show up in the wheel.
        this.list = list;
    }

    public int getItemsCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * 超出范围时返回null
     */
    public String getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return list.get(index);
        }
        return null;
    }
}
