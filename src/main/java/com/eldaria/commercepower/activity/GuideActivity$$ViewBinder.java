/*
 * Wires GuideActivity's layout views to its fields and click handler. bind looks up each id in the
 * source view tree, casts it into the matching field, and routes both buttons to guideBtnClick.
 * unbind clears the four view fields afterwards. Every lookup is required, so an id missing from
 * the layout makes bind fail instead of leaving a null field behind.
 */
package com.eldaria.commercepower.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.custom.NavView;

public class GuideActivity$$ViewBinder <T extends GuideActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted description only names the field or method in the error thrown when the view
        // is absent or has the wrong type.
        view = finder.findRequiredView(source, R.id.vp_guide, "field 'viewPagerGuide'");
        target.viewPagerGuide = finder.castView(view, R.id.vp_guide, "field 'viewPagerGuide'");
        view = finder.findRequiredView(source, R.id.nv_guide, "field 'navView'");
        target.navView = finder.castView(view, R.id.nv_guide, "field 'navView'");
        view = finder.findRequiredView(source, R.id.ll_gotoMain, "field 'llGotoMain'");
        target.llGotoMain = finder.castView(view, R.id.ll_gotoMain, "field 'llGotoMain'");
        view = finder.findRequiredView(source, R.id.ll_spikMain, "field 'llSpikMain'");
        target.llSpikMain = finder.castView(view, R.id.ll_spikMain, "field 'llSpikMain'");
        // Both buttons share guideBtnClick, which tells them apart by view id. The debouncing
        // listener ignores a repeat click that arrives before the previous one has been handled,
        // so one tap cannot launch login or main twice.
        view = finder.findRequiredView(source, R.id.btn_login, "method 'guideBtnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.guideBtnClick(clicked);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_enter, "method 'guideBtnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.guideBtnClick(clicked);
            }
        });

    }

    @Override
    public void unbind(T target) {
        // Only the field references are dropped; the click listeners set in bind stay attached to
        // the buttons.
        target.viewPagerGuide = null;
        target.navView = null;
        target.llGotoMain = null;
        target.llSpikMain = null;
    }
}
