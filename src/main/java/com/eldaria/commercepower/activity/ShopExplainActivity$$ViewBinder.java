/*
 * Looks up the required tv_content view in source and stores it on the activity, and clears that
 * field again on unbind.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class ShopExplainActivity$$ViewBinder<T extends ShopExplainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
  }

  @Override public void unbind(T target) {
    target.tv_content = null;
  }
}
