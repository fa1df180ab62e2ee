/*
 * Attaches ShopDetailActivity's view fields and click handling to the inflated layout. bind looks
 * up each id in source, casts the view and stores it on target, and unbind clears the same fields.
 * Three views share one handler, btnOnClick, which tells them apart by view id: tv_dw, tv_lxPhone
 * and btn, which is never stored in a field.
 */
package com.eldaria.commercepower.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldaria.commercepower.R;

public class ShopDetailActivity$$ViewBinder<T extends ShopDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView makes binding fail at once if the id is missing, so every id listed here
    // must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.sdv_redImg, "field 'sdv_redImg'");
    target.sdv_redImg = finder.castView(view, R.id.sdv_redImg, "field 'sdv_redImg'");
    view = finder.findRequiredView(source, R.id.tv_dw, "field 'tv_dw' and method 'btnOnClick'");
    target.tv_dw = finder.castView(view, R.id.tv_dw, "field 'tv_dw'");
    // The debouncing listener ignores a click that follows immediately after another, so a double
    // tap starts only one address lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_yyze, "field 'tv_yyze'");
    target.tv_yyze = finder.castView(view, R.id.tv_yyze, "field 'tv_yyze'");
    view = finder.findRequiredView(source, R.id.tv_lxPhone, "field 'tv_lxPhone' and method 'btnOnClick'");
    target.tv_lxPhone = finder.castView(view, R.id.tv_lxPhone, "field 'tv_lxPhone'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_receivables, "field 'iv_receivables'");
    target.iv_receivables = finder.castView(view, R.id.iv_receivables, "field 'iv_receivables'");
    // btn only gets the click handler and has no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.btn, "method 'btnOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.btnOnClick(p0);
      }
    });
  }

  /**
   * Only the fields are nulled; the listeners set in bind stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.refreshLayout = null;
    target.sdv_redImg = null;
    target.tv_dw = null;
    target.tv_yyze = null;
    target.tv_lxPhone = null;
    target.iv_receivables = null;
  }
}
