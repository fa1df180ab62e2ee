/*
 * ButterKnife binder for BankCardAddActivity: it fills toolbarText and routes taps on tv_next to
 * onViewClicked. The DebouncingOnClickListener drops repeat clicks that arrive before the main
 * thread re-enables clicks.
 */
package com.eldaria.commercepower.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class BankCardAddActivity$$ViewBinder<T extends BankCardAddActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.toolbarText = (Toolbar) finder.castView((View) finder.findRequiredView(source, R.id.toolbar_text, "field 'toolbarText'"), R.id.toolbar_text, "field 'toolbarText'");
    view = (View) finder.findRequiredView(source, R.id.tv_next, "method 'onViewClicked'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field is cleared; the click listener set in bind stays on the tv_next view.
    target.toolbarText = null;
  }
}
