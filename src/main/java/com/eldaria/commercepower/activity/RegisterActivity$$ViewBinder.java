/*
 * Connects the registration screen's views to a RegisterActivity instance and sends their events
 * back to it. bind looks up each required view by id from the source, casts it to the field's type
 * and assigns it. It also adds an after-text watcher on the mobile field and debounced click
 * listeners on four views, all of which call the single BtnOnClick handler. unbind clears the same
 * fields so the activity holds no view references afterwards, but it leaves the listeners on the
 * views.
 */
package com.eldaria.commercepower.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class RegisterActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.RegisterActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // findRequiredView throws when the id is missing from the layout, naming the field from
        // the description string. castView then casts to the declared field type, so a mismatch
        // between the layout and the field shows up when bind runs, not later.
        target.ll_register1 = finder.castView(finder.findRequiredView(source, R.id.ll_register1, "field 'll_register1'"), R.id.ll_register1, "field 'll_register1'");
        target.ll_register2 = finder.castView(finder.findRequiredView(source, R.id.ll_register2, "field 'll_register2'"), R.id.ll_register2, "field 'll_register2'");

        // One lookup serves both the etMobile field and its text watcher, so the watched view is
        // the one the activity reads.
        View view = finder.findRequiredView(source, R.id.et_regMobile, "field 'etMobile' and method 'etMobileChanged'");
        target.etMobile = finder.castView(view, R.id.et_regMobile, "field 'etMobile'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // castParam converts parameter 0 of afterTextChanged (the Editable) to the type of
                // parameter 0 of etMobileChanged, a CharSequence.
                target.etMobileChanged(finder.castParam(s, "afterTextChanged", 0, "etMobileChanged", 0));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        target.etCode = finder.castView(finder.findRequiredView(source, R.id.et_regIdentify, "field 'etCode'"), R.id.et_regIdentify, "field 'etCode'");
        view = finder.findRequiredView(source, R.id.btn_identify, "field 'btnIdentify' and method 'BtnOnClick'");
        target.btnIdentify = finder.castView(view, R.id.btn_identify, "field 'btnIdentify'");
        // ButterKnife's debouncing listener ignores further clicks until its re-enable step after
        // the first click has run, so a quick double tap reaches BtnOnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                // BtnOnClick switches on the clicked view's id, which is why one handler can serve
                // all four listeners.
                target.BtnOnClick(p0);
            }


        });
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next' and method 'BtnOnClick'");
        target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.BtnOnClick(p0);
            }
        });


        // These fields are bound with no listener; the activity only reads their text.
        target.et_regPassword = finder.castView(finder.findRequiredView(source, R.id.et_regPassword, "field 'et_regPassword'"), R.id.et_regPassword, "field 'et_regPassword'");
        target.et_regPassword2 = finder.castView(finder.findRequiredView(source, R.id.et_regPassword2, "field 'et_regPassword2'"), R.id.et_regPassword2, "field 'et_regPassword2'");
        target.et_regInvite = finder.castView(finder.findRequiredView(source, R.id.et_regInvite, "field 'et_regInvite'"), R.id.et_regInvite, "field 'et_regInvite'");
        view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tv_protocol' and method 'BtnOnClick'");
        target.tv_protocol = finder.castView(view, R.id.tv_protocol, "field 'tv_protocol'");
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View p0) {
                target.BtnOnClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.btn_register, "field 'btn_register' and method 'BtnOnClick'");
        target.btn_register = finder.castView(view, R.id.btn_register, "field 'btn_register'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.BtnOnClick(p0);
            }
        });
        // In password-reset mode the activity hides ll_yqm and ll_xy.
        target.ll_yqm = finder.castView(finder.findRequiredView(source, R.id.ll_yqm, "field 'll_yqm'"), R.id.ll_yqm, "field 'll_yqm'");
        target.ll_xy = finder.castView(finder.findRequiredView(source, R.id.ll_xy, "field 'll_xy'"), R.id.ll_xy, "field 'll_xy'");
        target.iv_protocol = finder.castView(finder.findRequiredView(source, R.id.iv_protocol, "field 'iv_protocol'"), R.id.iv_protocol, "field 'iv_protocol'");
        target.ll_protocol = finder.castView(finder.findRequiredView(source, R.id.ll_protocol, "field 'll_protocol'"), R.id.ll_protocol, "field 'll_protocol'");

    }

    @Override
    public void unbind(T target) {
        // Only fields are cleared; each anonymous listener still holds the captured target for as
        // long as its view exists.
        target.ll_register1 = null;
        target.ll_register2 = null;
        target.etMobile = null;
        target.etCode = null;
        target.btnIdentify = null;
        target.btn_next = null;
        target.et_regPassword = null;
        target.et_regPassword2 = null;
        target.et_regInvite = null;
        target.tv_protocol = null;
        target.btn_register = null;
        target.ll_yqm = null;
        target.ll_xy = null;
        target.iv_protocol = null;
        target.ll_protocol = null;

    }
}
