/*
 * Binds PayGiftActivity's layout views to its fields, routes two views' clicks to one onClick, and
 * clears those fields again on unbind. bind must run after the activity's content view exists,
 * because every lookup is a required one and ButterKnife throws if an id is not found.
 */
package com.eldaria.commercepower.activity.gift;

import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldaria.commercepower.R;

/**
 * The type parameter lets one binder serve PayGiftActivity and its subclasses; the target fields
 * are assigned directly, so they cannot be private.
 */
public class PayGiftActivity$$ViewBinder<T extends PayGiftActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    // sdv_userHead is both a bound field and a click source, so its description names both uses.
    view = finder.findRequiredView(source, R.id.sdv_userHead, "field 'sdv_userHead' and method 'onClick'");
    target.sdv_userHead = finder.castView(view, R.id.sdv_userHead, "field 'sdv_userHead'");
    // DebouncingOnClickListener ignores rapid repeated taps; both listeners forward to the same
    // onClick, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll2, "field 'll2'");
    target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
    view = finder.findRequiredView(source, R.id.rg_Payment, "field 'rg_Payment'");
    target.rg_Payment = finder.castView(view, R.id.rg_Payment, "field 'rg_Payment'");
    view = finder.findRequiredView(source, R.id.wv_h5, "field 'wvH5'");
    target.wvH5 = finder.castView(view, R.id.wv_h5, "field 'wvH5'");
    view = finder.findRequiredView(source, R.id.rb_payWeChat, "field 'rbPayWeChat'");
    target.rbPayWeChat = finder.castView(view, R.id.rb_payWeChat, "field 'rbPayWeChat'");
    view = finder.findRequiredView(source, R.id.tv_manage_info, "field 'tv_manage_info'");
    target.tv_manage_info = finder.castView(view, R.id.tv_manage_info, "field 'tv_manage_info'");
    view = finder.findRequiredView(source, R.id.tvGotoVip, "field 'tvGotoVip'");
    target.tvGotoVip = finder.castView(view, R.id.tvGotoVip, "field 'tvGotoVip'");
    // btn_pay only gets a click binding and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped, so the views can be collected once the activity goes
    // away; the click listeners stay on the views.
    target.ll1 = null;
    target.et_money = null;
    target.sdv_userHead = null;
    target.ll2 = null;
    target.rg_Payment = null;
    target.wvH5 = null;
    target.rbPayWeChat = null;
    target.tv_manage_info = null;
    target.tvGotoVip = null;
  }
}
