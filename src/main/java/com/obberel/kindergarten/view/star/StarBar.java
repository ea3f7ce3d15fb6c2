/*
 * Draws five stars side by side, each first in grey and then overdrawn in the fill colour, clipped
 * to the part the score covers. A score of 3.5 fills three stars and half of the fourth. Each
 * star's outline is rebuilt in the shared Path before it is drawn. setStarMark only stores the
 * score and requests a redraw.
 */
package com.obberel.kindergarten.view.star;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 五颗星的评分条，按分值（0~5，可带小数）填色
 */
public class StarBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();
    private float starMark = 0;

    public StarBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置分值，0~5
     */
    public void setStarMark(float mark) {
        starMark = mark;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 20 dp per star, giving 100 dp by 20 dp plus padding; resolveSize then fits this
        // to the parent's limits.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * STAR_COUNT + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The star size is the smaller of the content height and a fifth of the content width, so
        // each star stays square and all five fit.
        float size = Math.min(height, (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) STAR_COUNT);
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * size;
            // Using 95 % of half the cell as the radius leaves a small gap between neighbouring
            // stars.
            buildStar(left + size / 2, getPaddingTop() + height / 2, size / 2 * 0.95f);
            paint.setColor(Color.rgb(0xDD, 0xDD, 0xDD));
            canvas.drawPath(star, paint);
            // Fraction of star i that is covered. Example: a mark of 3.5 gives 1 for i = 0 to 2,
            // 0.5 for i = 3 and 0 for i = 4. Scores below 0 or above 5 clamp to empty or full.
            float fill = Math.max(0, Math.min(1, starMark - i));
            if (fill > 0) {
                canvas.save();
                // Clips from the cell's left edge across the filled fraction of the cell, over the
                // full view height.
                canvas.clipRect(left, 0, left + size * fill, getHeight());
                paint.setColor(Color.rgb(0xFF, 0xB4, 0x00));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float cx, float cy, float radius) {
        star.reset();
        for (int i = 0; i < 10; i++) {
            // Places ten points 36 degrees apart, starting straight up at -90 degrees. Even points
            // are tips at the full radius; odd points are inner corners at 0.4 of it.
            double angle = Math.PI / 5 * i - Math.PI / 2;
            float r = i % 2 == 0 ? radius : radius * 0.4f;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (i == 0) {
                star.moveTo(x, y);
            } else {
                star.lineTo(x, y);
            }
        }
        star.close();
    }
}
