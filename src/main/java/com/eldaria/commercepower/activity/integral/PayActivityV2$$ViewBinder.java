/*
 * Wires the pay screen's layout views into the activity's fields and its single click handler, and
 * clears those fields again. bind looks up each id in the source, casts the view to the field's
 * declared type and assigns it. Three views (the image, the confirm button and the pay button)
 * also get a listener that forwards to the activity's onClick, which then switches on the view id.
 * unbind must follow bind and only nulls the fields; it does not detach anything from the view
 * tree.
 */
package com.eldaria.commercepower.activity.integral;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

/**
 * Generic over T so the same binder serves PayActivityV2 and any subclass; ButterKnife locates it
 * by the target class name plus the $$ViewBinder suffix.
 */
public class PayActivityV2$$ViewBinder<T extends com.eldaria.commercepower.activity.integral.PayActivityV2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the source, so every id below must exist
    // in the layout; the quoted text only names the field in that error message.
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    // This view is both stored in a field and given a click listener, so its description names
    // both uses.
    view = finder.findRequiredView(source, R.id.sdv_userHead, "field 'sdv_userHead' and method 'onClick'");
    target.sdv_userHead = finder.castView(view, R.id.sdv_userHead, "field 'sdv_userHead'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, which keeps a double tap from running onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll2, "field 'll2'");
    target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
    view = finder.findRequiredView(source, R.id.tv_UserPhone, "field 'tv_UserPhone'");
    target.tv_UserPhone = finder.castView(view, R.id.tv_UserPhone, "field 'tv_UserPhone'");
    view = finder.findRequiredView(source, R.id.tv_UserName, "field 'tv_UserName'");
    target.tv_UserName = finder.castView(view, R.id.tv_UserName, "field 'tv_UserName'");
    view = finder.findRequiredView(source, R.id.tv_UserMoney, "field 'tv_UserMoney'");
    target.tv_UserMoney = finder.castView(view, R.id.tv_UserMoney, "field 'tv_UserMoney'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
    target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
    view = finder.findRequiredView(source, R.id.rg_Payment, "field 'rg_Payment'");
    target.rg_Payment = finder.castView(view, R.id.rg_Payment, "field 'rg_Payment'");
    // The id wv_h5 feeds the field wvH5, and rb_payWeChat feeds rbPayWeChat; id and field names
    // differ here, so renaming one side means editing both strings and casts.
    view = finder.findRequiredView(source, R.id.wv_h5, "field 'wvH5'");
    target.wvH5 = finder.castView(view, R.id.wv_h5, "field 'wvH5'");
    view = finder.findRequiredView(source, R.id.rb_payWeChat, "field 'rbPayWeChat'");
    target.rbPayWeChat = finder.castView(view, R.id.rb_payWeChat, "field 'rbPayWeChat'");
    view = finder.findRequiredView(source, R.id.tv_money_info, "field 'tv_money_info'");
    target.tv_money_info = finder.castView(view, R.id.tv_money_info, "field 'tv_money_info'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'");
    target.tv_all = finder.castView(view, R.id.tv_all, "field 'tv_all'");
    view = finder.findRequiredView(source, R.id.tv_cur, "field 'tv_cur'");
    target.tv_cur = finder.castView(view, R.id.tv_cur, "field 'tv_cur'");
    view = finder.findRequiredView(source, R.id.tv_allin, "field 'tv_allin'");
    target.tv_allin = finder.castView(view, R.id.tv_allin, "field 'tv_allin'");
    view = finder.findRequiredView(source, R.id.tv_manage_title, "field 'tv_manage_title'");
    target.tv_manage_title = finder.castView(view, R.id.tv_manage_title, "field 'tv_manage_title'");
    view = finder.findRequiredView(source, R.id.tv_manage_info, "field 'tv_manage_info'");
    target.tv_manage_info = finder.castView(view, R.id.tv_manage_info, "field 'tv_manage_info'");
    view = finder.findRequiredView(source, R.id.iv_info, "field 'iv_info'");
    target.iv_info = finder.castView(view, R.id.iv_info, "field 'iv_info'");
    // btn_pay has no field, only the listener, so the activity can reach it solely through its id
    // inside onClick.
    view = finder.findRequiredView(source, R.id.btn_pay, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners set in bind stay attached to their views.
    target.ll1 = null;
    target.et_money = null;
    target.sdv_userHead = null;
    target.btn = null;
    target.ll2 = null;
    target.tv_UserPhone = null;
    target.tv_UserName = null;
    target.tv_UserMoney = null;
    target.tv_money = null;
    target.rg_Payment = null;
    target.wvH5 = null;
    target.rbPayWeChat = null;
    target.tv_money_info = null;
    target.tv_all = null;
    target.tv_cur = null;
    target.tv_allin = null;
    target.tv_manage_title = null;
    target.tv_manage_info = null;
    target.iv_info = null;
  }
}
