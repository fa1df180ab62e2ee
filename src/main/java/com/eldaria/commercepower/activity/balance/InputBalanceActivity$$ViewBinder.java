/*
 * Connects the InputBalanceActivity screen's annotated fields to views in its inflated layout and
 * sends two buttons to its onClick handler. bind looks up each required view by resource id, casts
 * it to the field's declared type and stores it on the target. Both btn_pay and btn get a
 * DebouncingOnClickListener that forwards to target.onClick, which then tells the two apart by
 * view id. unbind nulls every field again, so bind must run before the activity touches any of
 * these views, and the activity must not use them after unbind.
 */
package com.eldaria.commercepower.activity.balance;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldaria.commercepower.R;

/**
 * T is bounded by InputBalanceActivity so the binder can assign the activity's package-private
 * fields directly.
 */
public class InputBalanceActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.balance.InputBalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each view is cast and stored right after it is found,
    // so at any point it holds only the latest view.
    View view;
    // findRequiredView fails when the id is absent from source, and the quoted description names
    // the field in the error, so a layout lacking any of these ids stops binding at that id.
    view = finder.findRequiredView(source, R.id.iv_pay, "field 'ivPay'");
    target.ivPay = (ImageView) finder.castView(view, R.id.iv_pay, "field 'ivPay'");
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1'");
    target.tvTitle1 = (TextView) finder.castView(view, R.id.tv_title1, "field 'tvTitle1'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = (TextView) finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    // The description mentions both a field and a method because this one view fills btnPay and is
    // also a click source for onClick.
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = (Button) finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    // The listener goes on the uncast view; DebouncingOnClickListener drops clicks that arrive
    // before the previous one has been handled, so a quick double tap runs onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // p0 is the clicked view, which lets onClick switch on its id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layotu3, "field 'layotu3'");
    target.layotu3 = (LinearLayout) finder.castView(view, R.id.layotu3, "field 'layotu3'");
    view = finder.findRequiredView(source, R.id.sdv_img, "field 'sdvImg'");
    target.sdvImg = (SimpleDraweeView) finder.castView(view, R.id.sdv_img, "field 'sdvImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = (TextView) finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = (TextView) finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = (RadioButton) finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = (RadioButton) finder.castView(view, R.id.rb2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = (RadioGroup) finder.castView(view, R.id.rg_type, "field 'rgType'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = (TextView) finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_jf_info, "field 'tvJfInfo'");
    target.tvJfInfo = (TextView) finder.castView(view, R.id.tv_jf_info, "field 'tvJfInfo'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll'");
    target.tvAll = (TextView) finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = (EditText) finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.et_input_info, "field 'etInputInfo'");
    target.etInputInfo = (EditText) finder.castView(view, R.id.et_input_info, "field 'etInputInfo'");
    // Second click source sharing onClick with btn_pay; the id switch in onClick decides between
    // them.
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = (Button) finder.castView(view, R.id.btn, "field 'btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layotu2, "field 'layotu2'");
    target.layotu2 = (LinearLayout) finder.castView(view, R.id.layotu2, "field 'layotu2'");
    view = finder.findRequiredView(source, R.id.tvWithdrawalsMoney, "field 'tvWithdrawalsMoney'");
    target.tvWithdrawalsMoney = (TextView) finder.castView(view, R.id.tvWithdrawalsMoney, "field 'tvWithdrawalsMoney'");
    view = finder.findRequiredView(source, R.id.tvRateZ, "field 'tvRateZ'");
    target.tvRateZ = (TextView) finder.castView(view, R.id.tvRateZ, "field 'tvRateZ'");
    view = finder.findRequiredView(source, R.id.tvRateG, "field 'tvRateG'");
    target.tvRateG = (TextView) finder.castView(view, R.id.tvRateG, "field 'tvRateG'");
    view = finder.findRequiredView(source, R.id.tv_goto_vip, "field 'tvGotoVip'");
    target.tvGotoVip = (TextView) finder.castView(view, R.id.tv_goto_vip, "field 'tvGotoVip'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = (TextView) finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.ll_withdrawals_layout, "field 'llWithdrawalsLayout'");
    target.llWithdrawalsLayout = (LinearLayout) finder.castView(view, R.id.ll_withdrawals_layout, "field 'llWithdrawalsLayout'");
    // Field names differ from the ids here: pb_h5 fills progressBar and wv_h5 fills webView, the
    // two public fields of the activity.
    view = finder.findRequiredView(source, R.id.pb_h5, "field 'progressBar'");
    target.progressBar = (ProgressBar) finder.castView(view, R.id.pb_h5, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.wv_h5, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.wv_h5, "field 'webView'");
  }

  /**
   * Clears every field bound above, including the two click-wired buttons; the listeners set in
   * bind are not removed from the views.
   */
  @Override
  public void unbind(T target) {
    target.ivPay = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.btnPay = null;
    target.layotu3 = null;
    target.sdvImg = null;
    target.tvName = null;
    target.tvPhone = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rgType = null;
    target.tvType = null;
    target.tvJfInfo = null;
    target.tvAll = null;
    target.etInput = null;
    target.etInputInfo = null;
    target.btn = null;
    target.layotu2 = null;
    target.tvWithdrawalsMoney = null;
    target.tvRateZ = null;
    target.tvRateG = null;
    target.tvGotoVip = null;
    target.tvCancel = null;
    target.llWithdrawalsLayout = null;
    target.progressBar = null;
    target.webView = null;
  }
}
