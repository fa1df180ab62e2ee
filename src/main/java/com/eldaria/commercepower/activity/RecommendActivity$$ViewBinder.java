/*
 * Looks up the vp_accountRecord view, casts it to ViewPager and stores it in the activity's
 * viewPager field; unbind sets that field back to null so the activity stops holding the view.
 */
package com.eldaria.commercepower.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class RecommendActivity$$ViewBinder<T extends RecommendActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.viewPager = (ViewPager) finder.castView((View) finder.findRequiredView(source, R.id.vp_accountRecord, "field 'viewPager'"), R.id.vp_accountRecord, "field 'viewPager'");
    }

    @Override
    public void unbind(T target) {
        target.viewPager = null;
    }
}
