/*
 * Binds the four view fields of a BillVPFragment to views found in the given source by resource
 * id, and sets them back to null on unbind. bind must run before the fragment reads these fields.
 * findRequiredView fails when an id is missing, so the layout must contain all four views.
 */
package com.eldaria.commercepower.fragment;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class BillVPFragment$$ViewBinder<T extends com.eldaria.commercepower.fragment.BillVPFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    target.swipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.srl_purchaseRecord, "field 'swipeRefreshLayout'"), R.id.srl_purchaseRecord, "field 'swipeRefreshLayout'");
    target.listView = finder.castView(finder.findRequiredView(source, R.id.lv_purchaseRecord, "field 'listView'"), R.id.lv_purchaseRecord, "field 'listView'");
    target.llEmpty = finder.castView(finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
    target.tvEmpty = finder.castView(finder.findRequiredView(source, R.id.tv_emptyTips, "field 'tvEmpty'"), R.id.tv_emptyTips, "field 'tvEmpty'");
  }

  @Override
  public void unbind(T target) {
    // After this the fragment's view fields are null, so code that uses them must not run after
    // unbind.
    target.swipeRefreshLayout = null;
    target.listView = null;
    target.llEmpty = null;
    target.tvEmpty = null;
  }
}
