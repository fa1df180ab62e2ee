/*
 * Wires the balance screen's views into a BalanceActivity instance. bind looks up each required
 * view by its layout id, casts it to the field's widget type and assigns it. unbind clears the
 * same ten fields. bind must run after the layout is inflated and before the activity reads these
 * fields.
 */
package com.eldaria.commercepower.activity.balance;

import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class BalanceActivity$$ViewBinder<T extends BalanceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is missing from the
        // layout, and castView does the same when the view has the wrong type. A layout change
        // therefore surfaces here instead of as a later null field.
        target.refreshLayout = (SwipeRefreshLayout)finder.castView((View)finder.findRequiredView(source, R.id.refreshLayout, "field \'refreshLayout\'"), R.id.refreshLayout, "field \'refreshLayout\'");
        target.llEmpty = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.ll_empty, "field \'llEmpty\'"), R.id.ll_empty, "field \'llEmpty\'");
        target.tvEmpty = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_emptyTips, "field \'tvEmpty\'"), R.id.tv_emptyTips, "field \'tvEmpty\'");
        target.tvUpTitleName = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tvUpTitleName, "field \'tvUpTitleName\'"), R.id.tvUpTitleName, "field \'tvUpTitleName\'");
        target.tvMoney = (TextView)finder.castView((View)finder.findRequiredView(source, R.id.tv_money, "field \'tvMoney\'"), R.id.tv_money, "field \'tvMoney\'");
        target.recyclerView = (RecyclerView)finder.castView((View)finder.findRequiredView(source, R.id.recyclerView, "field \'recyclerView\'"), R.id.recyclerView, "field \'recyclerView\'");
        target.btn = (Button)finder.castView((View)finder.findRequiredView(source, R.id.btn, "field \'btn\'"), R.id.btn, "field \'btn\'");
        target.btn2 = (Button)finder.castView((View)finder.findRequiredView(source, R.id.btn2, "field \'btn2\'"), R.id.btn2, "field \'btn2\'");
        target.btn3 = (Button)finder.castView((View)finder.findRequiredView(source, R.id.btn3, "field \'btn3\'"), R.id.btn3, "field \'btn3\'");
        target.nestedScrollView = (NestedScrollView)finder.castView((View)finder.findRequiredView(source, R.id.nestedScrollView, "field \'nestedScrollView\'"), R.id.nestedScrollView, "field \'nestedScrollView\'");
    }

    @Override
    public void unbind(T target) {
        // Dropping every reference lets the views be released once the activity is torn down, so
        // any field added to bind needs a matching line here.
        target.refreshLayout = null;
        target.llEmpty = null;
        target.tvEmpty = null;
        target.tvUpTitleName = null;
        target.tvMoney = null;
        target.recyclerView = null;
        target.btn = null;
        target.btn2 = null;
        target.btn3 = null;
        target.nestedScrollView = null;
    }
}
