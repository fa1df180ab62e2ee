/*
 * Connects the shop administration screen's views to the activity's fields and sends every click
 * to the activity's single OnClick handler. bind looks up each view in source through the Finder
 * and casts it into the matching field on target. For clickable views it also installs a
 * DebouncingOnClickListener that forwards to target.OnClick, which then picks an action by view
 * id. unbind clears the same ten fields, so it must be paired with the bind that set them.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.view.MSelectView_Edit2;

public class ShopAdministrationActivity$$ViewBinder<T extends ShopAdministrationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for any id that the inflated layout lacks, so the layout must be set
    // before bind runs, and every id here must exist in it.
    view = finder.findRequiredView(source, R.id.tv_shopMoney, "field 'tvShopMoney'");
    target.tvShopMoney = finder.castView(view, R.id.tv_shopMoney, "field 'tvShopMoney'");
    view = finder.findRequiredView(source, R.id.tv_shopRebate, "field 'tvShopRebate'");
    target.tvShopRebate = finder.castView(view, R.id.tv_shopRebate, "field 'tvShopRebate'");
    view = finder.findRequiredView(source, R.id.tv_shop_info, "field 'tv_shop_info' and method 'OnClick'");
    target.tv_shop_info = finder.castView(view, R.id.tv_shop_info, "field 'tv_shop_info'");
    // The view stored in the field is the same object that receives the listener. The debouncing
    // listener ignores rapid repeat taps, so a double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_yue_help, "field 'ivYueHelp'");
    target.ivYueHelp = finder.castView(view, R.id.iv_yue_help, "field 'ivYueHelp'");
    view = finder.findRequiredView(source, R.id.iv_rlbl_help, "field 'ivRlblHelp'");
    target.ivRlblHelp = finder.castView(view, R.id.iv_rlbl_help, "field 'ivRlblHelp'");
    view = finder.findRequiredView(source, R.id.ll_shop_detail, "field 'll_shop_detail' and method 'OnClick'");
    target.ll_shop_detail = finder.castView(view, R.id.ll_shop_detail, "field 'll_shop_detail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_shop_info, "field 'll_shop_info'");
    target.ll_shop_info = finder.castView(view, R.id.ll_shop_info, "field 'll_shop_info'");
    view = finder.findRequiredView(source, R.id.iv_shop_show, "field 'iv_shop_show'");
    target.iv_shop_show = finder.castView(view, R.id.iv_shop_show, "field 'iv_shop_show'");
    // rl is both a field and a click source, so taps on the whole container reach OnClick. OnClick
    // has no case for it, so such a tap does nothing.
    view = finder.findRequiredView(source, R.id.rl, "field 'rl' and method 'OnClick'");
    target.rl = finder.castView(view, R.id.rl, "field 'rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.m_SetBill, "field 'mSetBill'");
    target.mSetBill = finder.castView(view, R.id.m_SetBill, "field 'mSetBill'");
    // These five views are looked up only to attach the click forwarder. The activity keeps no
    // reference to them, which is why unbind leaves them alone.
    view = finder.findRequiredView(source, R.id.tv_shop_income, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_bind, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shop_bill, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_shopWithdrawals, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_updateShopRebate, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields that bind assigned, so the activity holds no view references
   * afterwards. The listeners already set on the views stay in place.
   */
  @Override public void unbind(T target) {
    target.tvShopMoney = null;
    target.tvShopRebate = null;
    target.tv_shop_info = null;
    target.ivYueHelp = null;
    target.ivRlblHelp = null;
    target.ll_shop_detail = null;
    target.ll_shop_info = null;
    target.iv_shop_show = null;
    target.rl = null;
    target.mSetBill = null;
  }
}
