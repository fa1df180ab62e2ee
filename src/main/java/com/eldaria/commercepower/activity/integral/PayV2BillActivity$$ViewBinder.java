/*
 * Wires the layout views of PayV2BillActivity into its fields and clears them again. bind looks up
 * each required view by resource id in the given source, casts it to the field's declared type and
 * assigns it. unbind sets every one of those fields back to null. The two methods must cover the
 * same seventeen fields, and the @Bind annotations in the activity name the same ids.
 */
package com.eldaria.commercepower.activity.integral;

import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

/**
 * Generic over T, so the binder also serves subclasses of PayV2BillActivity; it writes
 * package-visible fields directly, which works because it sits in the same package.
 */
public class PayV2BillActivity$$ViewBinder<T extends PayV2BillActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup; each result is cast and stored before the
    // next lookup overwrites it.
    View view;
    // The quoted text only labels the field in the failure raised when the id is absent from
    // source; a missing view stops binding at that point, so later fields stay unassigned.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
    target.refreshLayout = finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
    // The id and the field name differ here: the view with id lv_purchaseRecord is stored in
    // listView.
    view = finder.findRequiredView(source, R.id.lv_purchaseRecord, "field 'listView'");
    target.listView = finder.castView(view, R.id.lv_purchaseRecord, "field 'listView'");
    view = finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
    target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
    view = finder.findRequiredView(source, R.id.tv_emptyTips, "field 'tvEmpty'");
    target.tvEmpty = finder.castView(view, R.id.tv_emptyTips, "field 'tvEmpty'");
    view = finder.findRequiredView(source, R.id.tvUpTitleName, "field 'tvUpTitleName'");
    target.tvUpTitleName = finder.castView(view, R.id.tvUpTitleName, "field 'tvUpTitleName'");
    view = finder.findRequiredView(source, R.id.tv_money1, "field 'tvMoney1'");
    target.tvMoney1 = finder.castView(view, R.id.tv_money1, "field 'tvMoney1'");
    view = finder.findRequiredView(source, R.id.tv_more1, "field 'tvMore1'");
    target.tvMore1 = finder.castView(view, R.id.tv_more1, "field 'tvMore1'");
    view = finder.findRequiredView(source, R.id.tv_money2, "field 'tvMoney2'");
    target.tvMoney2 = finder.castView(view, R.id.tv_money2, "field 'tvMoney2'");
    view = finder.findRequiredView(source, R.id.tv_more2, "field 'tvMore2'");
    target.tvMore2 = finder.castView(view, R.id.tv_more2, "field 'tvMore2'");
    view = finder.findRequiredView(source, R.id.tv_money3, "field 'tvMoney3'");
    target.tvMoney3 = finder.castView(view, R.id.tv_money3, "field 'tvMoney3'");
    view = finder.findRequiredView(source, R.id.tv_more3, "field 'tvMore3'");
    target.tvMore3 = finder.castView(view, R.id.tv_more3, "field 'tvMore3'");
    view = finder.findRequiredView(source, R.id.tv_money4, "field 'tvMoney4'");
    target.tvMoney4 = finder.castView(view, R.id.tv_money4, "field 'tvMoney4'");
    view = finder.findRequiredView(source, R.id.tv_more4, "field 'tvMore4'");
    target.tvMore4 = finder.castView(view, R.id.tv_more4, "field 'tvMore4'");
    view = finder.findRequiredView(source, R.id.tv_money5, "field 'tvMoney5'");
    target.tvMoney5 = finder.castView(view, R.id.tv_money5, "field 'tvMoney5'");
    view = finder.findRequiredView(source, R.id.tv_more5, "field 'tvMore5'");
    target.tvMore5 = finder.castView(view, R.id.tv_more5, "field 'tvMore5'");
    // Rows 4 and 5 are bound like the rest; the activity later shows or hides them after a
    // permission reply.
    view = finder.findRequiredView(source, R.id.rlLayout4, "field 'rlLayout4'");
    target.rlLayout4 = finder.castView(view, R.id.rlLayout4, "field 'rlLayout4'");
    view = finder.findRequiredView(source, R.id.rlLayout5, "field 'rlLayout5'");
    target.rlLayout5 = finder.castView(view, R.id.rlLayout5, "field 'rlLayout5'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the target's references to the views; any field added to
    // bind needs a matching line here.
    target.refreshLayout = null;
    target.listView = null;
    target.llEmpty = null;
    target.tvEmpty = null;
    target.tvUpTitleName = null;
    target.tvMoney1 = null;
    target.tvMore1 = null;
    target.tvMoney2 = null;
    target.tvMore2 = null;
    target.tvMoney3 = null;
    target.tvMore3 = null;
    target.tvMoney4 = null;
    target.tvMore4 = null;
    target.tvMoney5 = null;
    target.tvMore5 = null;
    target.rlLayout4 = null;
    target.rlLayout5 = null;
  }
}
