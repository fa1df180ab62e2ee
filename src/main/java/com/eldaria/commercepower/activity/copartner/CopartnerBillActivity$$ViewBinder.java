/*
 * Connects six views of a CopartnerBillActivity to its fields by resource id when bind runs, and
 * clears those fields when unbind runs. Each view is looked up as required and then cast to the
 * field's type. A missing id or a view of another type therefore fails during bind, with a message
 * naming the field.
 */
package com.eldaria.commercepower.activity.copartner;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class CopartnerBillActivity$$ViewBinder<T extends CopartnerBillActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // The quoted field name is used only in the error message when the lookup or the cast
        // fails.
        view = (View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'");
        target.refreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.refreshLayout, "field 'refreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.lv_purchaseRecord, "field 'listView'");
        target.listView = (ListView) finder.castView(view, R.id.lv_purchaseRecord, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = (LinearLayout) finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
        view = (View) finder.findRequiredView(source, R.id.tv_emptyTips, "field 'tvEmpty'");
        target.tvEmpty = (TextView) finder.castView(view, R.id.tv_emptyTips, "field 'tvEmpty'");
        view = (View) finder.findRequiredView(source, R.id.tvUpTitleName, "field 'tvUpTitleName'");
        target.tvUpTitleName = (TextView) finder.castView(view, R.id.tvUpTitleName, "field 'tvUpTitleName'");
        view = (View) finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = (TextView) finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    }

    @Override
    public void unbind(T target) {
        // Nulling each field drops the activity's references to the views of the layout it was
        // bound to.
        target.refreshLayout = null;
        target.listView = null;
        target.llEmpty = null;
        target.tvEmpty = null;
        target.tvUpTitleName = null;
        target.tvMoney = null;
    }
}
