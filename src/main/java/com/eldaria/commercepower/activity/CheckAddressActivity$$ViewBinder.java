/*
 * Binds CardAgentActivity's sibling screen CheckAddressActivity: it assigns six view fields by id,
 * hooks the address EditText's editor actions to onEditAction, and sends clicks on both the
 * address row and the submit text to the shared apply method, which tells them apart by view id.
 * unbind nulls every field it set but does not remove the listeners from the views.
 */
package com.eldaria.commercepower.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class CheckAddressActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.CheckAddressActivity> implements ButterKnife.ViewBinder<T> {
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    target.tvApplyCity = finder.castView((View) finder.findRequiredView(source, R.id.tv_applyCity, "field 'tvApplyCity'"), R.id.tv_applyCity, "field 'tvApplyCity'");
    target.llApplyCity = finder.castView((View) finder.findRequiredView(source, R.id.ll_applyCity, "field 'llApplyCity'"), R.id.ll_applyCity, "field 'llApplyCity'");
    View view;
    // This view is both a field and a listener source, so it is looked up once and reused for the
    // cast and for the listener.
    view = (View) finder.findRequiredView(source, R.id.et_applyAddress, "field 'etApplyAddress' and method 'onEditAction'");
    target.etApplyAddress = finder.castView(view, R.id.et_applyAddress, "field 'etApplyAddress'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // onEditAction's result is passed straight back to the TextView: true marks the editor
        // action as consumed and suppresses its default handling.
        return target.onEditAction(p0, p1, p2);
      }
    });
    view = (View) finder.findRequiredView(source, R.id.ll_applyAddress, "field 'llApplyAddress' and method 'apply'");
    target.llApplyAddress = finder.castView(view, R.id.ll_applyAddress, "field 'llApplyAddress'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply(p0);
      }
    });
    target.rlShopIncome = finder.castView((View) finder.findRequiredView(source, R.id.rl_shop_income, "field 'rlShopIncome'"), R.id.rl_shop_income, "field 'rlShopIncome'");
    // The submit text and the address row each get their own debounced listener, but both call
    // apply with their own view, so the id check in apply picks the branch.
    view = (View) finder.findRequiredView(source, R.id.tv_storeApply, "field 'tvStoreApply' and method 'apply'");
    target.tvStoreApply = finder.castView(view, R.id.tv_storeApply, "field 'tvStoreApply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.apply(p0);
      }
    });
  }

  public void unbind(T target) {
    target.tvApplyCity = null;
    target.llApplyCity = null;
    target.etApplyAddress = null;
    target.llApplyAddress = null;
    target.rlShopIncome = null;
    target.tvStoreApply = null;
  }
}
