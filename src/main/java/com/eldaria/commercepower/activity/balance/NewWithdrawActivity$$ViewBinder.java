/*
 * Copies the activity's views into its fields and clears them again. bind looks up each layout id
 * in the given source with findRequiredView, casts the result to the field's type with castView,
 * and stores it on the target. unbind sets the same twenty-two fields back to null. The two
 * methods must list the same fields, and every id here must exist in the layout the target
 * inflates.
 */
package com.eldaria.commercepower.activity.balance;

import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

/**
 * The generic bound lets one binder serve NewWithdrawActivity and any subclass of it. Every field
 * it writes is declared there with package access, which is why the binder sits in the same
 * package.
 */
public class NewWithdrawActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.balance.NewWithdrawActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls. findRequiredView throws an exception quoting the given
   * description, such as "field 'tvTitle'", when the id is absent. castView casts to the declared
   * type and reports the same description on a type mismatch. Binding therefore stops at the first
   * missing or mistyped view, and later fields stay unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; its value matters only between a lookup and the cast
    // that follows it.
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_arr, "field 'ivArr'");
    target.ivArr = finder.castView(view, R.id.iv_arr, "field 'ivArr'");
    view = finder.findRequiredView(source, R.id.tv_cur_money, "field 'tvCurMoney'");
    target.tvCurMoney = finder.castView(view, R.id.tv_cur_money, "field 'tvCurMoney'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.iv_arr2, "field 'ivArr2'");
    target.ivArr2 = finder.castView(view, R.id.iv_arr2, "field 'ivArr2'");
    view = finder.findRequiredView(source, R.id.tv_account, "field 'tvAccount'");
    target.tvAccount = finder.castView(view, R.id.tv_account, "field 'tvAccount'");
    view = finder.findRequiredView(source, R.id.tv_account2, "field 'tvAccount2'");
    target.tvAccount2 = finder.castView(view, R.id.tv_account2, "field 'tvAccount2'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'etMoney'");
    target.etMoney = finder.castView(view, R.id.et_money, "field 'etMoney'");
    view = finder.findRequiredView(source, R.id.tv_info1, "field 'tvInfo1'");
    target.tvInfo1 = finder.castView(view, R.id.tv_info1, "field 'tvInfo1'");
    view = finder.findRequiredView(source, R.id.tv_info2, "field 'tvInfo2'");
    target.tvInfo2 = finder.castView(view, R.id.tv_info2, "field 'tvInfo2'");
    view = finder.findRequiredView(source, R.id.tv_info3, "field 'tvInfo3'");
    target.tvInfo3 = finder.castView(view, R.id.tv_info3, "field 'tvInfo3'");
    view = finder.findRequiredView(source, R.id.tv_info4, "field 'tvInfo4'");
    target.tvInfo4 = finder.castView(view, R.id.tv_info4, "field 'tvInfo4'");
    view = finder.findRequiredView(source, R.id.rl_1, "field 'rl1'");
    target.rl1 = finder.castView(view, R.id.rl_1, "field 'rl1'");
    view = finder.findRequiredView(source, R.id.rl_2, "field 'rl2'");
    target.rl2 = finder.castView(view, R.id.rl_2, "field 'rl2'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view = finder.findRequiredView(source, R.id.btnBill, "field 'btnBill'");
    target.btnBill = finder.castView(view, R.id.btnBill, "field 'btnBill'");
    view = finder.findRequiredView(source, R.id.tvWithdrawalsMoney, "field 'tvWithdrawalsMoney'");
    target.tvWithdrawalsMoney = finder.castView(view, R.id.tvWithdrawalsMoney, "field 'tvWithdrawalsMoney'");
    view = finder.findRequiredView(source, R.id.tvRateZ, "field 'tvRateZ'");
    target.tvRateZ = finder.castView(view, R.id.tvRateZ, "field 'tvRateZ'");
    view = finder.findRequiredView(source, R.id.tvRateG, "field 'tvRateG'");
    target.tvRateG = finder.castView(view, R.id.tvRateG, "field 'tvRateG'");
    view = finder.findRequiredView(source, R.id.tv_goto_vip, "field 'tvGotoVip'");
    target.tvGotoVip = finder.castView(view, R.id.tv_goto_vip, "field 'tvGotoVip'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.ll_withdrawals_layout, "field 'llWithdrawalsLayout'");
    target.llWithdrawalsLayout = finder.castView(view, R.id.ll_withdrawals_layout, "field 'llWithdrawalsLayout'");
  }

  /**
   * Clears exactly the fields that bind set, so the activity keeps no view references after
   * unbinding. A field added to bind needs a matching line here.
   */
  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivArr = null;
    target.tvCurMoney = null;
    target.tvTitle2 = null;
    target.ivArr2 = null;
    target.tvAccount = null;
    target.tvAccount2 = null;
    target.etMoney = null;
    target.tvInfo1 = null;
    target.tvInfo2 = null;
    target.tvInfo3 = null;
    target.tvInfo4 = null;
    target.rl1 = null;
    target.rl2 = null;
    target.btn = null;
    target.btnBill = null;
    target.tvWithdrawalsMoney = null;
    target.tvRateZ = null;
    target.tvRateG = null;
    target.tvGotoVip = null;
    target.tvCancel = null;
    target.llWithdrawalsLayout = null;
  }
}
