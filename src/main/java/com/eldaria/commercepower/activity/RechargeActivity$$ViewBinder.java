/*
 * Binds RechargeActivity's views for ButterKnife. bind looks up each required view id in the
 * source, casts it and stores it in the matching target field, then attaches listeners that
 * forward events to target methods. unbind clears the same fields. findRequiredView and castView
 * fail with the given description string when a view is missing or has the wrong type, so the
 * layout must contain every id listed here.
 */
package com.eldaria.commercepower.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class RechargeActivity$$ViewBinder<T extends RechargeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The found view is kept in a local because it serves both as the et_rechargeNum field and as
    // the source of the text watcher.
    view = finder.findRequiredView(source, R.id.et_rechargeNum, "field 'et_rechargeNum' and method 'etMobileChanged'");
    target.et_rechargeNum = finder.castView(view, R.id.et_rechargeNum, "field 'et_rechargeNum'");
    ((TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        // Only afterTextChanged forwards. The Editable is passed to etMobileChanged as a
        // CharSequence, so that method runs after every edit of the amount field.
        target.etMobileChanged(finder.<CharSequence>castParam(p0, "afterTextChanged", 0, "etMobileChanged", 0));
      }
    });
    target.rg_recharge = finder.castView(finder.findRequiredView(source, R.id.rg_recharge, "field 'rg_recharge'"), R.id.rg_recharge, "field 'rg_recharge'");
    target.tv_rechargeSXF = finder.castView(finder.findRequiredView(source, R.id.tv_rechargeSXF, "field 'tv_rechargeSXF'"), R.id.tv_rechargeSXF, "field 'tv_rechargeSXF'");
    target.at_info = finder.castView(finder.findRequiredView(source, R.id.at_info, "field 'at_info'"), R.id.at_info, "field 'at_info'");
    target.tv_money_info = finder.castView(finder.findRequiredView(source, R.id.tv_money_info, "field 'tv_money_info'"), R.id.tv_money_info, "field 'tv_money_info'");
    target.tv_all = finder.castView(finder.findRequiredView(source, R.id.tv_all, "field 'tv_all'"), R.id.tv_all, "field 'tv_all'");
    target.tv_cur = finder.castView(finder.findRequiredView(source, R.id.tv_cur, "field 'tv_cur'"), R.id.tv_cur, "field 'tv_cur'");
    target.tv_allin = finder.castView(finder.findRequiredView(source, R.id.tv_allin, "field 'tv_allin'"), R.id.tv_allin, "field 'tv_allin'");
    target.tv_manage_title = finder.castView(finder.findRequiredView(source, R.id.tv_manage_title, "field 'tv_manage_title'"), R.id.tv_manage_title, "field 'tv_manage_title'");
    target.tv_manage_info = finder.castView(finder.findRequiredView(source, R.id.tv_manage_info, "field 'tv_manage_info'"), R.id.tv_manage_info, "field 'tv_manage_info'");
    // The button is looked up only to attach the click listener; it has no field in the target.
    view = finder.findRequiredView(source, R.id.btn_rechargeBalance, "method 'OnBtnClick'");
    // The debouncing listener ignores further clicks until the current one has been handled, so a
    // rapid double tap calls OnBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnBtnClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only fields are cleared; the listeners attached in bind stay on the views.
    target.et_rechargeNum = null;
    target.rg_recharge = null;
    target.tv_rechargeSXF = null;
    target.at_info = null;
    target.tv_money_info = null;
    target.tv_all = null;
    target.tv_cur = null;
    target.tv_allin = null;
    target.tv_manage_title = null;
    target.tv_manage_info = null;
  }
}
