/*
 * Binds the activity's layout views to its fields and wires their listeners, then clears those
 * fields again on unbind. bind looks up each id in source through the Finder, which fails when a
 * required view is absent, and casts the view to the field's type. For the phone box and the three
 * buttons it also attaches a listener that forwards the event to the target's etMobileChanged or
 * onClick. unbind is meant to follow bind and sets every field that bind assigned back to null.
 */
package com.eldaria.commercepower.activity.integral;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

/**
 * Holds no state of its own. All work goes through the Finder and target passed in, so one
 * instance can bind any InputObjectActivityV2 or subclass.
 */
public class InputObjectActivityV2$$ViewBinder<T extends InputObjectActivityV2> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description names both the field and the method because this one view feeds two
    // bindings. It is the text used in the error raised when the view is missing from the layout.
    view = finder.findRequiredView(source, R.id.et_phone, "field 'etPhone' and method 'etMobileChanged'");
    target.etPhone = finder.castView(view, R.id.et_phone, "field 'etPhone'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable p0) {
        // castParam turns argument 0 of afterTextChanged, an Editable, into parameter 0 of
        // etMobileChanged, a CharSequence.
        target.etMobileChanged(
          finder.<CharSequence>castParam(p0, "afterTextChanged", 0, "etMobileChanged", 0)
        );
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }
    });
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.ll_mobile, "field 'llMobile'");
    target.llMobile = finder.castView(view, R.id.ll_mobile, "field 'llMobile'");
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onClick'");
    target.btnNext = finder.castView(view, R.id.btn_next, "field 'btnNext'");
    // DebouncingOnClickListener drops clicks that come too soon after a previous one, so a quick
    // double tap on next reaches onClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          // All three buttons call the same target.onClick, which tells them apart by the clicked
          // view's id.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layotu1, "field 'layotu1'");
    target.layotu1 = finder.castView(view, R.id.layotu1, "field 'layotu1'");
    view = finder.findRequiredView(source, R.id.iv_pay, "field 'ivPay'");
    target.ivPay = finder.castView(view, R.id.iv_pay, "field 'ivPay'");
    view = finder.findRequiredView(source, R.id.tv_title1, "field 'tvTitle1'");
    target.tvTitle1 = finder.castView(view, R.id.tv_title1, "field 'tvTitle1'");
    view = finder.findRequiredView(source, R.id.tv_title2, "field 'tvTitle2'");
    target.tvTitle2 = finder.castView(view, R.id.tv_title2, "field 'tvTitle2'");
    view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay' and method 'onClick'");
    target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layotu3, "field 'layotu3'");
    target.layotu3 = finder.castView(view, R.id.layotu3, "field 'layotu3'");
    view = finder.findRequiredView(source, R.id.sdv_img, "field 'sdvImg'");
    target.sdvImg = finder.castView(view, R.id.sdv_img, "field 'sdvImg'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    view = finder.findRequiredView(source, R.id.rb1, "field 'rb1'");
    target.rb1 = finder.castView(view, R.id.rb1, "field 'rb1'");
    view = finder.findRequiredView(source, R.id.rb2, "field 'rb2'");
    target.rb2 = finder.castView(view, R.id.rb2, "field 'rb2'");
    view = finder.findRequiredView(source, R.id.rg_type, "field 'rgType'");
    target.rgType = finder.castView(view, R.id.rg_type, "field 'rgType'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_type, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tv_jf_info, "field 'tvJfInfo'");
    target.tvJfInfo = finder.castView(view, R.id.tv_jf_info, "field 'tvJfInfo'");
    view = finder.findRequiredView(source, R.id.tv_all, "field 'tvAll'");
    target.tvAll = finder.castView(view, R.id.tv_all, "field 'tvAll'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.et_input, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.et_input_info, "field 'etInputInfo'");
    target.etInputInfo = finder.castView(view, R.id.et_input_info, "field 'etInputInfo'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.layotu2, "field 'layotu2'");
    target.layotu2 = finder.castView(view, R.id.layotu2, "field 'layotu2'");
    // This field keeps the id's underscore spelling, unlike the camel-cased fields above, so the
    // id and the field name must be renamed together.
    view = finder.findRequiredView(source, R.id.tv_integralInfo, "field 'tv_integralInfo'");
    target.tv_integralInfo = finder.castView(view, R.id.tv_integralInfo, "field 'tv_integralInfo'");
  }

  @Override
  public void unbind(T target) {
    // Nulling the fields drops the activity's references to the views. The listeners added in bind
    // stay attached to the views themselves and are not removed here.
    target.etPhone = null;
    target.tvMobile = null;
    target.llMobile = null;
    target.btnNext = null;
    target.layotu1 = null;
    target.ivPay = null;
    target.tvTitle1 = null;
    target.tvTitle2 = null;
    target.btnPay = null;
    target.layotu3 = null;
    target.sdvImg = null;
    target.tvName = null;
    target.tvPhone = null;
    target.rb1 = null;
    target.rb2 = null;
    target.rgType = null;
    target.tvType = null;
    target.tvJfInfo = null;
    target.tvAll = null;
    target.etInput = null;
    target.etInputInfo = null;
    target.btn = null;
    target.layotu2 = null;
    target.tv_integralInfo = null;
  }
}
