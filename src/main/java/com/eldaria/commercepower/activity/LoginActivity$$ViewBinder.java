/*
 * Binds the login screen's views to the matching fields of a LoginActivity and routes their events
 * to its methods, which the @Bind, @OnClick and @OnTextChanged annotations on that activity
 * describe. bind looks up each view by id in the source, casts it, stores it on the target and
 * attaches listeners. Every click listener calls the single target.btnClick, which tells the views
 * apart by id. The login-name watcher forwards only the after-change event to etLoginNameChanged.
 * unbind later clears the stored fields.
 */
package com.eldaria.commercepower.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

/**
 * The type parameter lets the same binder serve LoginActivity or any subclass of it, because all
 * access goes through fields and methods declared on LoginActivity.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. Each block finishes attaching listeners before the
        // variable is overwritten.
        View view;
        // findRequiredView fails when the id is missing from the layout, and the description
        // string goes into that error. This view gets both a field and a listener, so its
        // description names both.
        view = (View) finder.findRequiredView(source, R.id.et_loginName, "field 'etLoginName' and method 'etLoginNameChanged'");
        target.etLoginName = finder.castView(view, R.id.et_loginName, "field 'etLoginName'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
                                                     @Override
                                                     public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                                     }

                                                     @Override
                                                     public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                     }

                                                     @Override
                                                     public void afterTextChanged(Editable s) {
                                                         // castParam passes the Editable from argument 0 of
                                                         // afterTextChanged as argument 0 of
                                                         // etLoginNameChanged, typed as CharSequence.
                                                         target.etLoginNameChanged(
                                                                 finder.<CharSequence>castParam(s, "afterTextChanged", 0, "etLoginNameChanged", 0));
                                                     }
                                                 }
        );
        // This view is bound as a field only and gets no listener.
        target.etPassword = finder.castView((View) finder.findRequiredView(source, R.id.et_password, "field 'etPassword'"), R.id.et_password, "field 'etPassword'");
        view = (View) finder.findRequiredView(source, R.id.tv_loginType, "field 'tv_loginType' and method 'btnClick'");
        target.tv_loginType = finder.castView(view, R.id.tv_loginType, "field 'tv_loginType'");
        // DebouncingOnClickListener drops clicks that come in before the previous one has been
        // handled, so a fast double tap calls btnClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnClick(view);
            }
        });
        // These two layouts hold the password row and the verification-code row. btnClick and init
        // toggle their visibility by login mode.
        target.ll_password = finder.castView((View) finder.findRequiredView(source, R.id.ll_password, "field 'll_password'"), R.id.ll_password, "field 'll_password'");
        target.ll_Identify = finder.castView((View) finder.findRequiredView(source, R.id.ll_Identify, "field 'll_Identify'"), R.id.ll_Identify, "field 'll_Identify'");
        target.etCode = finder.castView((View) finder.findRequiredView(source, R.id.et_regIdentify, "field 'etCode'"), R.id.et_regIdentify, "field 'etCode'");
        view = (View) finder.findRequiredView(source, R.id.btn_identify, "field 'btnIdentify' and method 'btnClick'");
        target.btnIdentify = finder.castView(view, R.id.btn_identify, "field 'btnIdentify'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.l_iv_wecat, "field 'l_iv_wecat' and method 'btnClick'");
        target.l_iv_wecat = finder.castView(view, R.id.l_iv_wecat,
                "field 'l_iv_wecat'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnClick(view);
            }
        });

        view = (View) finder.findRequiredView(source, R.id.l_iv_zfb, "field 'l_iv_zfb' and method 'btnClick'");
        target.l_iv_zfb = finder.castView(view, R.id.l_iv_zfb,
                "field 'l_iv_zfb'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnClick(view);
            }
        });

        // The following views are bound for clicks only. They have no field on the target, so
        // unbind has nothing to clear for them.
        view = (View) finder.findRequiredView(source, R.id.login_back, "method 'btnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.btnClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_Register, "method 'btnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.btnClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.tv_forgetPassword, "method 'btnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.btnClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.btn_confirmLogin, "method 'btnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View view) {
                target.btnClick(view);
            }
        });
        view = (View) finder.findRequiredView(source, R.id.iv_x, "method 'btnClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.btnClick(view);
            }
        });
    }

    /**
     * unbind only nulls the fields set in bind. The listeners installed there stay attached to
     * their views.
     */
    @Override public void unbind(T target) {
        target.etLoginName = null;
        target.etPassword = null;
        target.tv_loginType = null;
        target.ll_password = null;
        target.ll_Identify = null;
        target.etCode = null;
        target.btnIdentify = null;
        target.l_iv_wecat=null;
        target.l_iv_zfb=null;
    }
}
