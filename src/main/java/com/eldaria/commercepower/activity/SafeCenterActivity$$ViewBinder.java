/*
 * Connects SafeCenterActivity's layout to its fields and handlers. bind looks up each required
 * view in source by id, casts it into the matching target field, and attaches a text watcher and
 * click listeners that forward to etMobileChanged and saveAddress on target. unbind later clears
 * the fields that bind set.
 */
package com.eldaria.commercepower.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class SafeCenterActivity$$ViewBinder<T extends SafeCenterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted text names the
    // field in that error; castView then converts the view to the field's declared type.
    view = finder.findRequiredView(source, R.id.ll_email, "field 'llEmails'");
    target.llEmails = finder.castView(view, R.id.ll_email, "field 'llEmails'");
    view = finder.findRequiredView(source, R.id.ll_login_password, "field 'llLoginPassword'");
    target.llLoginPassword = finder.castView(view, R.id.ll_login_password, "field 'llLoginPassword'");
    view = finder.findRequiredView(source, R.id.ll_withdraw_password, "field 'llWithdrawPassword'");
    target.llWithdrawPassword = finder.castView(view, R.id.ll_withdraw_password, "field 'llWithdrawPassword'");
    view = finder.findRequiredView(source, R.id.tv_emails_bind, "field 'tvEmails'");
    target.tvEmails = finder.castView(view, R.id.tv_emails_bind, "field 'tvEmails'");
    view = finder.findRequiredView(source, R.id.ll_bankCard1, "field 'll_bankCard1'");
    target.ll_bankCard1 = finder.castView(view, R.id.ll_bankCard1, "field 'll_bankCard1'");
    view = finder.findRequiredView(source, R.id.et_bankcardMobile, "field 'et_bankcardMobile' and method 'etMobileChanged'");
    target.et_bankcardMobile = finder.castView(view, R.id.et_bankcardMobile, "field 'et_bankcardMobile'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // castParam hands the Editable on as a CharSequence, the parameter type etMobileChanged
        // takes.
        target.etMobileChanged((CharSequence) finder.castParam(p0, "afterTextChanged", 0, "etMobileChanged", 0));
      }
    });
    view = finder.findRequiredView(source, R.id.et_regIdentifybank, "field 'et_regIdentifybank'");
    target.et_regIdentifybank = finder.castView(view, R.id.et_regIdentifybank, "field 'et_regIdentifybank'");
    view = finder.findRequiredView(source, R.id.btn_identifybank, "field 'btn_identifybank' and method 'saveAddress'");
    target.btn_identifybank = finder.castView(view, R.id.btn_identifybank, "field 'btn_identifybank'");
    // DebouncingOnClickListener drops rapid repeat clicks, so one burst of taps reaches
    // saveAddress once; saveAddress tells this button from btn_bankcard1 by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAddress(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_safe, "field 'll_safe'");
    target.ll_safe = finder.castView(view, R.id.ll_safe, "field 'll_safe'");
    // btn_bankcard1 is bound only for its click and has no field, so unbind has nothing to clear
    // for it.
    view = finder.findRequiredView(source, R.id.btn_bankcard1, "method 'saveAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAddress(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; listeners already attached to the views stay on them.
   */
  @Override public void unbind(T target) {
    target.llEmails = null;
    target.llLoginPassword = null;
    target.llWithdrawPassword = null;
    target.tvEmails = null;
    target.ll_bankCard1 = null;
    target.et_bankcardMobile = null;
    target.et_regIdentifybank = null;
    target.btn_identifybank = null;
    target.ll_safe = null;
  }
}
