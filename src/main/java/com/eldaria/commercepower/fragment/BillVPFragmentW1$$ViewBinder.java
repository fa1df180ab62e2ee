/*
 * Connects BillVPFragmentW1's layout views to its public fields: bind looks up each required view
 * by id in the source and casts it into the matching target field, and unbind clears those fields
 * so the fragment stops holding the views.
 */
package com.eldaria.commercepower.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class BillVPFragmentW1$$ViewBinder<T extends BillVPFragmentW1> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted field description when the id is absent from the
        // source, so all four views must exist in the inflated layout.
        view = (View) finder.findRequiredView(source, R.id.srl_purchaseRecord, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.srl_purchaseRecord, "field 'swipeRefreshLayout'");
        view = (View) finder.findRequiredView(source, R.id.lv_purchaseRecord, "field 'listView'");
        target.listView = finder.castView(view, R.id.lv_purchaseRecord, "field 'listView'");
        view = (View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'");
        target.llEmpty = finder.castView(view, R.id.ll_empty, "field 'llEmpty'");
        view = (View) finder.findRequiredView(source, R.id.tv_emptyTips, "field 'tvEmpty'");
        target.tvEmpty = finder.castView(view, R.id.tv_emptyTips, "field 'tvEmpty'");
    }

    @Override
    public void unbind(T target) {
        target.swipeRefreshLayout = null;
        target.listView = null;
        target.llEmpty = null;
        target.tvEmpty = null;
    }
}
