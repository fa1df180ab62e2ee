/*
 * Binds MyAccountActivity's tab strip and pager fields to the views with ids tl_purchaseRecord and
 * vp_purchaseRecord. A missing view or a wrong type is reported against the quoted field name, and
 * unbind clears both fields.
 */
package com.eldaria.commercepower.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class MyAccountActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.MyAccountActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_purchaseRecord, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tl_purchaseRecord, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp_purchaseRecord, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.vp_purchaseRecord, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
