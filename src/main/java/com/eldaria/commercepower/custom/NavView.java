/*
 * Draws count grey dots spaced evenly and centred across the width, then one white dot on top at a
 * fractional index. A pager can pass its position and scroll offset so the highlight slides
 * between dots. setCount puts the highlight back at 0.
 */
package com.eldaria.commercepower.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * 轮播图、引导页的圆点指示器：count 个圆点，当前页的圆点随滑动移动
 */
public class NavView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int position;
    private float offset;

    public NavView(Context context) {
        this(context, null);
    }

    public NavView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCount(int count) {
        this.count = count;
        position = 0;
        offset = 0;
        invalidate();
    }

    public int getCount() {
        return count;
    }

    public void setCurrentItem(int position) {
        setNavAddress(position, 0);
    }

    public void setNavAddress(int position, float offset) {
        this.position = position;
        this.offset = offset;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (count <= 0) return;
        // The radius is a quarter of the height, and centres sit four radii apart, leaving a
        // two-radius gap. Example: height 20, width 200 and count 3 give radius 5, step 20 and
        // start (200 - 40) / 2 = 80, so the centres are 80, 100 and 120.
        float radius = getHeight() / 4f;
        float step = radius * 4;
        float start = (getWidth() - step * (count - 1)) / 2f;
        float cy = getHeight() / 2f;
        paint.setColor(Color.LTGRAY);
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(start + step * i, cy, radius, paint);
        }
        paint.setColor(Color.WHITE);
        canvas.drawCircle(start + step * (position + offset), cy, radius, paint);
    }
}
