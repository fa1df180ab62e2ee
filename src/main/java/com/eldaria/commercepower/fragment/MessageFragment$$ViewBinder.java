/*
 * Connects MessageFragment to its layout. bind looks up the toolbar, the tab strip and the pager
 * by id in the given source, casts each one to its field type and stores it on the target. unbind
 * sets the same three fields back to null so the fragment no longer holds those views.
 */
package com.eldaria.commercepower.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class MessageFragment$$ViewBinder<T extends MessageFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing, and castView fails when the view has the
    // wrong type. The quoted field name is the label each error reports.
    view = (View) finder.findRequiredView(source, R.id.toolbar_text, "field 'toolbar'");
    target.toolbar = (Toolbar) finder.castView(view, R.id.toolbar_text, "field 'toolbar'");
    view = (View) finder.findRequiredView(source, R.id.tl_message, "field 'tabLayout'");
    target.tabLayout = (TabLayout) finder.castView(view, R.id.tl_message, "field 'tabLayout'");
    view = (View) finder.findRequiredView(source, R.id.vp_message, "field 'viewPager'");
    target.viewPager = (ViewPager) finder.castView(view, R.id.vp_message, "field 'viewPager'");
  }

  @Override public void unbind(T target) {
    target.toolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
