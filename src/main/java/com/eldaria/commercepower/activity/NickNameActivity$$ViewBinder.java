/*
 * Binds the NickNameActivity edit field and the optional label to their views by id, and nulls
 * both on unbind. The fields are assigned directly, so they must stay non-private and in this
 * package.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class NickNameActivity$$ViewBinder<T extends NickNameActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // A required lookup, so a layout without et_nickname fails at bind time.
        view = finder.findRequiredView(source, R.id.et_nickname, "field 'etNickName'");
        target.etNickName = finder.castView(view, R.id.et_nickname, "field 'etNickName'");
        view = finder.findRequiredView(source, R.id.tv_name_text, "field 'tv_name_text'");
        target.tv_name_text = finder.castView(view, R.id.tv_name_text, "field 'tv_name_text'");
    }

    /**
     * Clears exactly the two fields set in bind.
     */
    @Override public void unbind(T target) {
        target.etNickName = null;
        target.tv_name_text = null;
    }
}
