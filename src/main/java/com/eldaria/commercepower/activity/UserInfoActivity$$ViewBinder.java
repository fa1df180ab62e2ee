/*
 * Wires a UserInfoActivity to its layout: it finds each view by resource id in the given source,
 * stores it in the matching target field, and attaches click handlers to the profile rows. bind
 * fills ten view fields and registers seven row listeners, all of which call the activity's single
 * onLLClick; that method tells the rows apart by view id. unbind nulls the same ten fields, so it
 * only makes sense after bind and before the target is reused.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class UserInfoActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.UserInfoActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup goes through findRequiredView, so a layout without one of these ids fails here
   * during binding rather than leaving a null field to crash later. The quoted string names the
   * field or method for that failure's message, and castView converts the found View to the
   * field's declared type.
   */
  @Override public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    target.tvNickName = finder.castView(finder.<android.view.View>findRequiredView(source, R.id.tv_nickname, "field 'tvNickName'"), R.id.tv_nickname, "field 'tvNickName'");
    target.tvRealName = finder.castView(finder.<android.view.View>findRequiredView(source, R.id.tv_RealName, "field 'tvRealName'"), R.id.tv_RealName, "field 'tvRealName'");
    target.sdv_userHead = finder.castView(finder.<android.view.View>findRequiredView(source, R.id.sdv_userHead, "field 'sdv_userHead'"), R.id.sdv_userHead, "field 'sdv_userHead'");
    target.tvAccountName = finder.castView(finder.<android.view.View>findRequiredView(source, R.id.tv_account_name, "field 'tvAccountName'"), R.id.tv_account_name, "field 'tvAccountName'");
    target.tvLocation = finder.castView(finder.<android.view.View>findRequiredView(source, R.id.tv_location, "field 'tvLocation'"), R.id.tv_location, "field 'tvLocation'");
    target.tv_mobile_binding = finder.castView(finder.<android.view.View>findRequiredView(source, R.id.tv_mobile_binding, "field 'tv_mobile_binding'"), R.id.tv_mobile_binding, "field 'tv_mobile_binding'");
    target.mSwitch = finder.castView(finder.<android.view.View>findRequiredView(source, R.id.switch_gender, "field 'mSwitch'"), R.id.switch_gender, "field 'mSwitch'");
    // The field tvMale is bound to the id tv_userInfoData, not to an id with "male" in it; if the
    // layout id changes, this lookup must change too.
    target.tvMale = finder.castView(finder.<android.view.View>findRequiredView(source, R.id.tv_userInfoData, "field 'tvMale'"), R.id.tv_userInfoData, "field 'tvMale'");
    target.tvFemale = finder.castView(finder.<android.view.View>findRequiredView(source, R.id.tv_genderFemale, "field 'tvFemale'"), R.id.tv_genderFemale, "field 'tvFemale'");
    // ll_location is both a field and a click target, so its view is found once and reused for the
    // cast and the listener. The six rows after it are click targets only and get no field.
    view = finder.<android.view.View>findRequiredView(source, R.id.ll_location, "field 'll_location' and method 'onLLClick'");
    target.ll_location = finder.castView(view, R.id.ll_location, "field 'll_location'");
    // ButterKnife's DebouncingOnClickListener drops clicks that come in quick succession, so a
    // double tap on a row reaches onLLClick once.
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onLLClick(p0);
      }
    });
    view = finder.<android.view.View>findRequiredView(source, R.id.ll_head_portrait, "method 'onLLClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onLLClick(p0);
      }
    });
    view = finder.<android.view.View>findRequiredView(source, R.id.ll_nickname, "method 'onLLClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onLLClick(p0);
      }
    });
    view = finder.<android.view.View>findRequiredView(source, R.id.ll_RealName, "method 'onLLClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onLLClick(p0);
      }
    });
    view = finder.<android.view.View>findRequiredView(source, R.id.ll_mobile_binding, "method 'onLLClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onLLClick(p0);
      }
    });
    view = finder.<android.view.View>findRequiredView(source, R.id.ll_member_binding, "method 'onLLClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onLLClick(p0);
      }
    });
    view = finder.<android.view.View>findRequiredView(source, R.id.ll_clear_cache, "method 'onLLClick'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(android.view.View p0) {
        target.onLLClick(p0);
      }
    });
  }

  /**
   * Clears only the fields that bind set. The click listeners from bind are not removed, so those
   * views still reference the target until the views themselves are discarded.
   */
  @Override public void unbind(T target) {
    target.tvNickName = null;
    target.tvRealName = null;
    target.sdv_userHead = null;
    target.tvAccountName = null;
    target.tvLocation = null;
    target.tv_mobile_binding = null;
    target.mSwitch = null;
    target.tvMale = null;
    target.tvFemale = null;
    target.ll_location = null;
  }
}
