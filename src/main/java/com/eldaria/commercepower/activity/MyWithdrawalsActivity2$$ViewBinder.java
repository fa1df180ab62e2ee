/*
 * Wires the seven views of the withdrawal screen into the fields of a MyWithdrawalsActivity2 and
 * later clears them. bind looks up each view by its id under source, casts it, and stores it in
 * the matching field. unbind nulls the same fields. The fields are assigned directly, so they must
 * not be private, and this binder must stay in the activity's package.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class MyWithdrawalsActivity2$$ViewBinder<T extends MyWithdrawalsActivity2> implements ButterKnife.ViewBinder<T> {
    /**
     * Each field uses a required lookup, so a layout missing any of these ids fails here at bind
     * time rather than later. The quoted field name is only used as the description in that
     * failure.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tv_money'");
        target.tv_money = finder.castView(view, R.id.tv_money, "field 'tv_money'");
        view = finder.findRequiredView(source, R.id.et_yj, "field 'et_yj'");
        target.et_yj = finder.castView(view, R.id.et_yj, "field 'et_yj'");
        view = finder.findRequiredView(source, R.id.btn_tx, "field 'btn_tx'");
        target.btn_tx = finder.castView(view, R.id.btn_tx, "field 'btn_tx'");
        view = finder.findRequiredView(source, R.id.tv_myYJ, "field 'tv_myYJ'");
        target.tv_myYJ = finder.castView(view, R.id.tv_myYJ, "field 'tv_myYJ'");
        view = finder.findRequiredView(source, R.id.iv_card, "field 'iv_card'");
        target.iv_card = finder.castView(view, R.id.iv_card, "field 'iv_card'");
        view = finder.findRequiredView(source, R.id.tv_return_money, "field 'tv_return_money'");
        target.tv_return_money = finder.castView(view, R.id.tv_return_money, "field 'tv_return_money'");
        view = finder.findRequiredView(source, R.id.tv_crad_name, "field 'tv_crad_name'");
        target.tv_crad_name = finder.castView(view, R.id.tv_crad_name, "field 'tv_crad_name'");
    }

    /**
     * Clears exactly the fields set in bind, so the activity no longer holds the views after it is
     * unbound.
     */
    @Override public void unbind(T target) {
        target.tv_money = null;
        target.et_yj = null;
        target.btn_tx = null;
        target.tv_myYJ = null;
        target.iv_card = null;
        target.tv_return_money = null;
        target.tv_crad_name = null;
    }
}
