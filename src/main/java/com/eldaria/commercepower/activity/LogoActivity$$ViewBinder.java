/*
 * Binds LogoActivity's tv_skip view into the skip field and sends its debounced clicks to skip;
 * unbind clears the field.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class LogoActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.LogoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One view serves as both the field and the click handler, so the lookup's description names
    // both.
    view = finder.findRequiredView(source, R.id.tv_skip, "field 'skip' and method 'skip'");
    target.skip = finder.castView(view, R.id.tv_skip, "field 'skip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.skip(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.skip = null;
  }
}
