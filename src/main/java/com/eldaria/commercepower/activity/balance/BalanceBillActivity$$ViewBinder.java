/*
 * Copies each widget of the balance bill screen from the inflated layout into the matching field
 * of BalanceBillActivity when bind runs, and sets those same fields back to null when unbind runs.
 * Both methods touch the same eleven fields, so a field added to one must be added to the other.
 * bind has to run before the activity reads any of these views.
 */
package com.eldaria.commercepower.activity.balance;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class BalanceBillActivity$$ViewBinder<T extends BalanceBillActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// findRequiredView fails with the quoted description if the id is absent from source, and
		// castView fails if the view found is not of the target type, so a mismatched layout shows
		// up here rather than as a null later.
		target.refreshLayout = (SwipeRefreshLayout) finder.castView((View) finder.findRequiredView(source, R.id.refreshLayout, "field 'refreshLayout'"), R.id.refreshLayout, "field 'refreshLayout'");
		target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.lv_purchaseRecord, "field 'listView'"), R.id.lv_purchaseRecord, "field 'listView'");
		target.llEmpty = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
		target.tvEmpty = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_emptyTips, "field 'tvEmpty'"), R.id.tv_emptyTips, "field 'tvEmpty'");
		target.tvUpTitleName = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tvUpTitleName, "field 'tvUpTitleName'"), R.id.tvUpTitleName, "field 'tvUpTitleName'");
		target.tvMoney1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money1, "field 'tvMoney1'"), R.id.tv_money1, "field 'tvMoney1'");
		target.tvMore1 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_more1, "field 'tvMore1'"), R.id.tv_more1, "field 'tvMore1'");
		target.tvMoney2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money2, "field 'tvMoney2'"), R.id.tv_money2, "field 'tvMoney2'");
		target.tvMore2 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_more2, "field 'tvMore2'"), R.id.tv_more2, "field 'tvMore2'");
		target.tvMoney3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_money3, "field 'tvMoney3'"), R.id.tv_money3, "field 'tvMoney3'");
		target.tvMore3 = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_more3, "field 'tvMore3'"), R.id.tv_more3, "field 'tvMore3'");
	}

	@Override
	public void unbind(T target) {
		// Dropping every reference lets the views be released along with the layout; any later
		// access through these fields would see null.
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
	}
}
