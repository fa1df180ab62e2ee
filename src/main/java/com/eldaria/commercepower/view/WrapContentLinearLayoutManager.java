/*
 * Lays out RecyclerView children exactly like LinearLayoutManager and takes the same constructor
 * arguments. The only change is that an IndexOutOfBoundsException thrown during a layout pass is
 * printed and dropped instead of propagating.
 */
package com.eldaria.commercepower.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * LinearLayoutManager：数据在布局过程中被替换时 RecyclerView 会抛
 * IndexOutOfBoundsException（Inconsistency detected），这里吞掉该异常，等下一次布局
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    public WrapContentLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
