/*
 * Binds the views with ids srl and rv into the activity's refreshLayout and recyclerView fields,
 * using the quoted field name in the failure message if a view is missing or has the wrong type.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class MyClassRedMarketActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.MyClassRedMarketActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.srl, "field 'refreshLayout'");
        target.refreshLayout = finder.castView(view, R.id.srl, "field 'refreshLayout'");
        view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    }

    @Override
    public void unbind(T target) {
        // Clears both view references so the activity no longer holds views after unbinding.
        target.refreshLayout = null;
        target.recyclerView = null;
    }
}
