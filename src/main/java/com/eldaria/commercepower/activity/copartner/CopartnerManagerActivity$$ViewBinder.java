/*
 * Connects every view field of CopartnerManagerActivity to its layout view, hooks up the
 * activity's listeners, and clears those fields again on unbind. bind looks up each id with
 * findRequiredView. It passes the view through castView whenever the field is narrower than View,
 * and then assigns the field. Two clickable views forward to the single target.onClick, and the
 * mobile field's text watcher forwards to etMobileChanged. bind must finish before the activity
 * reads any of these fields, and after unbind every one of them is null again.
 */
package com.eldaria.commercepower.activity.copartner;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

/**
 * T extends the activity, so the same binder also fills the fields of any subclass. The fields
 * must be non-private for this class to write them from the same package.
 */
public class CopartnerManagerActivity$$ViewBinder<T extends CopartnerManagerActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * source is the object the views are searched in; finder knows how to search it, so one bind
     * body serves both an activity and a plain view root.
     */
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The description string only feeds the error that findRequiredView raises when the id is
        // missing from the layout. That error aborts binding, so no field after it gets set.
        view = finder.findRequiredView(source, R.id.ll_apply, "field 'llApply'");
        target.llApply = finder.castView(view, R.id.ll_apply, "field 'llApply'");
        // The description names both the field and the method because this single lookup serves
        // the field assignment and the text listener below.
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'etMobile' and method 'etMobileChanged'");
        target.etMobile = finder.castView(view, R.id.et_mobile, "field 'etMobile'");
        ((TextView) view).addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override public void afterTextChanged(Editable s) {
                // castParam checks the Editable against the CharSequence parameter of
                // etMobileChanged. The numbers identify which argument of which callback is being
                // converted, for the error message.
                target.etMobileChanged(
                    (java.lang.CharSequence) finder.castParam(s, "afterTextChanged", 0, "etMobileChanged", 0)
                );
            }
        });
        view = finder.findRequiredView(source, R.id.ll_mobile, "field 'llMobile'");
        target.llMobile = finder.castView(view, R.id.ll_mobile, "field 'llMobile'");
        view = finder.findRequiredView(source, R.id.m_type, "field 'mType'");
        target.mType = finder.castView(view, R.id.m_type, "field 'mType'");
        view = finder.findRequiredView(source, R.id.m_province, "field 'mProvince'");
        target.mProvince = finder.castView(view, R.id.m_province, "field 'mProvince'");
        view = finder.findRequiredView(source, R.id.m_province_line, "field 'mProvinceLine'");
        // The separator fields are typed as plain View, so the found view is stored without
        // castView.
        target.mProvinceLine = view;
        view = finder.findRequiredView(source, R.id.m_city_line, "field 'mCityLine'");
        target.mCityLine = view;
        view = finder.findRequiredView(source, R.id.m_city, "field 'mCity'");
        target.mCity = finder.castView(view, R.id.m_city, "field 'mCity'");
        view = finder.findRequiredView(source, R.id.m_county_line, "field 'mCountyLine'");
        target.mCountyLine = view;
        view = finder.findRequiredView(source, R.id.m_county, "field 'mCounty'");
        target.mCounty = finder.castView(view, R.id.m_county, "field 'mCounty'");
        view = finder.findRequiredView(source, R.id.m_towns_line, "field 'mTownsLine'");
        target.mTownsLine = view;
        view = finder.findRequiredView(source, R.id.m_towns, "field 'mTowns'");
        target.mTowns = finder.castView(view, R.id.m_towns, "field 'mTowns'");
        // The field name differs from the id name, so the description uses the field name, which
        // is what the activity code refers to.
        view = finder.findRequiredView(source, R.id.wv_h5, "field 'webView'");
        target.webView = finder.castView(view, R.id.wv_h5, "field 'webView'");
        view = finder.findRequiredView(source, R.id.pb_h5, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.pb_h5, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.tv_html, "field 'tv_html'");
        target.tv_html = finder.castView(view, R.id.tv_html, "field 'tv_html'");
        view = finder.findRequiredView(source, R.id.iv_protocol, "field 'ivProtocol'");
        target.ivProtocol = finder.castView(view, R.id.iv_protocol, "field 'ivProtocol'");
        view = finder.findRequiredView(source, R.id.ll_protocol, "field 'llProtocol'");
        target.llProtocol = finder.castView(view, R.id.ll_protocol, "field 'llProtocol'");
        view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol'");
        target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
        // btn and btnPay both route to target.onClick, which tells them apart by v.getId().
        // Changing either id in the layout silently stops that branch from running.
        view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
        target.btn = finder.castView(view, R.id.btn, "field 'btn'");
        // The debouncing listener drops further clicks until the current one has been handled on
        // the main thread. A quick double tap therefore submits one request rather than two.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
        target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
        view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
        target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
        view = finder.findRequiredView(source, R.id.tv_UserPhone, "field 'tvUserPhone'");
        target.tvUserPhone = finder.castView(view, R.id.tv_UserPhone, "field 'tvUserPhone'");
        view = finder.findRequiredView(source, R.id.tv_UserName, "field 'tvUserName'");
        target.tvUserName = finder.castView(view, R.id.tv_UserName, "field 'tvUserName'");
        view = finder.findRequiredView(source, R.id.tv_UserMoney, "field 'tvUserMoney'");
        target.tvUserMoney = finder.castView(view, R.id.tv_UserMoney, "field 'tvUserMoney'");
        view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
        target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
        view = finder.findRequiredView(source, R.id.rb_payAli, "field 'rbPayAli'");
        target.rbPayAli = finder.castView(view, R.id.rb_payAli, "field 'rbPayAli'");
        view = finder.findRequiredView(source, R.id.rb_payWeChat, "field 'rbPayWeChat'");
        target.rbPayWeChat = finder.castView(view, R.id.rb_payWeChat, "field 'rbPayWeChat'");
        view = finder.findRequiredView(source, R.id.rb_payYb, "field 'rbPayYb'");
        target.rbPayYb = finder.castView(view, R.id.rb_payYb, "field 'rbPayYb'");
        view = finder.findRequiredView(source, R.id.rg_Payment, "field 'rgPayment'");
        target.rgPayment = finder.castView(view, R.id.rg_Payment, "field 'rgPayment'");
        view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
        target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
        // Same debounced routing as btn; here the click leads onClick into its payment branch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.ll2, "field 'll2'");
        target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
        view = finder.findRequiredView(source, R.id.goto_off_payment, "field 'goto_off_payment'");
        target.goto_off_payment = finder.castView(view, R.id.goto_off_payment, "field 'goto_off_payment'");
        view = finder.findRequiredView(source, R.id.tv_area, "field 'tvArea'");
        target.tvArea = finder.castView(view, R.id.tv_area, "field 'tvArea'");
        view = finder.findRequiredView(source, R.id.et_address, "field 'et_address'");
        target.et_address = finder.castView(view, R.id.et_address, "field 'et_address'");
        view = finder.findRequiredView(source, R.id.tv_copartner_money, "field 'tv_copartner_money'");
        target.tv_copartner_money = finder.castView(view, R.id.tv_copartner_money, "field 'tv_copartner_money'");
        view = finder.findRequiredView(source, R.id.tv_jl, "field 'tv_jl'");
        target.tv_jl = finder.castView(view, R.id.tv_jl, "field 'tv_jl'");
        view = finder.findRequiredView(source, R.id.tv_ye, "field 'tv_ye'");
        target.tv_ye = finder.castView(view, R.id.tv_ye, "field 'tv_ye'");
        view = finder.findRequiredView(source, R.id.mLayout1, "field 'mLayout1'");
        target.mLayout1 = finder.castView(view, R.id.mLayout1, "field 'mLayout1'");
        // This is the last lookup, so a missing id anywhere above stops binding before this field
        // is assigned.
        view = finder.findRequiredView(source, R.id.mScrollViewLayout2, "field 'mScrollViewLayout2'");
        target.mScrollViewLayout2 = finder.castView(view, R.id.mScrollViewLayout2, "field 'mScrollViewLayout2'");
    }

    /**
     * Nulls each field set in bind, in the same order. The listeners attached in bind stay on the
     * views; they are not removed here. Any activity code that runs after unbind and touches these
     * fields gets a NullPointerException.
     */
    @Override public void unbind(T target) {
        target.llApply = null;
        target.etMobile = null;
        target.llMobile = null;
        target.mType = null;
        target.mProvince = null;
        target.mProvinceLine = null;
        target.mCityLine = null;
        target.mCity = null;
        target.mCountyLine = null;
        target.mCounty = null;
        target.mTownsLine = null;
        target.mTowns = null;
        target.webView = null;
        target.progressBar = null;
        target.tv_html = null;
        target.ivProtocol = null;
        target.llProtocol = null;
        target.tvProtocol = null;
        target.btn = null;
        target.ll1 = null;
        target.tv_name = null;
        target.tvUserPhone = null;
        target.tvUserName = null;
        target.tvUserMoney = null;
        target.tvMoney = null;
        target.rbPayAli = null;
        target.rbPayWeChat = null;
        target.rbPayYb = null;
        target.rgPayment = null;
        target.btnPay = null;
        target.ll2 = null;
        target.goto_off_payment = null;
        target.tvArea = null;
        target.et_address = null;
        target.tv_copartner_money = null;
        target.tv_jl = null;
        target.tv_ye = null;
        target.mLayout1 = null;
        target.mScrollViewLayout2 = null;
    }
}
