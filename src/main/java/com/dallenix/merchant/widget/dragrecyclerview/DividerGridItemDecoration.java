/*
 * Grid divider that reserves 4dp on the right and bottom of every item and fills that space with
 * light grey.
 */
package com.dallenix.merchant.widget.dragrecyclerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 网格分隔线：每个条目的右边和下边各留一条4dp的浅灰线
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    private final Paint mPaint = new Paint();
    private final int mDividerSize;

    public DividerGridItemDecoration(Context context) {
        // With density 2 this gives 8px.
        mDividerSize = Math.round(context.getResources().getDisplayMetrics().density * 4);
        mPaint.setColor(0xFFEEEEEE);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // 竖线在条目右边，横线在条目下边（含右下角）
            c.drawRect(child.getRight(), child.getTop(), child.getRight() + mDividerSize, child.getBottom() + mDividerSize, mPaint);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + mDividerSize, mPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Every item gets the same right and bottom inset, including items in the last column and
        // row, so the grid also has a right and bottom edge.
        outRect.set(0, 0, mDividerSize, mDividerSize);
    }
}
