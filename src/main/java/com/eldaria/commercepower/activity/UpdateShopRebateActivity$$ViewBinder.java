/*
 * Binds UpdateShopRebateActivity's rebate input and hint label to its layout, and routes taps on
 * tv_1 and tv_2 to the activity's single OnClick method, which tells them apart by view id. The
 * listeners are DebouncingOnClickListener instances, which drop repeat taps in quick succession.
 * unbind clears only the two fields, and the listeners stay on the views.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class UpdateShopRebateActivity$$ViewBinder<T extends UpdateShopRebateActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        target.etShopRebate = (EditText) finder.castView((View) finder.findRequiredView(source, R.id.et_shopRebate, "field 'etShopRebate'"), R.id.et_shopRebate, "field 'etShopRebate'");
        target.tv_text = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_text, "field 'tv_text'"), R.id.tv_text, "field 'tv_text'");
        ((View) finder.findRequiredView(source, R.id.tv_1, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
        ((View) finder.findRequiredView(source, R.id.tv_2, "method 'OnClick'")).setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });

    }

    @Override
    public void unbind(T target) {

        target.etShopRebate = null;
        target.tv_text = null;
    }
}
