/*
 * Reserves and paints thin divider lines for a RecyclerView. getItemOffsets adds size pixels below
 * each item and, for a grid with more than one span, to its right as well. onDraw paints
 * rectangles into exactly those gaps. Both methods skip adapter positions below headerCount, so
 * headers get neither space nor a line.
 */
package com.eldaria.commercepower.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 列表 / 网格分割线：每项下方一条细线，网格时每项右侧也有；前 headerCount 项（列表头）不画
 */
public class DividerGridItemDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();
    private final int size;
    private final int headerCount;

    public DividerGridItemDecoration(Context context) {
        this(context, 0);
    }

    public DividerGridItemDecoration(Context context, int headerCount) {
        this.headerCount = headerCount;
        // Half the screen density, rounded, and at least 1 px: density 3.0 gives round(1.5)=2,
        // density 2.0 gives 1, and density 1.5 gives round(0.75)=1.
        size = Math.max(1, Math.round(context.getResources().getDisplayMetrics().density / 2));
        paint.setColor(0xFFE5E5E5);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (parent.getChildAdapterPosition(view) < headerCount) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, isGrid(parent) ? size : 0, size);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        boolean grid = isGrid(parent);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (parent.getChildAdapterPosition(child) < headerCount) {
                continue;
            }
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int left = child.getLeft() - lp.leftMargin;
            // In a grid the bottom line also runs across the right-hand gap, so the horizontal and
            // vertical lines meet at the corners.
            int right = child.getRight() + lp.rightMargin + (grid ? size : 0);
            int bottom = child.getBottom() + lp.bottomMargin;
            c.drawRect(left, bottom, right, bottom + size, paint);
            if (grid) {
                // The vertical line fills the right-hand gap, from the item's outer top edge down
                // to where the bottom line starts.
                c.drawRect(right - size, child.getTop() - lp.topMargin, right, bottom, paint);
            }
        }
    }

    private static boolean isGrid(RecyclerView parent) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        // A GridLayoutManager with a single span counts as a list, so no right-hand gap is added.
        return lm instanceof GridLayoutManager && ((GridLayoutManager) lm).getSpanCount() > 1;
    }
}
