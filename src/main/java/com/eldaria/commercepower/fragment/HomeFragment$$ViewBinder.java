/*
 * Connects the home screen's layout to HomeFragment. bind looks up each required view by id in the
 * inflated source, casts it to the field's declared type and stores it on the target, so those
 * fields are usable once bind returns. Every clickable view gets its own debounced listener, and
 * all of them forward to the single handler homeOnClick, which tells them apart by view id. unbind
 * nulls the stored fields again. The listeners set here stay on the views.
 */
package com.eldaria.commercepower.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.custom.AutoScrollViewPager;
import com.eldaria.commercepower.custom.NavView;
import com.eldaria.commercepower.view.MarqueeView;

/**
 * Typed on T, so any subclass of HomeFragment is bound through the same field and method names.
 */
public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Runs in source order, one view at a time. The first id that cannot be found stops binding,
   * leaving later fields unset.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails rather than returning null when the id is absent from source. The
    // quoted text only names the binding in that failure message.
    view = finder.findRequiredView(source, R.id.srl_mainHome, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.srl_mainHome, "field 'swipeRefreshLayout'");
    // This id backs both a field and the click handler, so the message names both. One lookup
    // serves the cast and the listener below.
    view = finder.findRequiredView(source, R.id.sdv_homeHead, "field 'sdv_homeHead' and method 'homeOnClick'");
    target.sdv_homeHead = finder.castView(view, R.id.sdv_homeHead, "field 'sdv_homeHead'");
    // DebouncingOnClickListener collapses clicks that come in quick succession into one, so a
    // double tap does not start the same screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view. homeOnClick switches on its id.
        target.homeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_homeName, "field 'tv_homeName' and method 'homeOnClick'");
    target.tv_homeName = finder.castView(view, R.id.tv_homeName, "field 'tv_homeName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_addLayout, "field 'll_addLayout'");
    target.ll_addLayout = finder.castView(view, R.id.ll_addLayout, "field 'll_addLayout'");
    view = finder.findRequiredView(source, R.id.tv_todayConsume, "field 'tv_todayConsume'");
    target.tv_todayConsume = finder.castView(view, R.id.tv_todayConsume, "field 'tv_todayConsume'");
    view = finder.findRequiredView(source, R.id.tv_todayProfit, "field 'tv_todayProfit'");
    target.tv_todayProfit = finder.castView(view, R.id.tv_todayProfit, "field 'tv_todayProfit'");
    view = finder.findRequiredView(source, R.id.vp_homeFoot, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_homeFoot, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.nv_homeFoot, "field 'navView'");
    target.navView = finder.castView(view, R.id.nv_homeFoot, "field 'navView'");
    // The gg_1 field is declared as a plain View, so the found view is stored without a cast. gg_2
    // below is cast to its LinearLayout type.
    view = finder.findRequiredView(source, R.id.gg_1, "field 'gg_1'");
    target.gg_1 = view;
    view = finder.findRequiredView(source, R.id.gg_2, "field 'gg_2'");
    target.gg_2 = finder.castView(view, R.id.gg_2, "field 'gg_2'");
    view = finder.findRequiredView(source, R.id.marqueeView, "field 'marqueeView'");
    target.marqueeView = finder.castView(view, R.id.marqueeView, "field 'marqueeView'");
    // From here on the views are only looked up to attach listeners and are not kept in fields, so
    // unbind has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.tv_icon0, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon1, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon2, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon3, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon4, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon5, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon7, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon8, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_icon9, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_add, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addLayout1, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addLayout2, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addLayout3, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addLayout4, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_addLayout5, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
    // Both scan ids go to homeOnClick as well, which sends them down different branches.
    view = finder.findRequiredView(source, R.id.iv_homeScan, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_homeScanBoo, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.homeOnClick(p0);
      }
    });
  }

  /**
   * Clears only the field references. The listeners attached in bind are not removed, and they
   * still hold the target until the views themselves are released.
   */
  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.sdv_homeHead = null;
    target.tv_homeName = null;
    target.ll_addLayout = null;
    target.tv_todayConsume = null;
    target.tv_todayProfit = null;
    target.viewPager = null;
    target.navView = null;
    target.gg_1 = null;
    target.gg_2 = null;
    target.marqueeView = null;
  }
}
