/*
 * Lets a GridView sit inside a ScrollView by measuring it at full content height, so it never
 * scrolls on its own.
 */
package com.eldaria.commercepower.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 不滚动的 GridView：高度展开到全部内容，可放在 ScrollView 里
 */
public class MyGridView extends GridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is the largest size that fits in MeasureSpec's size bits. AT_MOST
        // with that size lets the grid take every row's height, ignoring the parent's height
        // limit.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
