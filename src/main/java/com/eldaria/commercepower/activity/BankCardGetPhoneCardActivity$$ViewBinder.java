/*
 * Connects the activity's view fields and click handlers to an inflated view hierarchy. bind asks
 * the Finder for each required id in source, casts the result into the matching field on target,
 * and attaches debounced click listeners to three buttons, all of which call target.saveAddress.
 * unbind sets the same fields back to null. bind must run before the activity touches any bound
 * field, and after unbind every field it set is null again.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import com.eldaria.commercepower.R;

public class BankCardGetPhoneCardActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.BankCardGetPhoneCardActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call gets a quoted description naming the field or method. ButterKnife's
   * Finder puts that text in its error when the id is absent from source, so binding stops at the
   * first missing view instead of leaving a null field.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_bankCard0, "field 'll_bankCard0'");
    target.ll_bankCard0 = finder.castView(view, R.id.ll_bankCard0, "field 'll_bankCard0'");
    view = finder.findRequiredView(source, R.id.tv_bank, "field 'tv_bank'");
    target.tv_bank = finder.castView(view, R.id.tv_bank, "field 'tv_bank'");
    view = finder.findRequiredView(source, R.id.tv_alipay, "field 'tv_alipay'");
    target.tv_alipay = finder.castView(view, R.id.tv_alipay, "field 'tv_alipay'");
    view = finder.findRequiredView(source, R.id.ll_bankCard1, "field 'll_bankCard1'");
    target.ll_bankCard1 = finder.castView(view, R.id.ll_bankCard1, "field 'll_bankCard1'");
    view = finder.findRequiredView(source, R.id.et_bankcardMobile, "field 'et_bankcardMobile'");
    target.et_bankcardMobile = finder.castView(view, R.id.et_bankcardMobile, "field 'et_bankcardMobile'");
    view = finder.findRequiredView(source, R.id.et_regIdentifybank, "field 'et_regIdentifybank'");
    target.et_regIdentifybank = finder.castView(view, R.id.et_regIdentifybank, "field 'et_regIdentifybank'");
    view = finder.findRequiredView(source, R.id.et_khh, "field 'et_khh'");
    target.et_khh = finder.castView(view, R.id.et_khh, "field 'et_khh'");
    view = finder.findRequiredView(source, R.id.ll_bankCard2, "field 'll_bankCard2'");
    target.ll_bankCard2 = finder.castView(view, R.id.ll_bankCard2, "field 'll_bankCard2'");
    view = finder.findRequiredView(source, R.id.et_bankUserNme, "field 'et_bankUserNme'");
    target.et_bankUserNme = finder.castView(view, R.id.et_bankUserNme, "field 'et_bankUserNme'");
    view = finder.findRequiredView(source, R.id.et_bankcardNum, "field 'et_bankcardNum'");
    target.et_bankcardNum = finder.castView(view, R.id.et_bankcardNum, "field 'et_bankcardNum'");
    // The field name spinnerMeasure differs from its id ll_spinnerMeasure, so the description uses
    // the field name, which is what a maintainer searches for.
    view = finder.findRequiredView(source, R.id.ll_spinnerMeasure, "field 'spinnerMeasure'");
    target.spinnerMeasure = finder.castView(view, R.id.ll_spinnerMeasure, "field 'spinnerMeasure'");
    view = finder.findRequiredView(source, R.id.ll_spinnerCity, "field 'll_spinnerCity'");
    target.ll_spinnerCity = finder.castView(view, R.id.ll_spinnerCity, "field 'll_spinnerCity'");
    view = finder.findRequiredView(source, R.id.tv_company_bank, "field 'tvCompanyBank'");
    target.tvCompanyBank = finder.castView(view, R.id.tv_company_bank, "field 'tvCompanyBank'");
    // btn_bankcard2 is both a field and a click target, so one lookup serves the cast and the
    // listener, and the description names both uses.
    view = finder.findRequiredView(source, R.id.btn_bankcard2, "field 'btnBankcard2' and method 'saveAddress'");
    target.btnBankcard2 = finder.castView(view, R.id.btn_bankcard2, "field 'btnBankcard2'");
    // ButterKnife's DebouncingOnClickListener drops further taps that arrive in quick succession,
    // so a double tap reaches doClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // The clicked view is passed through so saveAddress can switch on its id to tell the
          // three buttons apart.
          target.saveAddress(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.id_combobox, "field 'id_combobox'");
    target.id_combobox = finder.castView(view, R.id.id_combobox, "field 'id_combobox'");
    view = finder.findRequiredView(source, R.id.ll_khh, "field 'll_khh'");
    target.ll_khh = finder.castView(view, R.id.ll_khh, "field 'll_khh'");
    view = finder.findRequiredView(source, R.id.ll_khh2, "field 'll_khh2'");
    target.ll_khh2 = finder.castView(view, R.id.ll_khh2, "field 'll_khh2'");
    view = finder.findRequiredView(source, R.id.tv_bankUserNme, "field 'tv_bankUserNme'");
    target.tv_bankUserNme = finder.castView(view, R.id.tv_bankUserNme, "field 'tv_bankUserNme'");
    view = finder.findRequiredView(source, R.id.tv_bankcardNum, "field 'tv_bankcardNum'");
    target.tv_bankcardNum = finder.castView(view, R.id.tv_bankcardNum, "field 'tv_bankcardNum'");
    view = finder.findRequiredView(source, R.id.tv_info, "field 'tv_info'");
    target.tv_info = finder.castView(view, R.id.tv_info, "field 'tv_info'");
    view = finder.findRequiredView(source, R.id.spinner_bankcardProvice, "field 'spinnerProvice'");
    target.spinnerProvice = finder.castView(view, R.id.spinner_bankcardProvice, "field 'spinnerProvice'");
    view = finder.findRequiredView(source, R.id.spinner_bankcardCity, "field 'spinnerCity'");
    target.spinnerCity = finder.castView(view, R.id.spinner_bankcardCity, "field 'spinnerCity'");
    // btn_bankcard1 has no field on the activity, so only a listener is attached and the
    // description names only the method.
    view = finder.findRequiredView(source, R.id.btn_bankcard1, "method 'saveAddress'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.saveAddress(p0);
        }
      });
    // btn_identifybank is bound like btn_bankcard1, but saveAddress has no case for its id, so its
    // clicks fall to the default branch.
    view = finder.findRequiredView(source, R.id.btn_identifybank, "method 'saveAddress'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.saveAddress(p0);
        }
      });
  }

  /**
   * unbind clears only the field references. The click listeners set in bind stay attached to the
   * views themselves.
   */
  @Override public void unbind(T target) {
    target.ll_bankCard0 = null;
    target.tv_bank = null;
    target.tv_alipay = null;
    target.ll_bankCard1 = null;
    target.et_bankcardMobile = null;
    target.et_regIdentifybank = null;
    target.et_khh = null;
    target.ll_bankCard2 = null;
    target.et_bankUserNme = null;
    target.et_bankcardNum = null;
    target.spinnerMeasure = null;
    target.ll_spinnerCity = null;
    target.tvCompanyBank = null;
    target.btnBankcard2 = null;
    target.id_combobox = null;
    target.ll_khh = null;
    target.ll_khh2 = null;
    target.tv_bankUserNme = null;
    target.tv_bankcardNum = null;
    target.tv_info = null;
    target.spinnerProvice = null;
    target.spinnerCity = null;
  }
}
