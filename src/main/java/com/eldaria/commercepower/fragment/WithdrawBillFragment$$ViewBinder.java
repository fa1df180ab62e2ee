/*
 * Binds WithdrawBillFragment's tab strip and pager fields to their views by id when bind runs, and
 * clears both when unbind runs. Because the fields are assigned directly, they must stay visible
 * from this package.
 */
package com.eldaria.commercepower.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class WithdrawBillFragment$$ViewBinder<T extends WithdrawBillFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.tabLayout = finder.castView((View) finder.findRequiredView(source, R.id.tl_purchaseRecord, "field 'tabLayout'"), R.id.tl_purchaseRecord, "field 'tabLayout'");
        target.viewPager = finder.castView((View) finder.findRequiredView(source, R.id.vp_purchaseRecord, "field 'viewPager'"), R.id.vp_purchaseRecord, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        target.tabLayout = null;
        target.viewPager = null;
    }
}
