/*
 * Binds HelpActivity's fields to the views in its layout and routes their clicks to one handler.
 * bind looks up each view by id in source, casts it into the matching field, and gives the nine
 * clickable views (rl_phone and the eight *_btn views) a DebouncingOnClickListener that calls
 * target.onClick. That single method then picks the action by view id. unbind sets every field
 * that bind filled back to null, so it pairs with a prior bind, and the fields must not be read
 * after it. findRequiredView throws if an id is missing from the layout, and the quoted
 * description names the field in that error.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class HelpActivity$$ViewBinder<T extends HelpActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The single local view is reused for every lookup, and each listener is attached right after
   * its cast. Each id's find, cast and setOnClickListener steps must stay together, or a listener
   * lands on the wrong view.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    // The description mentions both the field and onClick because this view is stored and also
    // made clickable, so a failed lookup reports both uses.
    view = finder.findRequiredView(source, R.id.rl_phone, "field 'rlPhone' and method 'onClick'");
    target.rlPhone = finder.castView(view, R.id.rl_phone, "field 'rlPhone'");
    // The debouncing listener suppresses rapid repeat clicks, so a double tap on the phone row
    // starts only one dialer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Label views such as tvQq1 are bound without a listener. onClick reads their text when the
    // paired button is pressed.
    view = finder.findRequiredView(source, R.id.tv_qq1, "field 'tvQq1'");
    target.tvQq1 = finder.castView(view, R.id.tv_qq1, "field 'tvQq1'");
    view = finder.findRequiredView(source, R.id.tv_qq_btn1, "field 'tvQqBtn1' and method 'onClick'");
    target.tvQqBtn1 = finder.castView(view, R.id.tv_qq_btn1, "field 'tvQqBtn1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq2, "field 'tvQq2'");
    target.tvQq2 = finder.castView(view, R.id.tv_qq2, "field 'tvQq2'");
    view = finder.findRequiredView(source, R.id.tv_qq_btn2, "field 'tvQqBtn2' and method 'onClick'");
    target.tvQqBtn2 = finder.castView(view, R.id.tv_qq_btn2, "field 'tvQqBtn2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wx1, "field 'tvWx1'");
    target.tvWx1 = finder.castView(view, R.id.tv_wx1, "field 'tvWx1'");
    view = finder.findRequiredView(source, R.id.tv_wx_btn1, "field 'tvWxBtn1' and method 'onClick'");
    target.tvWxBtn1 = finder.castView(view, R.id.tv_wx_btn1, "field 'tvWxBtn1'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wx2, "field 'tvWx2'");
    target.tvWx2 = finder.castView(view, R.id.tv_wx2, "field 'tvWx2'");
    view = finder.findRequiredView(source, R.id.tv_wx_btn2, "field 'tvWxBtn2' and method 'onClick'");
    target.tvWxBtn2 = finder.castView(view, R.id.tv_wx_btn2, "field 'tvWxBtn2'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wx3, "field 'tvWx3'");
    target.tvWx3 = finder.castView(view, R.id.tv_wx3, "field 'tvWx3'");
    view = finder.findRequiredView(source, R.id.tv_wx_btn3, "field 'tvWxBtn3' and method 'onClick'");
    target.tvWxBtn3 = finder.castView(view, R.id.tv_wx_btn3, "field 'tvWxBtn3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_wx4, "field 'tvWx4'");
    target.tvWx4 = finder.castView(view, R.id.tv_wx4, "field 'tvWx4'");
    view = finder.findRequiredView(source, R.id.tv_wx_btn4, "field 'tvWxBtn4' and method 'onClick'");
    target.tvWxBtn4 = finder.castView(view, R.id.tv_wx_btn4, "field 'tvWxBtn4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq3, "field 'tvQq3'");
    target.tvQq3 = finder.castView(view, R.id.tv_qq3, "field 'tvQq3'");
    view = finder.findRequiredView(source, R.id.tv_qq_btn3, "field 'tvQqBtn3' and method 'onClick'");
    target.tvQqBtn3 = finder.castView(view, R.id.tv_qq_btn3, "field 'tvQqBtn3'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_qq4, "field 'tvQq4'");
    target.tvQq4 = finder.castView(view, R.id.tv_qq4, "field 'tvQq4'");
    view = finder.findRequiredView(source, R.id.tv_qq_btn4, "field 'tvQqBtn4' and method 'onClick'");
    target.tvQqBtn4 = finder.castView(view, R.id.tv_qq_btn4, "field 'tvQqBtn4'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  /**
   * Clears all eighteen fields that bind filled, in the same set. The listeners stay on the views,
   * so a click arriving after unbind would call onClick with null fields.
   */
  @Override public void unbind(T target) {
    target.tvPhone = null;
    target.rlPhone = null;
    target.tvQq1 = null;
    target.tvQqBtn1 = null;
    target.tvQq2 = null;
    target.tvQqBtn2 = null;
    target.tvWx1 = null;
    target.tvWxBtn1 = null;
    target.tvWx2 = null;
    target.tvWxBtn2 = null;
    target.tvWx3 = null;
    target.tvWxBtn3 = null;
    target.tvWx4 = null;
    target.tvWxBtn4 = null;
    target.tvQq3 = null;
    target.tvQqBtn3 = null;
    target.tvQq4 = null;
    target.tvQqBtn4 = null;
  }
}
