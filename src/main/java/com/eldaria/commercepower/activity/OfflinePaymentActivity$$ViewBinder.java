/*
 * Connects OfflinePaymentActivity's annotated view fields to the inflated layout, and clears them
 * again when the screen is released. bind looks up each id in the source, casts the view it finds
 * to the field's type and stores it on the target. It also attaches click listeners to the head
 * image and the submit button, and both forward to the target's single onClick. unbind only clears
 * the fields, so bind must run before the activity touches any of them.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

/**
 * The type parameter lets one binder serve the activity and its subclasses. Fields are assigned
 * directly, so in the activity they must stay non-private and in this package.
 */
public class OfflinePaymentActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.OfflinePaymentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is a required one: ButterKnife's findRequiredView throws if the id is absent from
   * source. The quoted text names the field and method in that error, so a layout missing any of
   * these ids fails here instead of later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.et_money, "field 'et_money'");
    target.et_money = finder.castView(view, R.id.et_money, "field 'et_money'");
    view = finder.findRequiredView(source, R.id.sdv_userHead, "field 'sdv_userHead' and method 'onClick'");
    target.sdv_userHead = finder.castView(view, R.id.sdv_userHead, "field 'sdv_userHead'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // on the image yields one onClick and one upload dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    // The submit button gets the same debouncing, so a fast double tap produces a single call into
    // onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Proxy, "field 'tvProxy'");
    target.tvProxy = finder.castView(view, R.id.tv_Proxy, "field 'tvProxy'");
    view = finder.findRequiredView(source, R.id.ll_Proxy, "field 'llProxy'");
    target.llProxy = finder.castView(view, R.id.ll_Proxy, "field 'llProxy'");
    view = finder.findRequiredView(source, R.id.tv_Proxy_money, "field 'tvProxyMoney'");
    target.tvProxyMoney = finder.castView(view, R.id.tv_Proxy_money, "field 'tvProxyMoney'");
    view = finder.findRequiredView(source, R.id.ll_Proxy_money, "field 'llProxyMoney'");
    target.llProxyMoney = finder.castView(view, R.id.ll_Proxy_money, "field 'llProxyMoney'");
    view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile'");
    target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
    view = finder.findRequiredView(source, R.id.ll_mobile, "field 'llMobile'");
    target.llMobile = finder.castView(view, R.id.ll_mobile, "field 'llMobile'");
    view = finder.findRequiredView(source, R.id.tv_manager_charge, "field 'tvManagerCharge'");
    target.tvManagerCharge = finder.castView(view, R.id.tv_manager_charge, "field 'tvManagerCharge'");
    view = finder.findRequiredView(source, R.id.ll_manager_charge, "field 'llManagerCharge'");
    target.llManagerCharge = finder.castView(view, R.id.ll_manager_charge, "field 'llManagerCharge'");
    view = finder.findRequiredView(source, R.id.ll_money, "field 'llMoney'");
    target.llMoney = finder.castView(view, R.id.ll_money, "field 'llMoney'");
    view = finder.findRequiredView(source, R.id.tv_jifen, "field 'tvJifen'");
    target.tvJifen = finder.castView(view, R.id.tv_jifen, "field 'tvJifen'");
    view = finder.findRequiredView(source, R.id.ll_jifen, "field 'llJifen'");
    target.llJifen = finder.castView(view, R.id.ll_jifen, "field 'llJifen'");
    view = finder.findRequiredView(source, R.id.tv_Charge, "field 'tvCharge'");
    target.tvCharge = finder.castView(view, R.id.tv_Charge, "field 'tvCharge'");
    view = finder.findRequiredView(source, R.id.ll_Charge, "field 'llCharge'");
    target.llCharge = finder.castView(view, R.id.ll_Charge, "field 'llCharge'");
    view = finder.findRequiredView(source, R.id.at_info, "field 'atInfo'");
    target.atInfo = finder.castView(view, R.id.at_info, "field 'atInfo'");
    // These two fields use ids that differ from their names. Renaming either side means keeping
    // the layout id, the field and this description string in step.
    view = finder.findRequiredView(source, R.id.pb_h5, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pb_h5, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.wv_h5, "field 'webView'");
    target.webView = finder.castView(view, R.id.wv_h5, "field 'webView'");
    view = finder.findRequiredView(source, R.id.tv_Proxy_info, "field 'tvProxyInfo'");
    target.tvProxyInfo = finder.castView(view, R.id.tv_Proxy_info, "field 'tvProxyInfo'");
    view = finder.findRequiredView(source, R.id.m_pay_type, "field 'm_pay_type'");
    target.m_pay_type = finder.castView(view, R.id.m_pay_type, "field 'm_pay_type'");
  }

  /**
   * Only the field references are cleared. The listeners attached in bind stay on the views and go
   * away together with the layout.
   */
  @Override public void unbind(T target) {
    target.ll1 = null;
    target.et_money = null;
    target.sdv_userHead = null;
    target.btn = null;
    target.tvProxy = null;
    target.llProxy = null;
    target.tvProxyMoney = null;
    target.llProxyMoney = null;
    target.etMobile = null;
    target.llMobile = null;
    target.tvManagerCharge = null;
    target.llManagerCharge = null;
    target.llMoney = null;
    target.tvJifen = null;
    target.llJifen = null;
    target.tvCharge = null;
    target.llCharge = null;
    target.atInfo = null;
    target.progressBar = null;
    target.webView = null;
    target.tvProxyInfo = null;
    target.m_pay_type = null;
  }
}
