/*
 * Wires BindLoginPasswordActivity's three password EditText fields and its submit button to views
 * found under the given source, and clears those fields again on unbind.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class BindLoginPasswordActivity$$ViewBinder<T extends BindLoginPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_oldPassword, "field 'et_oldPassword'");
    target.et_oldPassword = finder.castView(view, R.id.et_oldPassword, "field 'et_oldPassword'");
    view = finder.findRequiredView(source, R.id.et_newPassword, "field 'et_newPassword'");
    target.et_newPassword = finder.castView(view, R.id.et_newPassword, "field 'et_newPassword'");
    view = finder.findRequiredView(source, R.id.et_repeatPassword, "field 'et_repeatPassword'");
    target.et_repeatPassword = finder.castView(view, R.id.et_repeatPassword, "field 'et_repeatPassword'");
    // The button's view is looked up only to attach a listener and is not stored, so unbind has
    // nothing to clear for it; the debouncing wrapper forwards each accepted click to
    // target.OnClick.
    view = finder.findRequiredView(source, R.id.btn, "method 'OnClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.OnClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are nulled here; the click listener set in bind stays attached to
    // the button view.
    target.et_oldPassword = null;
    target.et_newPassword = null;
    target.et_repeatPassword = null;
  }
}
