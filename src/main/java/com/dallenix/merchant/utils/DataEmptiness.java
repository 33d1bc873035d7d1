/*
 * A single null-or-empty check for lists, taking a raw List of any element type.
 */
package com.dallenix.merchant.utils;

import java.util.List;

public class DataEmptiness {

    /**
     * list为null或没有元素时返回true
     */
    public static boolean isNullOrEmptyList(List list) {
        return list == null || list.isEmpty();
    }
}
