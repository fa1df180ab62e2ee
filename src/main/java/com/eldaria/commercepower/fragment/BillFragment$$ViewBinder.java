/*
 * Fills BillFragment's tabLayout and viewPager fields from the view by resource ID and casts each
 * one to its field type; unbind clears both. A lookup fails with the quoted field name if a view
 * is absent.
 */
package com.eldaria.commercepower.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class BillFragment$$ViewBinder<T extends BillFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tl_purchaseRecord, "field 'tabLayout'");
    target.tabLayout = finder.castView(view, R.id.tl_purchaseRecord, "field 'tabLayout'");
    view = finder.findRequiredView(source, R.id.vp_purchaseRecord, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.vp_purchaseRecord, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.tabLayout = null;
    target.viewPager = null;
  }
}
