/*
 * Connects RedShopDetailActivity's two public view fields to its layout. bind looks each view up
 * by ID as a required view, casts it to its widget type and assigns it to the target, and unbind
 * clears both fields again.
 */
package com.eldaria.commercepower.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class RedShopDetailActivity$$ViewBinder<T extends RedShopDetailActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field description is the text ButterKnife puts in its error when the view is
        // missing or has the wrong type.
        view = (View) finder.findRequiredView(source, R.id.srl, "field 'refreshLayout'");
        target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.srl, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
        target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
