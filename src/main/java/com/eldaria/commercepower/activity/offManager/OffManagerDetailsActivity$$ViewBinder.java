/*
 * Connects each view field of the agent details screen to its view in the inflated layout, and
 * clears those fields again. ButterKnife calls bind once the layout is in place. bind looks up
 * every id through the finder on the given source and casts the view to the field's declared type.
 * unbind runs when the screen is torn down. The view with id btn is the only one given a click
 * listener, and it forwards clicks to the activity's onClick through ButterKnife's debouncing
 * wrapper. Every field assigned in bind is reset in unbind, so both lists must be edited together
 * whenever the layout or the activity's fields change.
 */
package com.eldaria.commercepower.activity.offManager;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

/**
 * Generic over T so the same binder also serves subclasses of the activity. It writes the
 * activity's package-private fields directly, so it must stay in the activity's package and those
 * fields must not become private.
 */
public class OffManagerDetailsActivity$$ViewBinder<T extends OffManagerDetailsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call throws when its id is missing from the layout, and the quoted
   * description names the field in the error message. A layout that drops any of these ids
   * therefore fails at bind time instead of leaving a null field for later code to trip over.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local reference is reused for every lookup; it always holds the view found just before
    // it is cast and assigned.
    View view;
    view = finder.findRequiredView(source, R.id.ll_apply, "field 'llApply'");
    target.llApply = finder.castView(view, R.id.ll_apply, "field 'llApply'");
    view = finder.findRequiredView(source, R.id.ll_mobile, "field 'llMobile'");
    target.llMobile = finder.castView(view, R.id.ll_mobile, "field 'llMobile'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_all_money, "field 'tvAllMoney'");
    target.tvAllMoney = finder.castView(view, R.id.tv_all_money, "field 'tvAllMoney'");
    view = finder.findRequiredView(source, R.id.ll_start_money2, "field 'llStartMoney2'");
    target.llStartMoney2 = finder.castView(view, R.id.ll_start_money2, "field 'llStartMoney2'");
    view = finder.findRequiredView(source, R.id.tv_start_money, "field 'tvStartMoney'");
    target.tvStartMoney = finder.castView(view, R.id.tv_start_money, "field 'tvStartMoney'");
    view = finder.findRequiredView(source, R.id.ll_start_money, "field 'llStartMoney'");
    target.llStartMoney = finder.castView(view, R.id.ll_start_money, "field 'llStartMoney'");
    view = finder.findRequiredView(source, R.id.tv_state, "field 'tvState'");
    target.tvState = finder.castView(view, R.id.tv_state, "field 'tvState'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.rl_income, "field 'rlIncome'");
    target.rlIncome = finder.castView(view, R.id.rl_income, "field 'rlIncome'");
    view = finder.findRequiredView(source, R.id.v_income_line, "field 'vIncomeLine'");
    // vIncomeLine, vMoney and vTcMoney are declared as plain View, so they are assigned directly
    // without a castView step.
    target.vIncomeLine = view;
    view = finder.findRequiredView(source, R.id.wv_h5, "field 'wvH5'");
    target.wvH5 = finder.castView(view, R.id.wv_h5, "field 'wvH5'");
    view = finder.findRequiredView(source, R.id.pb_h5, "field 'pbH5'");
    target.pbH5 = finder.castView(view, R.id.pb_h5, "field 'pbH5'");
    view = finder.findRequiredView(source, R.id.rl_webview, "field 'rlWebview'");
    target.rlWebview = finder.castView(view, R.id.rl_webview, "field 'rlWebview'");
    view = finder.findRequiredView(source, R.id.at_info, "field 'atInfo'");
    target.atInfo = finder.castView(view, R.id.at_info, "field 'atInfo'");
    view = finder.findRequiredView(source, R.id.iv_protocol, "field 'ivProtocol'");
    target.ivProtocol = finder.castView(view, R.id.iv_protocol, "field 'ivProtocol'");
    view = finder.findRequiredView(source, R.id.ll_protocol, "field 'llProtocol'");
    target.llProtocol = finder.castView(view, R.id.ll_protocol, "field 'llProtocol'");
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    view = finder.findRequiredView(source, R.id.ll_warning, "field 'llWarning'");
    target.llWarning = finder.castView(view, R.id.ll_warning, "field 'llWarning'");
    view = finder.findRequiredView(source, R.id.ll_off_set, "field 'llOffSet'");
    target.llOffSet = finder.castView(view, R.id.ll_off_set, "field 'llOffSet'");
    view = finder.findRequiredView(source, R.id.goto_off_payment, "field 'gotoOffPayment'");
    target.gotoOffPayment = finder.castView(view, R.id.goto_off_payment, "field 'gotoOffPayment'");
    // The description names both the field and onClick because this single lookup serves the field
    // binding and the click listener below.
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    // The debouncing wrapper drops clicks that arrive before it re-enables itself on the main
    // thread, so a fast double tap reaches onClick, and so the cancel dialog, only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target is captured because it is final. The clicked view is passed on so onClick can
        // switch on its id.
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    // tv_title_name, tv_income_bill and tv_money_bill keep their underscore spelling because the
    // assignments must match the activity's field names exactly.
    view = finder.findRequiredView(source, R.id.tv_title_name, "field 'tv_title_name'");
    target.tv_title_name = finder.castView(view, R.id.tv_title_name, "field 'tv_title_name'");
    view = finder.findRequiredView(source, R.id.mProgressBar, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.mProgressBar, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.tv_income_bill, "field 'tv_income_bill'");
    target.tv_income_bill = finder.castView(view, R.id.tv_income_bill, "field 'tv_income_bill'");
    view = finder.findRequiredView(source, R.id.tv_share, "field 'tvShare'");
    target.tvShare = finder.castView(view, R.id.tv_share, "field 'tvShare'");
    view = finder.findRequiredView(source, R.id.rl_share, "field 'rlShare'");
    target.rlShare = finder.castView(view, R.id.rl_share, "field 'rlShare'");
    view = finder.findRequiredView(source, R.id.tv_setting, "field 'tvSetting'");
    target.tvSetting = finder.castView(view, R.id.tv_setting, "field 'tvSetting'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_money_bill, "field 'tv_money_bill'");
    target.tv_money_bill = finder.castView(view, R.id.tv_money_bill, "field 'tv_money_bill'");
    view = finder.findRequiredView(source, R.id.rl_money, "field 'rlMoney'");
    target.rlMoney = finder.castView(view, R.id.rl_money, "field 'rlMoney'");
    view = finder.findRequiredView(source, R.id.v_money, "field 'vMoney'");
    target.vMoney = view;
    view = finder.findRequiredView(source, R.id.v_tc_money, "field 'vTcMoney'");
    target.vTcMoney = view;
    view = finder.findRequiredView(source, R.id.tv_tc_money, "field 'tvTcMoney'");
    target.tvTcMoney = finder.castView(view, R.id.tv_tc_money, "field 'tvTcMoney'");
    view = finder.findRequiredView(source, R.id.tv_tc_money_bill, "field 'tvTcMoneyBill'");
    target.tvTcMoneyBill = finder.castView(view, R.id.tv_tc_money_bill, "field 'tvTcMoneyBill'");
    view = finder.findRequiredView(source, R.id.rl_tc_money, "field 'rlTcMoney'");
    target.rlTcMoney = finder.castView(view, R.id.rl_tc_money, "field 'rlTcMoney'");
    view = finder.findRequiredView(source, R.id.ll_share_config, "field 'llShareConfig'");
    target.llShareConfig = finder.castView(view, R.id.ll_share_config, "field 'llShareConfig'");
  }

  /**
   * Drops the activity's references to every bound view so that these fields no longer keep a
   * torn-down view tree reachable. The click listener set on btn is not removed here.
   */
  @Override
  public void unbind(T target) {
    target.llApply = null;
    target.llMobile = null;
    target.tvName = null;
    target.tvMobile = null;
    target.tvLevel = null;
    target.tvAddress = null;
    target.tvAllMoney = null;
    target.llStartMoney2 = null;
    target.tvStartMoney = null;
    target.llStartMoney = null;
    target.tvState = null;
    target.tvIncome = null;
    target.rlIncome = null;
    target.vIncomeLine = null;
    target.wvH5 = null;
    target.pbH5 = null;
    target.rlWebview = null;
    target.atInfo = null;
    target.ivProtocol = null;
    target.llProtocol = null;
    target.tvProtocol = null;
    target.llWarning = null;
    target.llOffSet = null;
    target.gotoOffPayment = null;
    target.btn = null;
    target.ll1 = null;
    target.tv_title_name = null;
    target.mProgressBar = null;
    target.tv_income_bill = null;
    target.tvShare = null;
    target.rlShare = null;
    target.tvSetting = null;
    target.tvMoney = null;
    target.tv_money_bill = null;
    target.rlMoney = null;
    target.vMoney = null;
    target.vTcMoney = null;
    target.tvTcMoney = null;
    target.tvTcMoneyBill = null;
    target.rlTcMoney = null;
    target.llShareConfig = null;
  }
}
