/*
 * Callbacks WheelView fires at the first drag move and once scrolling has come to rest.
 */
package com.dallenix.merchant.widget.wheelUtil;

/**
 * 滚轮开始和停止滚动的监听
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
