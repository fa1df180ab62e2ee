/*
 * ButterKnife binder for BankCardActivity: bind finds the swipe layout and the list by id in
 * source and writes them into the activity's fields. unbind clears those fields so the views can
 * be released. findRequiredView fails, naming the field, when an id is missing from the layout.
 */
package com.eldaria.commercepower.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class BankCardActivity$$ViewBinder<T extends BankCardActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.refreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.srl, "field 'refreshLayout'"), R.id.srl, "field 'refreshLayout'");
        target.recyclerView = (RecyclerView) finder.castView((View) finder.findRequiredView(source, R.id.rv, "field 'recyclerView'"), R.id.rv, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
