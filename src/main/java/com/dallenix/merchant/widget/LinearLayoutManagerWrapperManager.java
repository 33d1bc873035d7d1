package com.dallenix.merchant.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

/**
 * LinearLayoutManager that catches the IndexOutOfBoundsException RecyclerView throws when the data
 * changes between a notify and the next layout pass.
 */
public class LinearLayoutManagerWrapperManager extends LinearLayoutManager {

    public LinearLayoutManagerWrapperManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.e("LayoutManagerWrapper", "onLayoutChildren", e);
        }
    }
}
