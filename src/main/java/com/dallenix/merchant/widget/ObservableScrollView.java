/*
 * ScrollView that passes each scroll change to one optional listener, with the new offsets and a
 * flag for direction.
 */
package com.dallenix.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可监听滚动的ScrollView。onScroll的down为true表示正往顶部方向滚动（t变小）
 */
public class ObservableScrollView extends ScrollView {
    /**
     * Only one listener is kept; setting another replaces it, and null turns off the callbacks.
     */
    private ScrollViewListener scrollViewListener;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setOnScrollListener(ScrollViewListener scrollViewListener) {
        this.scrollViewListener = scrollViewListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (scrollViewListener != null) {
            // down is true when the vertical offset shrank, that is, the content moved toward the
            // top: oldt 300 and t 280 gives true. When t does not change, down is false.
            scrollViewListener.onScroll(l, t, t < oldt);
        }
    }

    public interface ScrollViewListener {
        void onScroll(int l, int t, boolean down);
    }
}
