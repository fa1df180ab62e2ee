/*
 * Binds PayBaseActivity's three buttons from its layout through findRequiredView and castView,
 * failing at bind time if an id is absent, and clears all three fields in unbind.
 */
package com.eldaria.commercepower.activity.contribution;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class PayBaseActivity$$ViewBinder<T extends PayBaseActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.btn1, "field 'btn1'");
        target.btn1 = (Button) finder.castView(view, R.id.btn1, "field 'btn1'");
        view = finder.findRequiredView(source, R.id.btn2, "field 'btn2'");
        target.btn2 = (Button) finder.castView(view, R.id.btn2, "field 'btn2'");
        view = finder.findRequiredView(source, R.id.btn3, "field 'btn3'");
        target.btn3 = (Button) finder.castView(view, R.id.btn3, "field 'btn3'");
    }

    /**
     * Nulls the buttons so the activity keeps no view references after unbinding.
     */
    @Override
    public void unbind(T target) {
        target.btn1 = null;
        target.btn2 = null;
        target.btn3 = null;
    }
}
