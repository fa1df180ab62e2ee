/*
 * Assigns BindEmailsActivity's email field and button from the views in source, looked up by id,
 * and each lookup fails if its id is missing. Button clicks go through a debouncing listener to
 * OnClick, and unbind clears only the two field references.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class BindEmailsActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.BindEmailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_emails, "field 'et_emails'");
    target.et_emails = finder.castView(view, R.id.et_emails, "field 'et_emails'");
    view = finder.findRequiredView(source, R.id.btn_emails, "field 'btn_emails' and method 'OnClick'");
    target.btn_emails = finder.castView(view, R.id.btn_emails, "field 'btn_emails'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_emails = null;
    target.btn_emails = null;
  }
}
