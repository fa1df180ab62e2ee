/*
 * Binds the optimum bill screen's views into the activity's fields and clears them again. bind
 * looks up each id in the source, fails if a required view is absent, and casts it to the field's
 * type. unbind nulls the same seven fields, so the two lists must change together.
 */
package com.eldaria.commercepower.activity.optimum;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class OptimumFragmentActivity$$ViewBinder<T extends OptimumFragmentActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of calls resolves one id. findRequiredView raises an error naming the field when the
   * layout lacks the id, and castView converts the view to the field's declared type, so a
   * mismatch shows up at bind time rather than on first use.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.id_content, "field 'idContent'");
    target.idContent = finder.castView(view, R.id.id_content, "field 'idContent'");
    view = finder.findRequiredView(source, R.id.tvWithdrawalsMoney, "field 'tvWithdrawalsMoney'");
    target.tvWithdrawalsMoney = finder.castView(view, R.id.tvWithdrawalsMoney, "field 'tvWithdrawalsMoney'");
    view = finder.findRequiredView(source, R.id.tvRateZ, "field 'tvRateZ'");
    target.tvRateZ = finder.castView(view, R.id.tvRateZ, "field 'tvRateZ'");
    view = finder.findRequiredView(source, R.id.tvRateG, "field 'tvRateG'");
    target.tvRateG = finder.castView(view, R.id.tvRateG, "field 'tvRateG'");
    view = finder.findRequiredView(source, R.id.tv_goto_vip, "field 'tvGotoVip'");
    target.tvGotoVip = finder.castView(view, R.id.tv_goto_vip, "field 'tvGotoVip'");
    view = finder.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel'");
    target.tvCancel = finder.castView(view, R.id.tv_cancel, "field 'tvCancel'");
    view = finder.findRequiredView(source, R.id.ll_withdrawals_layout, "field 'llWithdrawalsLayout'");
    target.llWithdrawalsLayout = finder.castView(view, R.id.ll_withdrawals_layout, "field 'llWithdrawalsLayout'");
  }

  /**
   * Drops every reference set in bind so the views are not held past the target's view lifetime.
   * Any field added to bind needs a matching line here.
   */
  @Override public void unbind(T target) {
    target.idContent = null;
    target.tvWithdrawalsMoney = null;
    target.tvRateZ = null;
    target.tvRateG = null;
    target.tvGotoVip = null;
    target.tvCancel = null;
    target.llWithdrawalsLayout = null;
  }
}
