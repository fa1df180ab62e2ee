/*
 * Connects BindActivity's layout views to its fields and callbacks. bind looks up each required
 * view in source by id, casts it to the field's type and assigns it to target. It also attaches
 * listeners that send text edits to etMobileChanged and clicks on two buttons to saveAddress. It
 * must run after the layout is inflated, because every lookup is required and fails if the id is
 * absent. unbind later clears the field references but leaves the listeners attached to the views.
 */
package com.eldaria.commercepower.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class BindActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.BindActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bankCard1, "field 'll_bankCard1'");
    target.ll_bankCard1 = finder.castView(view, R.id.ll_bankCard1, "field 'll_bankCard1'");
    view = finder.findRequiredView(source, R.id.et_bankcardMobile, "field 'et_bankcardMobile' and method 'etMobileChanged'");
    target.et_bankcardMobile = finder.castView(view, R.id.et_bankcardMobile, "field 'et_bankcardMobile'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.etMobileChanged(finder.<CharSequence>castParam(p0, "afterTextChanged", 0, "etMobileChanged", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.et_regIdentifybank, "field 'et_regIdentifybank'");
    target.et_regIdentifybank = finder.castView(view, R.id.et_regIdentifybank, "field 'et_regIdentifybank'");
    view = finder.findRequiredView(source, R.id.btn_identifybank, "field 'btn_identifybank' and method 'saveAddress'");
    target.btn_identifybank = finder.castView(view, R.id.btn_identifybank, "field 'btn_identifybank'");
    // Both buttons call the same saveAddress method, which tells them apart by view id; the
    // debouncing listener ignores further clicks until the main thread has handled the one just
    // delivered.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAddress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_verify_code, "field 'et_verify_code'");
    target.et_verify_code = finder.castView(view, R.id.et_verify_code, "field 'et_verify_code'");
    view = finder.findRequiredView(source, R.id.ll_verify, "field 'll_verify'");
    target.ll_verify = finder.castView(view, R.id.ll_verify, "field 'll_verify'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = finder.castView(view, R.id.tv_content, "field 'tv_content'");
    // btn_bankcard1 has only a click binding and no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_bankcard1, "method 'saveAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAddress(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.ll_bankCard1 = null;
    target.et_bankcardMobile = null;
    target.et_regIdentifybank = null;
    target.btn_identifybank = null;
    target.et_verify_code = null;
    target.ll_verify = null;
    target.tv_content = null;
  }
}
