/*
 * Wires the two recharge option layouts of a RechargeChoiceActivity to its layoutOnClick handler,
 * so a tap on either one calls back into the activity with the tapped view.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class RechargeChoiceActivity$$ViewBinder<T extends RechargeChoiceActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        ((View) finder.findRequiredView(source, R.id.ll_gkRecharge, "method 'layoutOnClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.layoutOnClick(view);
            }
        });
        ((View) finder.findRequiredView(source, R.id.ll_sqRecharge, "method 'layoutOnClick'"))
                .setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.layoutOnClick(view);
            }
        });
    }

    /**
     * Nothing to clear, since bind stores no view references on the target.
     */
    @Override
    public void unbind(T target) {
    }
}
