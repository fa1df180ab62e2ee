/*
 * Wires the activity's six view fields to views in its layout by resource id. bind finds each id
 * in source, fails if the view is absent, and casts it to the type of the matching field. unbind
 * nulls the same six fields so the activity stops holding the views, so any field added to bind
 * must also be cleared in unbind.
 */
package com.eldaria.commercepower.activity.offManager;

import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class OffManagerBillActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.offManager.OffManagerBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only names the field in the error raised when the id is missing or the
    // cast fails.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_purchaseRecord, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_purchaseRecord, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_emptyTips, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_emptyTips, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.tvUpTitleName, "field 'tvUpTitleName'");
    target.tvUpTitleName = finder.castView(view, R.id.tvUpTitleName, "field 'tvUpTitleName'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.listView = null;
    target.llEmpty = null;
    target.tvEmpty = null;
    target.tvUpTitleName = null;
    target.tvMoney = null;
  }
}
