/*
 * Draws a vertical picker whose state is a fractional position measured in items. Dragging moves
 * the position directly. Lifting the finger hands a fling or a snap to a Scroller, and
 * computeScroll feeds the Scroller's pixel offset back through setPosition until it rests on a
 * whole item. currentItem is kept as the rounded position, wrapped into range when cyclic.
 * Listeners get onScrollingStarted at the first non-zero move, and onScrollingFinished once the
 * Scroller has stopped with no finger down.
 */
package com.dallenix.merchant.widget.wheelUtil;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚轮选择控件：竖直排列适配器的文字，选中项居中并加深显示。手指拖动或快速滑动后停在最近的一项上，
 * 开始和停止滚动时通知OnWheelScrollListener。
 */
public class WheelView extends View {
    private static final int VISIBLE_ITEMS = 5;
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFFAAAAAA;
    private static final int COLOR_LINE = 0xFFDDDDDD;

    /** 文字大小，单位px，创建后由调用者赋值 */
    public int TEXT_SIZE;

    private WeekAdapter adapter;
    private int currentItem = 0;
    private float position = 0f;// 居中位置，以项为单位，可带小数
    private boolean isCyclic = false;
    /**
     * True from the first drag move until computeScroll ends the scroll. It decides whether a lift
     * starts settle and whether the finished callback fires.
     */
    private boolean isScrollingPerformed = false;
    /**
     * The Scroller is idle during a drag, so this flag keeps computeScroll from ending the scroll
     * while a finger is still down.
     */
    private boolean isTouching = false;
    /**
     * Y of the previous event; each move applies only the change since then.
     */
    private float lastTouchY;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    private final Scroller scroller;
    private VelocityTracker velocityTracker;
    private final int minFlingVelocity;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<>();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Defaults to 16sp in pixels. Item height is twice this value, and onMeasure reads it, so
        // a change made after layout needs a requestLayout to take effect.
        TEXT_SIZE = Math.round(16 * context.getResources().getDisplayMetrics().scaledDensity);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(COLOR_LINE);
        scroller = new Scroller(context);
        minFlingVelocity = ViewConfiguration.get(context).getScaledMinimumFlingVelocity();
    }

    public void setAdapter(WeekAdapter adapter) {
        this.adapter = adapter;
        // Re-clamps the old index to the new adapter's size and stops any running scroll.
        setCurrentItem(currentItem);
        // Width depends on the item texts, so the view is measured again.
        requestLayout();
    }

    /**
     * 选中第index项，不动画。-1或超出范围时取最近的有效项
     */
    public void setCurrentItem(int index) {
        int count = getCount();
        // Example: with 7 items, -1 becomes 0 and 9 becomes 6; with no items the index is 0.
        index = count == 0 ? 0 : Math.max(0, Math.min(count - 1, index));
        scroller.forceFinished(true);
        // Because the flag is cleared here, a scroll cut short by this call sends no
        // onScrollingFinished.
        isScrollingPerformed = false;
        currentItem = index;
        position = index;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    private int getCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private int getItemHeight() {
        // At least 1 pixel, so the divisions by item height never divide by zero when TEXT_SIZE is
        // 0 or negative.
        return Math.max(1, TEXT_SIZE * 2);
    }

    private int indexOf(int i) {
        int count = getCount();
        // The double modulo keeps negative indexes in range: with 7 items, -1 maps to 6 and 9 maps
        // to 2. When the wheel is not cyclic the index is returned unchanged, and the adapter
        // answers null for indexes out of range.
        return isCyclic && count > 0 ? ((i % count) + count) % count : i;
    }

    /** 移到新的位置：不循环时限制在首尾之间，同时更新当前项 */
    private void setPosition(float p) {
        int count = getCount();
        if (count == 0) {
            return;
        }
        if (!isCyclic) {
            // Example: with 7 items, p = 7.4 is clamped to 6.
            p = Math.max(0f, Math.min(count - 1, p));
        }
        position = p;
        // The item nearest the center is current: 2.5 rounds to 3 and 2.49 rounds to 2.
        currentItem = indexOf(Math.round(p));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        textPaint.setTextSize(TEXT_SIZE);
        // Width is at least two text sizes, even when the items are short or there are none.
        float maxText = TEXT_SIZE * 2;
        for (int i = 0; i < getCount(); i++) {
            String item = adapter.getItem(i);
            if (item != null) {
                maxText = Math.max(maxText, textPaint.measureText(item));
            }
        }
        int width = Math.round(maxText) + TEXT_SIZE + getPaddingLeft() + getPaddingRight();
        // Height holds five rows.
        int height = getItemHeight() * VISIBLE_ITEMS + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int itemHeight = getItemHeight();
        float centerY = getHeight() / 2f;
        float centerX = getWidth() / 2f;
        textPaint.setTextSize(TEXT_SIZE);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Offset from a row's center to the baseline that centers the glyphs vertically. ascent is
        // negative, so for ascent -15 and descent 4 the offset is 5.5.
        float baseline = -(fm.ascent + fm.descent) / 2f;

        // 选中框上下两条线
        canvas.drawRect(0, centerY - itemHeight / 2f - 1, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawRect(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f + 1, linePaint);

        // Rows needed on each side of the center, plus one for a partly visible row. Example:
        // height 320 with item height 64 gives ceil(2.5) + 1 = 4.
        int half = (int) Math.ceil(getHeight() / 2f / itemHeight) + 1;
        int first = (int) Math.floor(position);
        for (int i = first - half; i <= first + half; i++) {
            String text = adapter == null ? null : adapter.getItem(indexOf(i));
            if (text == null) {
                continue;
            }
            // A row's offset is its distance from position, in items: at position 2.25, row 2 sits
            // a quarter item above the center.
            float y = centerY + (i - position) * itemHeight;
            // The highlight compares the raw index, not the wrapped one, so only one row is dark
            // even when a cyclic wheel shows an item twice.
            textPaint.setColor(i == Math.round(position) ? COLOR_SELECTED : COLOR_NORMAL);
            canvas.drawText(text, centerX, y + baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getCount() == 0) {
            // With nothing to scroll, the event is still consumed.
            return true;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (getParent() != null) {
                    // Stops a scrolling parent from taking over the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                isTouching = true;
                // A touch stops a running fling or snap where it is.
                scroller.forceFinished(true);
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - lastTouchY;
                lastTouchY = event.getY();
                if (dy != 0) {
                    startScrolling();
                    // Moving the finger down by one item height lowers position by one item.
                    setPosition(position - dy / getItemHeight());
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                velocityTracker.computeCurrentVelocity(1000);
                int velocityY = (int) velocityTracker.getYVelocity();
                // The tracker is released here and obtained again on the next event.
                velocityTracker.recycle();
                velocityTracker = null;
                // A tap with no move starts no settle.
                if (isScrollingPerformed) {
                    settle(velocityY);
                }
                break;
        }
        return true;
    }

    private void startScrolling() {
        if (!isScrollingPerformed) {
            isScrollingPerformed = true;
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingStarted(this);
            }
        }
    }

    /** 松手后快速滑动或回到最近的一项，最终停在整项上 */
    private void settle(int velocityY) {
        int itemHeight = getItemHeight();
        // Scroller works in integer pixels: position 2.3 with item height 64 gives 147.
        int startY = Math.round(position * itemHeight);
        if (Math.abs(velocityY) > minFlingVelocity) {
            // A cyclic wheel gets bounds far beyond any reachable offset, at half of the int
            // limits.
            int minY = isCyclic ? Integer.MIN_VALUE / 2 : 0;
            int maxY = isCyclic ? Integer.MAX_VALUE / 2 : (getCount() - 1) * itemHeight;
            // Velocity is negated because a downward finger swipe must lower the position.
            scroller.fling(0, startY, 0, -velocityY, 0, 0, minY, maxY);
            // The fling's end is rounded to a whole item: a final offset of 300 with item height
            // 64 becomes 5 × 64 = 320.
            scroller.setFinalY(Math.round((float) scroller.getFinalY() / itemHeight) * itemHeight);
        } else {
            // A slow lift animates to the nearest item, for example from 147 back to 128 at
            // position 2.3.
            scroller.startScroll(0, startY, 0, Math.round(position) * itemHeight - startY);
        }
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame converts pixels back to items through setPosition, which clamps and
            // updates currentItem.
            setPosition(scroller.getCurrY() / (float) getItemHeight());
            postInvalidateOnAnimation();
        } else if (isScrollingPerformed && !isTouching) {
            isScrollingPerformed = false;
            // Snaps position exactly onto the item, and also folds a cyclic position back into 0
            // to count-1, which draws the same rows.
            position = currentItem;
            invalidate();
            for (OnWheelScrollListener listener : scrollingListeners) {
                listener.onScrollingFinished(this);
            }
        }
    }
}
