/*
 * Row that scrolls sideways to reveal a button on the right. The hidden width is measured on each
 * layout, and when the finger lifts the row snaps fully open or fully closed. A listener is told
 * when a touch starts or moves on the row and when a snap opens the menu, so the caller can close
 * other rows.
 */
package com.dallenix.merchant.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * 侧滑删除的条目：唯一子布局里是屏幕宽的内容和右侧的删除按钮。左滑超过按钮一半宽度时打开，否则合上。
 */
public class SlidingButtonView extends HorizontalScrollView {
    /**
     * Set in onLayout; stays 0 when there is no child or the child is no wider than this view.
     */
    private int mScrollWidth;// 可滑动的宽度，即删除按钮宽度
    private IonSlidingButtonListener mIonSlidingButtonListener;

    public SlidingButtonView(Context context) {
        this(context, null);
    }

    public SlidingButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOverScrollMode(OVER_SCROLL_NEVER);
        setHorizontalScrollBarEnabled(false);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() > 0) {
            // Example: child 1280px wide and view 1080px gives 200px; max keeps it from going
            // negative.
            mScrollWidth = Math.max(0, getChildAt(0).getWidth() - getWidth());
        }
        if (changed) {
            // After a size or position change, the row resets to closed so an old offset is not
            // kept.
            scrollTo(0, 0);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                if (mIonSlidingButtonListener != null) {
                    // Reported before super handles the move, so the listener can close other rows
                    // as soon as this one is touched.
                    mIonSlidingButtonListener.onDownOrMove(this);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Returning true without calling super skips HorizontalScrollView's own fling on
                // release, so the row can only end fully open or fully closed.
                changeScrollx();
                return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 按滑动距离决定打开还是合上菜单
     */
    private void changeScrollx() {
        // With mScrollWidth 200, an offset of 100 or more opens the menu and anything less closes
        // it. When mScrollWidth is 0 the row always closes.
        if (mScrollWidth > 0 && getScrollX() >= mScrollWidth / 2) {
            smoothScrollTo(mScrollWidth, 0);
            if (mIonSlidingButtonListener != null) {
                mIonSlidingButtonListener.onMenuIsOpen(this);
            }
        } else {
            smoothScrollTo(0, 0);
        }
    }

    /**
     * Animates the row closed without calling the listener.
     */
    public void closeMenu() {
        smoothScrollTo(0, 0);
    }

    public void setSlidingButtonListener(IonSlidingButtonListener listener) {
        mIonSlidingButtonListener = listener;
    }

    public interface IonSlidingButtonListener {
        void onMenuIsOpen(View view);

        void onDownOrMove(SlidingButtonView slidingButtonView);
    }
}
