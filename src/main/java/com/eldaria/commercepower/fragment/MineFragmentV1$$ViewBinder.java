/*
 * Binds the views and click handlers that MineFragmentV1 declares with @Bind and @OnClick onto one
 * fragment instance, and later releases them. bind looks up each view by resource id in the
 * inflated layout, casts it into the matching target field, and for clickable views attaches a
 * listener that forwards to the fragment's single OnClick(View) method. unbind clears only the
 * view fields, so bind must run before any field is read and unbind only after the fragment stops
 * using them.
 */
package com.eldaria.commercepower.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldaria.commercepower.R;

/**
 * T is bounded by MineFragmentV1 rather than fixed to it, so a subclass of the fragment can reuse
 * this binder and still expose every field and OnClick it writes to.
 */
public class MineFragmentV1$$ViewBinder<T extends MineFragmentV1> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view or activity the Finder searches, and target receives the results; the
   * single local view is reused for every lookup, so each field assignment and setOnClickListener
   * call must come directly after its own findRequiredView.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error when the id is absent from the layout, and it uses the
    // quoted text to name the missing member, so a layout without toolbar_text cannot be bound at
    // all.
    view = finder.findRequiredView(source, R.id.toolbar_text, "field 'toolbar'");
    // castView converts the found View to the declared field type, here Toolbar, and a layout
    // whose view at this id has another class fails at this point rather than later.
    target.toolbar = finder.castView(view, R.id.toolbar_text, "field 'toolbar'");
    view = finder.findRequiredView(source, R.id.srl_mine, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.srl_mine, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.sdv_userHead, "field 'sdv_userHead'");
    target.sdv_userHead = finder.castView(view, R.id.sdv_userHead, "field 'sdv_userHead'");
    view = finder.findRequiredView(source, R.id.tv_mineName, "field 'tv_mineName'");
    target.tv_mineName = finder.castView(view, R.id.tv_mineName, "field 'tv_mineName'");
    view = finder.findRequiredView(source, R.id.tv_minePhone, "field 'tv_minePhone'");
    target.tv_minePhone = finder.castView(view, R.id.tv_minePhone, "field 'tv_minePhone'");
    view = finder.findRequiredView(source, R.id.iv_recommended, "field 'iv_recommended'");
    target.iv_recommended = finder.castView(view, R.id.iv_recommended, "field 'iv_recommended'");
    view = finder.findRequiredView(source, R.id.tv_top_left1, "field 'tv_top_left1'");
    target.tv_top_left1 = finder.castView(view, R.id.tv_top_left1, "field 'tv_top_left1'");
    view = finder.findRequiredView(source, R.id.tv_top_left2, "field 'tv_top_left2'");
    target.tv_top_left2 = finder.castView(view, R.id.tv_top_left2, "field 'tv_top_left2'");
    view = finder.findRequiredView(source, R.id.tv_top_right1, "field 'tv_top_right1'");
    target.tv_top_right1 = finder.castView(view, R.id.tv_top_right1, "field 'tv_top_right1'");
    view = finder.findRequiredView(source, R.id.tv_top_right2, "field 'tv_top_right2'");
    target.tv_top_right2 = finder.castView(view, R.id.tv_top_right2, "field 'tv_top_right2'");
    // The description names both the field and the OnClick method because this one view is stored
    // in tv_shop and also routes clicks, and both failure messages then point at the right member.
    view = finder.findRequiredView(source, R.id.tv_shop, "field 'tv_shop' and method 'OnClick'");
    target.tv_shop = finder.castView(view, R.id.tv_shop, "field 'tv_shop'");
    // DebouncingOnClickListener drops a click that arrives while a previous click is still being
    // handled, so rapid double taps call OnClick once; the view reaches OnClick as p0, and the
    // fragment switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gk, "field 'tv_gk'");
    target.tv_gk = finder.castView(view, R.id.tv_gk, "field 'tv_gk'");
    view = finder.findRequiredView(source, R.id.tv_sq, "field 'tv_sq'");
    target.tv_sq = finder.castView(view, R.id.tv_sq, "field 'tv_sq'");
    view = finder.findRequiredView(source, R.id.tv_friend_icon_left, "field 'tv_friend_icon_left'");
    target.tv_friend_icon_left = finder.castView(view, R.id.tv_friend_icon_left, "field 'tv_friend_icon_left'");
    view = finder.findRequiredView(source, R.id.tv_income_icon_right, "field 'tv_income_icon_right'");
    target.tv_income_icon_right = finder.castView(view, R.id.tv_income_icon_right, "field 'tv_income_icon_right'");
    view = finder.findRequiredView(source, R.id.tv_bind, "field 'tv_bind' and method 'OnClick'");
    target.tv_bind = finder.castView(view, R.id.tv_bind, "field 'tv_bind'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_offline_manage, "field 'tvOfflineManage' and method 'OnClick'");
    target.tvOfflineManage = finder.castView(view, R.id.tv_offline_manage, "field 'tvOfflineManage'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_offline, "field 'tvOffline' and method 'OnClick'");
    target.tvOffline = finder.castView(view, R.id.tv_offline, "field 'tvOffline'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_copartner, "field 'tvCopartner' and method 'OnClick'");
    target.tvCopartner = finder.castView(view, R.id.tv_copartner, "field 'tvCopartner'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_red, "field 'tvRed' and method 'OnClick'");
    target.tvRed = finder.castView(view, R.id.tv_red, "field 'tvRed'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    // From here on the views have no field in the fragment and are looked up only to attach a
    // click listener, which is why unbind has nothing to clear for them.
    view = finder.findRequiredView(source, R.id.tv_zhuanzhang, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gkl, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_UserInfo, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_account, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_china_card, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_bank_card, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_member_upgrade, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_income, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_more_friend, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_Setting, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_callKF, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_collection, "method 'OnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
  }

  /**
   * Only the fields set in bind are nulled, and click listeners stay attached to the views;
   * fragment code that runs after unbind, such as a late network callback, will see these fields
   * as null and has to check before using them.
   */
  @Override
  public void unbind(T target) {
    target.toolbar = null;
    target.swipeRefreshLayout = null;
    target.sdv_userHead = null;
    target.tv_mineName = null;
    target.tv_minePhone = null;
    target.iv_recommended = null;
    target.tv_top_left1 = null;
    target.tv_top_left2 = null;
    target.tv_top_right1 = null;
    target.tv_top_right2 = null;
    target.tv_shop = null;
    target.tv_gk = null;
    target.tv_sq = null;
    target.tv_friend_icon_left = null;
    target.tv_income_icon_right = null;
    target.tv_bind = null;
    target.tvOfflineManage = null;
    target.tvOffline = null;
    target.tvCopartner = null;
    target.tvRed = null;
  }
}
