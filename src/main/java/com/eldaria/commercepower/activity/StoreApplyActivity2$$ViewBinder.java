/*
 * Binds the activity's views and click handlers from a source looked up through the Finder. Each
 * required view is found by resource id, cast and stored in a field of the target. Clicks on the
 * four image slots, the address row, the type row and the submit button all go to target.apply,
 * which tells them apart by view id. Editor actions on the address field go to
 * target.onEditAction. unbind only clears the fields; the listeners set in bind stay on their
 * views.
 */
package com.eldaria.commercepower.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

/**
 * The bound T extends StoreApplyActivity2, so fields and handler methods are written and called
 * directly; those members must be visible from this package for that to compile.
 */
public class StoreApplyActivity2$$ViewBinder<T extends StoreApplyActivity2> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for each lookup, so the same view reference gets both the field
        // assignment and the listener.
        View view;
        // findRequiredView fails when the id is absent from the source, and the description string
        // names the field and method in that failure message.
        view = finder.findRequiredView(source, R.id.sdv_applyStoreImg, "field 'sdvStoreImg' and method 'apply'");
        target.sdvStoreImg = finder.castView(view, R.id.sdv_applyStoreImg, "field 'sdvStoreImg'");
        // DebouncingOnClickListener ignores a click that comes right after another, so a fast
        // double tap does not open two album dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.apply(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sdv_applyAuthImg, "field 'sdvAuthImg' and method 'apply'");
        target.sdvAuthImg = finder.castView(view, R.id.sdv_applyAuthImg, "field 'sdvAuthImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.apply(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sdv_applyIdImgA, "field 'sdvIdImgA' and method 'apply'");
        target.sdvIdImgA = finder.castView(view, R.id.sdv_applyIdImgA, "field 'sdvIdImgA'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.apply(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.sdv_applyIdImgB, "field 'sdvIdImgB' and method 'apply'");
        target.sdvIdImgB = finder.castView(view, R.id.sdv_applyIdImgB, "field 'sdvIdImgB'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.apply(p0);
            }
        });
        // A field binding only: tvCity receives no listener here, and its text is set later from
        // the city and area choices.
        target.tvCity = finder.castView((View) finder.findRequiredView(source, R.id.tv_applyCity, "field 'tvCity'"), R.id.tv_applyCity, "field 'tvCity'");
        view = (View) finder.findRequiredView(source, R.id.et_applyAddress, "field 'etAddress' and method 'onEditAction'");
        target.etAddress = finder.castView(view, R.id.et_applyAddress, "field 'etAddress'");
        ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
                return target.onEditAction(p0, p1, p2);
            }
        });
        // The remaining fields are bound without listeners; the activity adds its own focus and
        // click listeners to some of them in init.
        target.tvType = finder.castView((View) finder.findRequiredView(source, R.id.tv_applyType, "field 'tvType'"), R.id.tv_applyType, "field 'tvType'");
        target.etNick = finder.castView((View) finder.findRequiredView(source, R.id.et_applyNick, "field 'etNick'"), R.id.et_applyNick, "field 'etNick'");
        target.etApplyCode = finder.castView((View) finder.findRequiredView(source, R.id.et_applyCode, "field 'etApplyCode'"), R.id.et_applyCode, "field 'etApplyCode'");
        target.llApplyCity = finder.castView((View) finder.findRequiredView(source, R.id.ll_applyCity, "field 'llApplyCity'"), R.id.ll_applyCity, "field 'llApplyCity'");
        target.etApplyPhone=finder.castView((View)finder.findRequiredView(source,R.id.et_applyPhone,"field 'etApplyPhone'"),R.id.et_applyPhone,"field 'etApplyPhone'");
        target.iv_phone_help =finder.castView((View)finder.findRequiredView(source,R.id.iv_phone_help,"field 'iv_phone_help'"),R.id.iv_phone_help,"field 'iv_phone_help'");

        // These three views have no field; only their clicks are wired, and apply tells them apart
        // with its switch on the view id.
        view = finder.findRequiredView(source, R.id.ll_applyAddress, "method 'apply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.apply(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll_applyType, "method 'apply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.apply(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_storeApply, "method 'apply'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.apply(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Every field assigned in bind is reset to null here, so any later use of these fields on
        // the target needs a new bind.
        target.sdvStoreImg = null;
        target.sdvAuthImg = null;
        target.sdvIdImgA = null;
        target.sdvIdImgB = null;
        target.tvCity = null;
        target.etAddress = null;
        target.tvType = null;
        target.etNick = null;
        target.etApplyCode = null;
        target.llApplyCity = null;
        target.etApplyPhone =null;
        target.iv_phone_help =null;
    }
}
