/*
 * Connects ThirdBingActivity's annotated view fields to the views of its layout. bind looks up
 * each required id in source and stores the cast view on target. unbind clears the same five
 * fields, so the activity no longer holds those views.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class ThirdBingActivity$$ViewBinder<T extends ThirdBingActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView fails with the quoted field description if the id is absent from the
        // layout, and castView checks the view against the field's type, so a layout change
        // surfaces here at bind time.
        target.ll_ali = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_ali, "field 'll_ali'"), R.id.ll_ali, "field 'll_ali'");
        target.tv_ali = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_ali, "field 'tv_ali'"), R.id.tv_ali, "field 'tv_ali'");
        target.ll_wx = (LinearLayout) finder.castView((View) finder.findRequiredView(source, R.id.ll_wx, "field 'll_wx'"), R.id.ll_wx, "field 'll_wx'");
        target.tv_wx = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_wx, "field 'tv_wx'"), R.id.tv_wx, "field 'tv_wx'");
        target.tv_content = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_content, "field 'tv_content'"), R.id.tv_content, "field 'tv_content'");
    }

    @Override
    public void unbind(T target) {

        target.ll_ali = null;
        target.tv_ali = null;
        target.ll_wx = null;
        target.tv_wx = null;
        target.tv_content = null;
    }
}
