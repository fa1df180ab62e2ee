/*
 * Wires the back icon in ScanCodeActivity's layout to its onClck handler through a debouncing
 * click listener; no fields are bound, so unbind has nothing to clear.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class ScanCodeActivity$$ViewBinder<T extends ScanCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClck'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClck(p0);
      }
    });
  }

  @Override public void unbind(T target) {
  }
}
