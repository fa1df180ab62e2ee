/*
 * Wires the HomeFragmentV2 layout into the fragment's fields and click handling through
 * ButterKnife. bind looks up each id in the source view, casts it to the declared type of its
 * field and stores it on the target. Ids that also carry a click handler get a debouncing listener
 * that forwards to target.homeOnClick, and that method tells the views apart by id. unbind runs
 * after bind, once the views are gone, and clears every field reference so the fragment no longer
 * holds the view tree; the click listeners stay attached to the views themselves.
 */
package com.eldaria.commercepower.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

/**
 * The type parameter lets one binder serve HomeFragmentV2 or any subclass, so the fields are
 * assigned on the caller's concrete instance.
 */
public class HomeFragmentV2$$ViewBinder<T extends com.eldaria.commercepower.fragment.HomeFragmentV2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // binding stops at the first missing id; castView then casts the found view to the type of
    // swipeRefreshLayout.
    target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.srl_mainHome, "field 'swipeRefreshLayout'"), R.id.srl_mainHome, "field 'swipeRefreshLayout'");
    // view is reused for every id that needs both a field and a listener, so each listener has to
    // be attached before the next lookup overwrites the variable.
    View view;
    view = (View) finder.findRequiredView(source, R.id.sdv_homeHead, "field 'sdv_homeHead' and method 'homeOnClick'");
    target.sdv_homeHead = finder.castView(view, R.id.sdv_homeHead, "field 'sdv_homeHead'");
    // ButterKnife's debouncing listener drops a click that arrives before the previous bound click
    // has been handled, so a quick double tap reaches homeOnClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Every handler routes to the same method, and the View passed in is what homeOnClick
        // switches on.
        target.homeOnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_homeName, "field 'tv_homeName' and method 'homeOnClick'");
    target.tv_homeName = finder.castView(view, R.id.tv_homeName, "field 'tv_homeName'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
    // These are field-only bindings with no listener. The fragment attaches its own click handling
    // to some of them later, such as ivEye, homeJf and ivHome1 to ivHome3.
    target.ll_addLayout = finder.castView((View) finder.findRequiredView(source, R.id.ll_addLayout, "field 'll_addLayout'"), R.id.ll_addLayout, "field 'll_addLayout'");
    target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.vp_homeFoot, "field 'viewPager'"), R.id.vp_homeFoot, "field 'viewPager'");
    target.navView = finder.castView((View) finder.findRequiredView(source, R.id.nv_homeFoot, "field 'navView'"), R.id.nv_homeFoot, "field 'navView'");
    target.gg_2 = finder.castView((View) finder.findRequiredView(source, R.id.gg_2, "field 'gg_2'"), R.id.gg_2, "field 'gg_2'");
    target.ivEye = finder.castView((View) finder.findRequiredView(source, R.id.iv_eye, "field 'ivEye'"), R.id.iv_eye, "field 'ivEye'");
    target.homeJf = finder.castView((View) finder.findRequiredView(source, R.id.home_jf, "field 'homeJf'"), R.id.home_jf, "field 'homeJf'");
    view = (View) finder.findRequiredView(source, R.id.ll_shoukuan, "field 'llShoukuan' and method 'homeOnClick'");
    target.llShoukuan = finder.castView(view, R.id.ll_shoukuan, "field 'llShoukuan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_homeScan, "field 'llHomeScan' and method 'homeOnClick'");
    target.llHomeScan = finder.castView(view, R.id.ll_homeScan, "field 'llHomeScan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
    target.tvShouyi = finder.castView((View) finder.findRequiredView(source, R.id.tv_shouyi, "field 'tvShouyi'"), R.id.tv_shouyi, "field 'tvShouyi'");
    target.tvYue = finder.castView((View) finder.findRequiredView(source, R.id.tv_yue, "field 'tvYue'"), R.id.tv_yue, "field 'tvYue'");
    target.ivHome1 = finder.castView((View) finder.findRequiredView(source, R.id.iv_home1, "field 'ivHome1'"), R.id.iv_home1, "field 'ivHome1'");
    target.ivHome2 = finder.castView((View) finder.findRequiredView(source, R.id.iv_home2, "field 'ivHome2'"), R.id.iv_home2, "field 'ivHome2'");
    target.ivHome3 = finder.castView((View) finder.findRequiredView(source, R.id.iv_home3, "field 'ivHome3'"), R.id.iv_home3, "field 'ivHome3'");
    target.marqueeView = finder.castView((View) finder.findRequiredView(source, R.id.marqueeView, "field 'marqueeView'"), R.id.marqueeView, "field 'marqueeView'");
    // From here on the ids are bound for clicks only and get no field, so the fragment reaches
    // these views only through the View argument of homeOnClick.
    view = (View) finder.findRequiredView(source, R.id.tv_icon0, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_icon1, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_icon2, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_icon4, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_icon5, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_icon7, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_icon8, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_icon9, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
    // iv_add opens ll_addLayout. The tv_addLayout ids below are the entries inside that layout,
    // and homeOnClick hides the layout again on every tap it receives.
    view = (View) finder.findRequiredView(source, R.id.iv_add, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_addLayout1, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_addLayout2, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_addLayout3, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_addLayout4, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_addLayout5, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.tv_homeScanBoo, "method 'homeOnClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.homeOnClick(v);
      }
    });
  }

  /**
   * Clears exactly the seventeen fields that bind assigned. The fragment's null checks on
   * ll_addLayout, homeJf, tvShouyi and tvYue depend on these being null after unbind.
   */
  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.sdv_homeHead = null;
    target.tv_homeName = null;
    target.ll_addLayout = null;
    target.viewPager = null;
    target.navView = null;
    target.gg_2 = null;
    target.ivEye = null;
    target.homeJf = null;
    target.llShoukuan = null;
    target.llHomeScan = null;
    target.tvShouyi = null;
    target.tvYue = null;
    target.ivHome1 = null;
    target.ivHome2 = null;
    target.ivHome3 = null;
    target.marqueeView = null;
  }
}
