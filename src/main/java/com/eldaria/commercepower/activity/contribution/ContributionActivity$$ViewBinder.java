/*
 * Wires the activity's annotated view fields to the views in its inflated layout, and detaches
 * them again. bind looks up each view by resource id with a required lookup and casts it into the
 * matching field on the target, so every listed id must exist in the layout the activity set. The
 * quoted field name only feeds the library's error message when a view is missing. unbind sets the
 * same twelve fields back to null, and after that the activity must not touch them.
 */
package com.eldaria.commercepower.activity.contribution;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

/**
 * Writes the target's fields directly. This only works because they are public or package-private
 * and this binder sits in the same package, so making one of them private would break this class.
 */
public class ContributionActivity$$ViewBinder<T extends ContributionActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_emptyTips, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_emptyTips, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.tvUpTitleName, "field 'tvUpTitleName'");
    target.tvUpTitleName = finder.castView(view, R.id.tvUpTitleName, "field 'tvUpTitleName'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view = finder.findRequiredView(source, R.id.btn2, "field 'btn2'");
    target.btn2 = finder.castView(view, R.id.btn2, "field 'btn2'");
    view = finder.findRequiredView(source, R.id.ll_value, "field 'llValue'");
    target.llValue = finder.castView(view, R.id.ll_value, "field 'llValue'");
    view = finder.findRequiredView(source, R.id.tv_shouyi, "field 'tvShouyi'");
    target.tvShouyi = finder.castView(view, R.id.tv_shouyi, "field 'tvShouyi'");
    view = finder.findRequiredView(source, R.id.tv_yue, "field 'tvYue'");
    target.tvYue = finder.castView(view, R.id.tv_yue, "field 'tvYue'");
    view = finder.findRequiredView(source, R.id.ll_sqt, "field 'llSqt'");
    target.llSqt = finder.castView(view, R.id.ll_sqt, "field 'llSqt'");
  }

  /**
   * Must clear exactly the fields that bind sets, so a field added to bind needs a matching null
   * assignment here.
   */
  @Override
  public void unbind(T target) {
    target.refreshLayout = null;
    target.llEmpty = null;
    target.tvEmpty = null;
    target.tvUpTitleName = null;
    target.tvMoney = null;
    target.recyclerView = null;
    target.btn = null;
    target.btn2 = null;
    target.llValue = null;
    target.tvShouyi = null;
    target.tvYue = null;
    target.llSqt = null;
  }
}
