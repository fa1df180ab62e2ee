/*
 * Binds CardAgentActivity's two panel fields ll1 and ll2 to their layout views and sends taps on
 * the btn_gk view to onViewClick; bind must run before the activity reads ll1 or ll2, and unbind
 * nulls both fields.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class CardAgentActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.CardAgentActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.ll1 = finder.castView((View) finder.findRequiredView(source, R.id.ll1, "field 'll1'"), R.id.ll1, "field 'll1'");
    target.ll2 = finder.castView((View) finder.findRequiredView(source, R.id.ll2, "field 'll2'"), R.id.ll2, "field 'll2'");
    View view;
    view = (View) finder.findRequiredView(source, R.id.btn_gk, "method 'onViewClick'");
    // DebouncingOnClickListener ignores repeat taps that arrive in quick succession, so
    // onViewClick runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  public void unbind(T target) {
    target.ll1 = null;
    target.ll2 = null;
  }
}
