/*
 * Binds GKVipActivity's two panels, the membership radio button, the payment radio group and the
 * pay button to its fields, and routes pay button clicks to OnClick through a debounced listener.
 * unbind nulls all five fields.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class GKVipActivity$$ViewBinder<T extends GKVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_gkvip1, "field 'll_gkvip1'");
    target.ll_gkvip1 = finder.castView(view, R.id.ll_gkvip1, "field 'll_gkvip1'");
    view = finder.findRequiredView(source, R.id.ll_gkvip2, "field 'll_gkvip2'");
    target.ll_gkvip2 = finder.castView(view, R.id.ll_gkvip2, "field 'll_gkvip2'");
    view = finder.findRequiredView(source, R.id.rb_gkvip, "field 'rb_gkvip'");
    target.rb_gkvip = finder.castView(view, R.id.rb_gkvip, "field 'rb_gkvip'");
    view = finder.findRequiredView(source, R.id.rg_recharge, "field 'rg_recharge'");
    target.rg_recharge = finder.castView(view, R.id.rg_recharge, "field 'rg_recharge'");
    // btn_gkvip is both stored in btnVip and given the click listener, so one required lookup
    // serves both uses and its description names both.
    view = finder.findRequiredView(source, R.id.btn_gkvip, "field 'btnVip' and method 'OnClick'");
    target.btnVip = finder.castView(view, R.id.btn_gkvip, "field 'btnVip'");
    // The debounce stops a quick second tap from sending a second payment request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.ll_gkvip1 = null;
    target.ll_gkvip2 = null;
    target.rb_gkvip = null;
    target.rg_recharge = null;
    target.btnVip = null;
  }
}
