/*
 * Fills the view fields of a MyWithdrawalsActivity from an inflated layout and clears them again.
 * bind looks up each id in source through the finder and casts the result into the matching field,
 * and unbind nulls every field that bind set. A field added to the activity with a binding
 * annotation needs a matching pair of lines in both methods.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

/**
 * The type bound keeps every field assignment checked against the activity's declared field types,
 * so a field whose type changes without this class changing fails to compile.
 */
public class MyWithdrawalsActivity$$ViewBinder<T extends MyWithdrawalsActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView locates the view by id in source, and castView
   * narrows it to the field type. The quoted field name is only text for the error raised when the
   * id is missing or the cast fails.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.spinner, "field 'spinner'");
    target.spinner = (Spinner) finder.castView(view, R.id.spinner, "field 'spinner'");
    view = (View) finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = (TextView) finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = (View) finder.findRequiredView(source, R.id.et_yj, "field 'et_yj'");
    target.et_yj = (EditText) finder.castView(view, R.id.et_yj, "field 'et_yj'");
    view = (View) finder.findRequiredView(source, R.id.btn_tx, "field 'btn_tx'");
    target.btn_tx = (Button) finder.castView(view, R.id.btn_tx, "field 'btn_tx'");
    view = (View) finder.findRequiredView(source, R.id.tv_myYJ, "field 'tv_myYJ'");
    target.tv_myYJ = (TextView) finder.castView(view, R.id.tv_myYJ, "field 'tv_myYJ'");
    view = (View) finder.findRequiredView(source, R.id.tv_return_money, "field 'tv_return_money'");
    target.tv_return_money = (TextView) finder.castView(view, R.id.tv_return_money, "field 'tv_return_money'");
    view = (View) finder.findRequiredView(source, R.id.tvWithdrawalsMoney, "field 'tvWithdrawalsMoney'");
    target.tvWithdrawalsMoney = (TextView) finder.castView(view, R.id.tvWithdrawalsMoney, "field 'tvWithdrawalsMoney'");
    view = (View) finder.findRequiredView(source, R.id.tvRateZ, "field 'tvRateZ'");
    target.tvRateZ = (TextView) finder.castView(view, R.id.tvRateZ, "field 'tvRateZ'");
    view = (View) finder.findRequiredView(source, R.id.tvRateG, "field 'tvRateG'");
    target.tvRateG = (TextView) finder.castView(view, R.id.tvRateG, "field 'tvRateG'");
    // The layout ids here are snake case while the field names are camel case, so the id and the
    // quoted name no longer match as they do above.
    view = (View) finder.findRequiredView(source, R.id.tv_goto_vip, "field 'tvGotoVip'");
    target.tvGotoVip = (TextView) finder.castView(view, R.id.tv_goto_vip, "field 'tvGotoVip'");
    view = (View) finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = (View) finder.findRequiredView(source, R.id.ll_withdrawals_layout, "field 'llWithdrawalsLayout'");
    target.llWithdrawalsLayout = (LinearLayout) finder.castView(view, R.id.ll_withdrawals_layout, "field 'llWithdrawalsLayout'");
  }

  /**
   * The fields are cleared in the same order bind set them, so the activity stops holding views
   * once it is unbound.
   */
  @Override public void unbind(T target) {
    target.spinner = null;
    target.tv_money = null;
    target.et_yj = null;
    target.btn_tx = null;
    target.tv_myYJ = null;
    target.tv_return_money = null;
    target.tvWithdrawalsMoney = null;
    target.tvRateZ = null;
    target.tvRateG = null;
    target.tvGotoVip = null;
    target.tvCancel = null;
    target.llWithdrawalsLayout = null;
  }
}
