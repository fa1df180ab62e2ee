/*
 * Binds GKHYActivity's views. bind looks up six TextViews by id and assigns them to the activity's
 * fields, then attaches click listeners to four more views that all forward to onViewClick, which
 * tells them apart by id. unbind clears only the six field references; the click listeners stay on
 * their views.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class GKHYActivity$$ViewBinder<T extends GKHYActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup uses findRequiredView, so a layout lacking any of these ids fails here with the
   * quoted field or method description instead of leaving a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_gkvipType, "field 'tv_gkvipType'");
    target.tv_gkvipType = finder.castView(view, R.id.tv_gkvipType, "field 'tv_gkvipType'");
    view = finder.findRequiredView(source, R.id.tv_gkvipType2, "field 'tv_gkvipType2'");
    target.tv_gkvipType2 = finder.castView(view, R.id.tv_gkvipType2, "field 'tv_gkvipType2'");
    view = finder.findRequiredView(source, R.id.tv_startVip, "field 'tv_startVip'");
    target.tv_startVip = finder.castView(view, R.id.tv_startVip, "field 'tv_startVip'");
    view = finder.findRequiredView(source, R.id.tv_endVip, "field 'tv_endVip'");
    target.tv_endVip = finder.castView(view, R.id.tv_endVip, "field 'tv_endVip'");
    view = finder.findRequiredView(source, R.id.tv_xf, "field 'tv_xf'");
    target.tv_xf = finder.castView(view, R.id.tv_xf, "field 'tv_xf'");
    view = finder.findRequiredView(source, R.id.tv_cardNumber, "field 'tv_cardNumber'");
    target.tv_cardNumber = finder.castView(view, R.id.tv_cardNumber, "field 'tv_cardNumber'");
    // The four clickable views are not stored; the local view is reused only to attach a listener
    // to each.
    view = finder.findRequiredView(source, R.id.tv_gkText, "method 'onViewClick'");
    // DebouncingOnClickListener drops a repeat click that arrives before the previous one is
    // handled, so a quick double tap does not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gkIn, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bankCard, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_gkvipType, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the six fields are nulled, so the target must not update its TextViews after unbinding.
   */
  @Override public void unbind(T target) {
    target.tv_gkvipType = null;
    target.tv_gkvipType2 = null;
    target.tv_startVip = null;
    target.tv_endVip = null;
    target.tv_xf = null;
    target.tv_cardNumber = null;
  }
}
