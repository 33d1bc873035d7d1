/*
 * RecyclerView subclass with no behaviour of its own. Its three constructors only forward, so it
 * can be created in code or inflated from XML with or without a default style.
 */
package com.dallenix.merchant.widget.dragrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 图片排序用的RecyclerView，拖动由外部的ItemTouchHelper完成
 */
public class SwipeRecyclerView extends RecyclerView {

    public SwipeRecyclerView(Context context) {
        super(context);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SwipeRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
