/*
 * Offsets two-column grid items so the columns and rows are split by one gap each, 10 dp rounded
 * to pixels once in the constructor. The first headerCount adapter positions get no offset.
 */
package com.eldaria.commercepower.custom;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 两列网格的间距：列间与行间各留一道空隙，前 headerCount 项（列表头）不留
 */
public class DividerGridItemDecoration2 extends RecyclerView.ItemDecoration {

    private final int space;
    private final int headerCount;

    public DividerGridItemDecoration2(Context context, int headerCount) {
        this.headerCount = headerCount;
        space = Math.round(10 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Subtracting headerCount makes the first real item 0, so even results fall in the left
        // column and headers come out negative.
        int position = parent.getChildAdapterPosition(view) - headerCount;
        if (position < 0) {
            outRect.set(0, 0, 0, 0);
            return;
        }
        // 左列右侧、右列左侧各留一半，合起来为一道列间距
        if (position % 2 == 0) {
            outRect.set(0, 0, space / 2, space);
        } else {
            outRect.set(space / 2, 0, 0, space);
        }
    }
}
