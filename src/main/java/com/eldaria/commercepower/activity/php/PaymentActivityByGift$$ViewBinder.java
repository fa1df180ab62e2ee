/*
 * Binds the payment screen's views into PaymentActivityByGift. bind looks up five required views
 * by id, casts each one to its field's type and hooks the pay button to onButtonOnClick; unbind
 * clears those fields again.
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

public class PaymentActivityByGift$$ViewBinder<T extends PaymentActivityByGift> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the inflated layout lacks this id, so every id used here must
    // exist in the layout; castView then casts the view to the target field's declared type.
    target.sdv_img = finder.castView((View) finder.findRequiredView(source, R.id.sdv_img, "field 'sdv_img'"), R.id.sdv_img, "field 'sdv_img'");
    target.tv_shopName = finder.castView((View) finder.findRequiredView(source, R.id.tv_shopName, "field 'tv_shopName'"), R.id.tv_shopName, "field 'tv_shopName'");
    target.rg_pay = finder.castView((View) finder.findRequiredView(source, R.id.rg_pay, "field 'rg_pay'"), R.id.rg_pay, "field 'rg_pay'");
    target.et_payNum = finder.castView((View) finder.findRequiredView(source, R.id.et_payNum, "field 'et_payNum'"), R.id.et_payNum, "field 'et_payNum'");
    target.rbPayWeChat = finder.castView((View) finder.findRequiredView(source, R.id.rb_payWeChat, "field 'rbPayWeChat'"), R.id.rb_payWeChat, "field 'rbPayWeChat'");
    View view;
    view = finder.findRequiredView(source, R.id.btn_payBtn, "method 'onButtonOnClick'");
    // The debouncing listener ignores clicks that come in before it re-enables, so a quick double
    // tap on btn_payBtn starts a single payment attempt.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onButtonOnClick();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the field references are dropped here; the click listener set in bind stays on the
    // button.
    target.sdv_img = null;
    target.tv_shopName = null;
    target.rg_pay = null;
    target.et_payNum = null;
    target.rbPayWeChat = null;
  }
}
