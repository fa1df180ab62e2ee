/*
 * Wires PaySqbActivity's layout to its fields. bind looks up each view by resource id through the
 * Finder, casts it into the matching field on the target, and attaches click listeners that send
 * image and pay-button taps to target.onClick. unbind clears the same fields, so the activity
 * stops holding the views. Both methods must stay in step with the activity's @Bind fields and
 * @OnClick ids.
 */
package com.eldaria.commercepower.activity.sqb;

import android.view.View;

import com.eldaria.commercepower.R;

public class PaySqbActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.sqb.PaySqbActivity> implements butterknife.ButterKnife.ViewBinder<T> {
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, so every id here
    // must exist in the bound layout. The description string names the field in that failure.
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.et_number, "field 'et_number'");
    target.et_number = finder.castView(view, R.id.et_number, "field 'et_number'");
    // This view is both a bound field and a click target, so the listener below goes on the same
    // looked-up view.
    view = finder.findRequiredView(source, R.id.sdv_userHead, "field 'sdv_userHead' and method 'onClick'");
    target.sdv_userHead = finder.castView(view, R.id.sdv_userHead, "field 'sdv_userHead'");
    // ButterKnife's debouncing listener drops rapid repeat taps before doClick runs, so a double
    // tap reaches onClick only once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll2, "field 'll2'");
    target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
    view = finder.findRequiredView(source, R.id.rg_Payment, "field 'rg_Payment'");
    target.rg_Payment = finder.castView(view, R.id.rg_Payment, "field 'rg_Payment'");
    view = finder.findRequiredView(source, R.id.wv_h5, "field 'wvH5'");
    target.wvH5 = finder.castView(view, R.id.wv_h5, "field 'wvH5'");
    view = finder.findRequiredView(source, R.id.tvPlatformPrice, "field 'tvPlatformPrice'");
    target.tvPlatformPrice = finder.castView(view, R.id.tvPlatformPrice, "field 'tvPlatformPrice'");
    view = finder.findRequiredView(source, R.id.rb_payWeChat, "field 'rbPayWeChat'");
    target.rbPayWeChat = finder.castView(view, R.id.rb_payWeChat, "field 'rbPayWeChat'");
    view = finder.findRequiredView(source, R.id.tv_total, "field 'tv_total'");
    target.tv_total = finder.castView(view, R.id.tv_total, "field 'tv_total'");
    // btn_pay has a click binding but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the fields assigned in bind; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.ll1 = null;
    target.et_number = null;
    target.sdv_userHead = null;
    target.ll2 = null;
    target.rg_Payment = null;
    target.wvH5 = null;
    target.tvPlatformPrice = null;
    target.rbPayWeChat = null;
    target.tv_total = null;
  }
}
