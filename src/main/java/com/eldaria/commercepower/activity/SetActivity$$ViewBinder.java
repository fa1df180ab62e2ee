/*
 * Connects the twelve views that SetActivity uses to its fields, and releases them again. bind
 * looks up each id in the source through the finder and casts the view to the type of the field it
 * fills. The quoted string names that field in any error message. unbind clears the same fields,
 * so both methods must list exactly the @Bind fields of SetActivity.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class SetActivity$$ViewBinder<T extends SetActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup is required, so a layout that lacks one of these ids stops binding instead of
   * leaving that field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_person_info, "field 'llPersonInfo'");
    target.llPersonInfo = finder.castView(view, R.id.ll_person_info, "field 'llPersonInfo'");
    view = finder.findRequiredView(source, R.id.ll_safe, "field 'llSafeCenter'");
    target.llSafeCenter = finder.castView(view, R.id.ll_safe, "field 'llSafeCenter'");
    view = finder.findRequiredView(source, R.id.ll_new_guide, "field 'llNewGuide'");
    target.llNewGuide = finder.castView(view, R.id.ll_new_guide, "field 'llNewGuide'");
    view = finder.findRequiredView(source, R.id.ll_help_center, "field 'llHelpCenter'");
    target.llHelpCenter = finder.castView(view, R.id.ll_help_center, "field 'llHelpCenter'");
    view = finder.findRequiredView(source, R.id.ll_about_me, "field 'llAboutMe'");
    target.llAboutMe = finder.castView(view, R.id.ll_about_me, "field 'llAboutMe'");
    // The description repeats the field name exactly as declared, underscores included, so an
    // error message points at the real field.
    view = finder.findRequiredView(source, R.id.ll_version, "field 'll_version'");
    target.ll_version = finder.castView(view, R.id.ll_version, "field 'll_version'");
    view = finder.findRequiredView(source, R.id.tv_version, "field 'tv_version'");
    target.tv_version = finder.castView(view, R.id.tv_version, "field 'tv_version'");
    view = finder.findRequiredView(source, R.id.ll_authentication, "field 'llAuthentication'");
    target.llAuthentication = finder.castView(view, R.id.ll_authentication, "field 'llAuthentication'");
    view = finder.findRequiredView(source, R.id.ll_bind, "field 'llBind'");
    target.llBind = finder.castView(view, R.id.ll_bind, "field 'llBind'");
    view = finder.findRequiredView(source, R.id.tv_cache, "field 'tvCache'");
    target.tvCache = finder.castView(view, R.id.tv_cache, "field 'tvCache'");
    view = finder.findRequiredView(source, R.id.ll_clear_cache, "field 'llClearCache'");
    target.llClearCache = finder.castView(view, R.id.ll_clear_cache, "field 'llClearCache'");
    view = finder.findRequiredView(source, R.id.exitBtn, "field 'exitBtn'");
    target.exitBtn = finder.castView(view, R.id.exitBtn, "field 'exitBtn'");
  }

  /**
   * Setting every field to null drops the activity's references to the views. Any field added to
   * bind must also be cleared here.
   */
  @Override public void unbind(T target) {
    target.llPersonInfo = null;
    target.llSafeCenter = null;
    target.llNewGuide = null;
    target.llHelpCenter = null;
    target.llAboutMe = null;
    target.ll_version = null;
    target.tv_version = null;
    target.llAuthentication = null;
    target.llBind = null;
    target.tvCache = null;
    target.llClearCache = null;
    target.exitBtn = null;
  }
}
