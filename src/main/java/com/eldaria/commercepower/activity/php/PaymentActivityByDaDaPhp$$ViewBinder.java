/*
 * Binds the payment screen's views to the activity's fields once its layout exists, and clears
 * them again on unbind. bind looks up each required view by id, casts it to the field's type and
 * stores it on the target. The pay button gets a debouncing click listener that calls
 * onButtonOnClick. unbind nulls the same six fields so the activity no longer holds the views.
 */
package com.eldaria.commercepower.activity.php;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldaria.commercepower.R;

public class PaymentActivityByDaDaPhp$$ViewBinder<T extends PaymentActivityByDaDaPhp> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails when an id is absent from the inflated layout, and the quoted label
   * names the field or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_img, "field 'sdv_img'");
    target.sdv_img = finder.castView(view, R.id.sdv_img, "field 'sdv_img'");
    view = finder.findRequiredView(source, R.id.tv_shopName, "field 'tv_shopName'");
    target.tv_shopName = finder.castView(view, R.id.tv_shopName, "field 'tv_shopName'");
    view = finder.findRequiredView(source, R.id.rg_pay, "field 'rg_pay'");
    target.rg_pay = finder.castView(view, R.id.rg_pay, "field 'rg_pay'");
    view = finder.findRequiredView(source, R.id.et_payNum, "field 'et_payNum'");
    target.et_payNum = finder.castView(view, R.id.et_payNum, "field 'et_payNum'");
    view = finder.findRequiredView(source, R.id.rb_payWeChat, "field 'rbPayWeChat'");
    target.rbPayWeChat = finder.castView(view, R.id.rb_payWeChat, "field 'rbPayWeChat'");
    view = finder.findRequiredView(source, R.id.rb_payAli, "field 'rbPayAli'");
    target.rbPayAli = finder.castView(view, R.id.rb_payAli, "field 'rbPayAli'");
    // The pay button is only looked up to attach its listener and is never stored, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn_payBtn, "method 'onButtonOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onButtonOnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.sdv_img = null;
    target.tv_shopName = null;
    target.rg_pay = null;
    target.et_payNum = null;
    target.rbPayWeChat = null;
    target.rbPayAli = null;
  }
}
