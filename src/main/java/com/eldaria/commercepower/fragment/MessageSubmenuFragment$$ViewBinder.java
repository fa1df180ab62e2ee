/*
 * Connects MessageSubmenuFragment to its layout. bind finds the refresh layout, the recycler view,
 * the empty-state container and its tips text by id, casts each one and assigns it to the matching
 * target field. unbind nulls all four fields so the fragment stops referencing them.
 */
package com.eldaria.commercepower.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class MessageSubmenuFragment$$ViewBinder<T extends MessageSubmenuFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails if the id is missing from the source, and the quoted field name is what
    // the error reports.
    view = (View) finder.findRequiredView(source, R.id.srl_fragmentRecord, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.srl_fragmentRecord, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.rv_fragmentRecord, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv_fragmentRecord, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = (View) finder.findRequiredView(source, R.id.tv_emptyTips, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_emptyTips, "field 'tvEmpty'");
  }

  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.llEmpty = null;
    target.tvEmpty = null;
  }
}
