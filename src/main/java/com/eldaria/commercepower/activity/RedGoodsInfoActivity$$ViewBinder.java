/*
 * Wires the views of a RedGoodsInfoActivity layout to its fields and its buy button to OnClick,
 * then clears those fields on unbind. bind looks up each id in source through the finder.
 * findRequiredView throws if the id is absent, and the quoted text names the field or method in
 * that error. unbind is meant to follow bind and drops the view references so the activity stops
 * holding them.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldaria.commercepower.R;

public class RedGoodsInfoActivity$$ViewBinder<T extends RedGoodsInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is found first and then cast with castView to the field's declared type, so a layout
   * element of the wrong kind fails here instead of at first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_redImg, "field 'sdvRedImg'");
    target.sdvRedImg = finder.castView(view, R.id.sdv_redImg, "field 'sdvRedImg'");
    view = finder.findRequiredView(source, R.id.tv_goodsName, "field 'tvGoodsName'");
    target.tvGoodsName = finder.castView(view, R.id.tv_goodsName, "field 'tvGoodsName'");
    view = finder.findRequiredView(source, R.id.tv_GoodsPrice, "field 'tvGoodsPrice'");
    target.tvGoodsPrice = finder.castView(view, R.id.tv_GoodsPrice, "field 'tvGoodsPrice'");
    view = finder.findRequiredView(source, R.id.sdv_redLogo, "field 'sdvRedLogo'");
    target.sdvRedLogo = finder.castView(view, R.id.sdv_redLogo, "field 'sdvRedLogo'");
    view = finder.findRequiredView(source, R.id.tv_shopName, "field 'tvShopName'");
    target.tvShopName = finder.castView(view, R.id.tv_shopName, "field 'tvShopName'");
    view = finder.findRequiredView(source, R.id.tv_shopSlogan, "field 'tvShopSlogan'");
    target.tvShopSlogan = finder.castView(view, R.id.tv_shopSlogan, "field 'tvShopSlogan'");
    view = finder.findRequiredView(source, R.id.pb_h5, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.pb_h5, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.wv_h5, "field 'webView'");
    target.webView = finder.castView(view, R.id.wv_h5, "field 'webView'");
    // The button is only given a listener and is never stored, which is why unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.btn, "method 'OnClick'");
    // DebouncingOnClickListener ignores a click that follows another too closely, so a quick
    // double tap calls OnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.OnClick();
      }
    });
  }

  @Override public void unbind(T target) {
    target.sdvRedImg = null;
    target.tvGoodsName = null;
    target.tvGoodsPrice = null;
    target.sdvRedLogo = null;
    target.tvShopName = null;
    target.tvShopSlogan = null;
    target.progressBar = null;
    target.webView = null;
  }
}
