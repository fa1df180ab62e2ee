/*
 * Binds GKTXActivity's tv_btn to btnOnClick through a debounced listener, and findRequiredView
 * fails if the layout lacks that id. No fields are bound, so unbind has nothing to clear.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class GKTXActivity$$ViewBinder<T extends GKTXActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_btn, "method 'btnOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
