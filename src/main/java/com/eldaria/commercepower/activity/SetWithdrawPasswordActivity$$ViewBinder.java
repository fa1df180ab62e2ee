/*
 * Wires up the views of a SetWithdrawPasswordActivity. bind finds each required view by id in
 * source, casts it into the matching target field, and sends taps on the confirm button to
 * target.OnClick. unbind clears the same three fields so the target stops holding the views.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class SetWithdrawPasswordActivity$$ViewBinder<T extends SetWithdrawPasswordActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_withdraw_password, "field 'et_withdraw_password'");
    target.et_withdraw_password = finder.castView(view, R.id.et_withdraw_password, "field 'et_withdraw_password'");
    view = finder.findRequiredView(source, R.id.et_again_withdraw_password, "field 'et_again_withdraw_password'");
    target.et_again_withdraw_password = finder.castView(view, R.id.et_again_withdraw_password, "field 'et_again_withdraw_password'");
    // One lookup serves both the field and the click handler, so the description names both.
    // findRequiredView throws if the id is absent rather than leaving the field null.
    view = finder.findRequiredView(source, R.id.btn_WidthdrawPassword, "field 'btn_WidthdrawPassword' and method 'OnClick'");
    target.btn_WidthdrawPassword = finder.castView(view, R.id.btn_WidthdrawPassword, "field 'btn_WidthdrawPassword'");
    // DebouncingOnClickListener ignores taps that arrive before the previous one has been handled,
    // so a quick double tap triggers OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.et_withdraw_password = null;
    target.et_again_withdraw_password = null;
    target.btn_WidthdrawPassword = null;
  }
}
