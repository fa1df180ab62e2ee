/*
 * Binds twelve views from the layout of PayCBQuickBillActivity to its annotated fields, and later
 * clears those fields again. bind looks up each view by id in source through the ButterKnife
 * Finder, casts it to the field's type and stores it on the target. unbind sets the same fields
 * back to null. bind must run before the activity reads any of these fields, and after unbind
 * every one of them is null.
 */
package com.eldaria.commercepower.activity.contribution;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

/**
 * The bound on T lets one binder serve PayCBQuickBillActivity or any subclass, because it only
 * writes fields declared in that class.
 */
public class PayCBQuickBillActivity$$ViewBinder<T extends PayCBQuickBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // view is reused for each lookup. findRequiredView fails instead of returning null when an id
    // is absent from source, and the quoted field name is what that failure reports; castView
    // likewise fails if the view is not of the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.lv_purchaseRecord, "field 'listView'");
    target.listView = (ListView) finder.castView(view, R.id.lv_purchaseRecord, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_emptyTips, "field 'tvEmpty'");
    target.tvEmpty = (TextView) finder.castView(view, R.id.tv_emptyTips, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.tvUpTitleName, "field 'tvUpTitleName'");
    target.tvUpTitleName = (TextView) finder.castView(view, R.id.tvUpTitleName, "field 'tvUpTitleName'");
    view = finder.findRequiredView(source, R.id.tvRightTitle, "field 'tvRightTitle'");
    target.tvRightTitle = (TextView) finder.castView(view, R.id.tvRightTitle, "field 'tvRightTitle'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.rl_money, "field 'rlMoney'");
    target.rlMoney = (RelativeLayout) finder.castView(view, R.id.rl_money, "field 'rlMoney'");
    view = finder.findRequiredView(source, R.id.tvMax, "field 'tvMax'");
    target.tvMax = (TextView) finder.castView(view, R.id.tvMax, "field 'tvMax'");
    view = finder.findRequiredView(source, R.id.tvCur, "field 'tvCur'");
    target.tvCur = (TextView) finder.castView(view, R.id.tvCur, "field 'tvCur'");
    view = finder.findRequiredView(source, R.id.rl_info, "field 'rlInfo'");
    target.rlInfo = (RelativeLayout) finder.castView(view, R.id.rl_info, "field 'rlInfo'");
    view = finder.findRequiredView(source, R.id.mProgressBar, "field 'mProgressBar'");
    target.mProgressBar = (ProgressBar) finder.castView(view, R.id.mProgressBar, "field 'mProgressBar'");
  }

  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.listView = null;
    target.llEmpty = null;
    target.tvEmpty = null;
    target.tvUpTitleName = null;
    target.tvRightTitle = null;
    target.tvMoney = null;
    target.rlMoney = null;
    target.tvMax = null;
    target.tvCur = null;
    target.rlInfo = null;
    target.mProgressBar = null;
  }
}
