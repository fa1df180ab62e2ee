/*
 * Connects the shop detail screen's annotated view fields to the views of its layout. bind looks
 * up each id in the source, casts the view to the field's declared type and stores it in the
 * target. unbind clears the same fields, so the two methods must always name the same set of
 * fields. bind has to run before the activity reads any of these fields.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

/**
 * Generic over T so the same binder serves ShopDetailActivity2 and any subclass, writing straight
 * into its package-visible fields.
 */
public class ShopDetailActivity2$$ViewBinder<T extends com.eldaria.commercepower.activity.ShopDetailActivity2> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines finds the view by id and then casts it. The quoted text names the target
   * field for the error that ButterKnife raises when a required view is missing. Some field names,
   * such as tvApplyNick for tv_applyNick, differ from their ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.sdv_redImg, "field 'sdv_redImg'");
    target.sdv_redImg = finder.castView(view, R.id.sdv_redImg, "field 'sdv_redImg'");
    view = finder.findRequiredView(source, R.id.et_lxPhone, "field 'et_lxPhone'");
    target.et_lxPhone = finder.castView(view, R.id.et_lxPhone, "field 'et_lxPhone'");
    view = finder.findRequiredView(source, R.id.iv_receivables, "field 'iv_receivables'");
    target.iv_receivables = finder.castView(view, R.id.iv_receivables, "field 'iv_receivables'");
    view = finder.findRequiredView(source, R.id.tv_applyNick, "field 'tvApplyNick'");
    target.tvApplyNick = finder.castView(view, R.id.tv_applyNick, "field 'tvApplyNick'");
    view = finder.findRequiredView(source, R.id.tv_applyCity, "field 'tvApplyCity'");
    target.tvApplyCity = finder.castView(view, R.id.tv_applyCity, "field 'tvApplyCity'");
    view = finder.findRequiredView(source, R.id.ll_applyCity, "field 'llApplyCity'");
    target.llApplyCity = finder.castView(view, R.id.ll_applyCity, "field 'llApplyCity'");
    view = finder.findRequiredView(source, R.id.tv_applyAddress, "field 'tvApplyAddress'");
    target.tvApplyAddress = finder.castView(view, R.id.tv_applyAddress, "field 'tvApplyAddress'");
    view = finder.findRequiredView(source, R.id.ll_applyAddress, "field 'llApplyAddress'");
    target.llApplyAddress = finder.castView(view, R.id.ll_applyAddress, "field 'llApplyAddress'");
    view = finder.findRequiredView(source, R.id.rl_shop_income, "field 'rlShopIncome'");
    target.rlShopIncome = finder.castView(view, R.id.rl_shop_income, "field 'rlShopIncome'");
    view = finder.findRequiredView(source, R.id.rl_img_mode, "field 'rlImgMode'");
    target.rlImgMode = finder.castView(view, R.id.rl_img_mode, "field 'rlImgMode'");
    view = finder.findRequiredView(source, R.id.tv_sum, "field 'tv_sum'");
    target.tv_sum = finder.castView(view, R.id.tv_sum, "field 'tv_sum'");
    view = finder.findRequiredView(source, R.id.iv_phone_help, "field 'iv_phone_help'");
    target.iv_phone_help = finder.castView(view, R.id.iv_phone_help, "field 'iv_phone_help'");
  }

  /**
   * Nulls every field bound above so the target no longer holds the layout's views; any field
   * added to bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.sdv_redImg = null;
    target.et_lxPhone = null;
    target.iv_receivables = null;
    target.tvApplyNick = null;
    target.tvApplyCity = null;
    target.llApplyCity = null;
    target.tvApplyAddress = null;
    target.llApplyAddress = null;
    target.rlShopIncome = null;
    target.rlImgMode = null;
    target.tv_sum = null;
    target.iv_phone_help = null;
  }
}
