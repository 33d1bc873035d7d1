/*
 * Display-only 5-star rating bar. The rating is clamped to 0..5, and each star is drawn grey and
 * then overdrawn in orange, clipped to the star's share of the score. onMeasure asks for 16dp
 * stars with 4dp gaps, but onDraw fits the stars into whatever size the view gets. One Paint and
 * one Path are reused for every star.
 */
package com.dallenix.merchant.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 评分星星条：5颗星，按分数填充（可填到半颗等小数部分），只用于显示
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private static final int COLOR_EMPTY = 0xFFDDDDDD;
    private static final int COLOR_FULL = 0xFFFFAA00;

    /**
     * Range 0..5; 3.5 means three full stars and a half.
     */
    private float starMark = 0f;
    private int starSize;
    private int starDistance;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();

    public StarBar(Context context) {
        this(context, null);
    }

    public StarBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = context.getResources().getDisplayMetrics().density;
        starSize = Math.round(16 * density);
        starDistance = Math.round(4 * density);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * 设置分数，限制在0到5之间
     */
    public void setStarMark(float mark) {
        // Clamping keeps out-of-range input harmless: 7 becomes 5 and -1 becomes 0. invalidate
        // requests a redraw.
        starMark = Math.max(0f, Math.min(STAR_COUNT, mark));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Example with density 2: 5 stars of 32px plus 4 gaps of 8px gives 192px plus horizontal
        // padding, and the height is 32px plus vertical padding. resolveSize keeps to an exact or
        // at-most size set by the parent.
        int width = starSize * STAR_COUNT + starDistance * (STAR_COUNT - 1) + getPaddingLeft() + getPaddingRight();
        int height = starSize + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The star size is taken from the actual bounds, shrinking if the width is too small: w
        // 150 with 8px gaps gives (150-32)/5 = 23, limited by h.
        int size = Math.min(h, (w - starDistance * (STAR_COUNT - 1)) / STAR_COUNT);
        if (size <= 0) {
            return;
        }
        buildStar(size);
        for (int i = 0; i < STAR_COUNT; i++) {
            canvas.save();
            // Star i is shifted right by i star-plus-gap widths and centered vertically when h is
            // larger than size.
            canvas.translate(getPaddingLeft() + i * (size + starDistance), getPaddingTop() + (h - size) / 2f);
            paint.setColor(COLOR_EMPTY);
            canvas.drawPath(starPath, paint);
            // This is the fraction of star i to fill: with mark 3.5, stars 0-2 get 1, star 3 gets
            // 0.5 and star 4 gets 0.
            float fill = Math.max(0f, Math.min(1f, starMark - i));
            if (fill > 0f) {
                // The clip keeps only the left part of the orange star; save and restore per star
                // undo both this clip and the translate.
                canvas.clipRect(0f, 0f, size * fill, size);
                paint.setColor(COLOR_FULL);
                canvas.drawPath(starPath, paint);
            }
            canvas.restore();
        }
    }

    /**
     * 五角星路径，外接圆直径为size
     */
    private void buildStar(int size) {
        // The path is reset each time because onDraw rebuilds it at the current size.
        starPath.reset();
        float c = size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int i = 0; i < 10; i++) {
            // The ten points alternate between the outer radius and an inner radius 0.4 times as
            // large, 36 degrees apart. They start at -90 degrees, which is the top because screen
            // y grows downward.
            float r = i % 2 == 0 ? outer : inner;
            double angle = Math.toRadians(-90 + i * 36);
            float x = c + (float) (r * Math.cos(angle));
            float y = c + (float) (r * Math.sin(angle));
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
