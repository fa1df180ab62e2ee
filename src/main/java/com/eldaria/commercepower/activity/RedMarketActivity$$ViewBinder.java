/*
 * Looks up the views with ids srl and rv in a bound source and casts them into a
 * RedMarketActivity's swipeRefreshLayout and recyclerView fields. If either view is missing, the
 * lookup reports through the finder. Unbinding clears both fields again.
 */
package com.eldaria.commercepower.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class RedMarketActivity$$ViewBinder<T extends RedMarketActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.srl, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.srl, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv, "field 'recyclerView'");
  }

  /**
   * Nulls both fields so the target no longer holds views after unbinding.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
  }
}
