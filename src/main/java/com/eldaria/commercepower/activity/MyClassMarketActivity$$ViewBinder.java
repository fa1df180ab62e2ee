/*
 * Binds MyClassMarketActivity's refreshLayout and recyclerView fields to the views with ids srl
 * and rv. A missing view or a wrong type fails with the quoted field name, and unbind sets both
 * fields back to null.
 */
package com.eldaria.commercepower.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class MyClassMarketActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.MyClassMarketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srl, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.srl, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv, "field 'recyclerView'");
  }

  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.recyclerView = null;
  }
}
