/*
 * Fills OffManagerSetActivity's view fields by looking up each resource id in the inflated layout,
 * then clears the same fields again on unbind.
 */
package com.eldaria.commercepower.activity.offManager;

import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class OffManagerSetActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.offManager.OffManagerSetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted field description when an id is missing from source, so
   * every one of these views must exist in the layout. castView then converts each view to the
   * type its field declares, so a layout element of another type fails at bind time rather than
   * later.
   */
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_purchaseRecord, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_purchaseRecord, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_emptyTips, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_emptyTips, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.at_info, "field 'atInfo'");
    target.atInfo = finder.castView(view, R.id.at_info, "field 'atInfo'");
    view = finder.findRequiredView(source, R.id.ll_top, "field 'llTop'");
    target.llTop = finder.castView(view, R.id.ll_top, "field 'llTop'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // The line field is declared as a plain View, so the found view is stored without a cast.
    target.line = view;
    view = finder.findRequiredView(source, R.id.rl_add, "field 'rl_add'");
    target.rl_add = finder.castView(view, R.id.rl_add, "field 'rl_add'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view = finder.findRequiredView(source, R.id.tv_userName, "field 'tvUserName'");
    target.tvUserName = finder.castView(view, R.id.tv_userName, "field 'tvUserName'");
    view = finder.findRequiredView(source, R.id.tv_userMobile, "field 'tvUserMobile'");
    target.tvUserMobile = finder.castView(view, R.id.tv_userMobile, "field 'tvUserMobile'");
    view = finder.findRequiredView(source, R.id.tv_userBill, "field 'tvUserBill'");
    target.tvUserBill = finder.castView(view, R.id.tv_userBill, "field 'tvUserBill'");
    view = finder.findRequiredView(source, R.id.iv_user_del, "field 'ivUserDel'");
    target.ivUserDel = finder.castView(view, R.id.iv_user_del, "field 'ivUserDel'");
  }

  /**
   * Nulls every field that bind filled, so the activity keeps no view references afterwards. Code
   * that can run later, such as dismissLoading, has to null-check these views.
   */
  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.listView = null;
    target.llEmpty = null;
    target.tvEmpty = null;
    target.atInfo = null;
    target.llTop = null;
    target.line = null;
    target.rl_add = null;
    target.btn = null;
    target.tvUserName = null;
    target.tvUserMobile = null;
    target.tvUserBill = null;
    target.ivUserDel = null;
  }
}
