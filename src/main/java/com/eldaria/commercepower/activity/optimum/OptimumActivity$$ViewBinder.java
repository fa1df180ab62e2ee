/*
 * Connects each view of the OptimumActivity layout to the matching field of the activity, and
 * clears those fields again. bind finds sixteen views by resource id and casts each one to the
 * type its field declares. unbind sets the same sixteen fields to null. The two lists must stay in
 * step whenever a bound field is added to the activity or removed from it.
 */
package com.eldaria.commercepower.activity.optimum;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.util.AutoSplitTextView;

/**
 * T may be OptimumActivity or any subclass of it. Every field written here must be non-private in
 * OptimumActivity and must be declared with the view type that the layout really holds at that id.
 */
public class OptimumActivity$$ViewBinder<T extends OptimumActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each pair follows one pattern. findRequiredView fails, quoting the field description, if
        // source has no view with that id. castView then converts the found View to the target
        // field's type and fails with the same description on a type mismatch. The one local view
        // is reused, so the pairs can be reordered freely.
        view = finder.findRequiredView(source, R.id.rb_opt01, "field 'rbOpt01'");
        target.rbOpt01 = finder.castView(view, R.id.rb_opt01, "field 'rbOpt01'");
        view = finder.findRequiredView(source, R.id.rg_Payment, "field 'rgPayment'");
        target.rgPayment = finder.castView(view, R.id.rg_Payment, "field 'rgPayment'");
        view = finder.findRequiredView(source, R.id.et_Rebate, "field 'etRebate'");
        target.etRebate = finder.castView(view, R.id.et_Rebate, "field 'etRebate'");
        view = finder.findRequiredView(source, R.id.tv_value_info, "field 'tvValueInfo'");
        target.tvValueInfo = finder.castView(view, R.id.tv_value_info, "field 'tvValueInfo'");
        view = finder.findRequiredView(source, R.id.ll2, "field 'll2'");
        target.ll2 = finder.castView(view, R.id.ll2, "field 'll2'");
        view = finder.findRequiredView(source, R.id.at_info, "field 'atInfo'");
        target.atInfo = finder.castView(view, R.id.at_info, "field 'atInfo'");
        view = finder.findRequiredView(source, R.id.btn_pay, "field 'btnPay'");
        target.btnPay = finder.castView(view, R.id.btn_pay, "field 'btnPay'");
        view = finder.findRequiredView(source, R.id.rb_opt02, "field 'rbOpt02'");
        target.rbOpt02 = finder.castView(view, R.id.rb_opt02, "field 'rbOpt02'");
        view = finder.findRequiredView(source, R.id.tv_close, "field 'tvClose'");
        target.tvClose = finder.castView(view, R.id.tv_close, "field 'tvClose'");
        view = finder.findRequiredView(source, R.id.rl_opt_dialog, "field 'rlOptDialog'");
        target.rlOptDialog = finder.castView(view, R.id.rl_opt_dialog, "field 'rlOptDialog'");
        view = finder.findRequiredView(source, R.id.iv_opt, "field 'ivOpt'");
        target.ivOpt = finder.castView(view, R.id.iv_opt, "field 'ivOpt'");
        view = finder.findRequiredView(source, R.id.tv_RebateInfo, "field 'tvRebateInfo'");
        target.tvRebateInfo = finder.castView(view, R.id.tv_RebateInfo, "field 'tvRebateInfo'");
        view = finder.findRequiredView(source, R.id.tvFDInfo03, "field 'tvFDInfo03'");
        target.tvFDInfo03 = finder.castView(view, R.id.tvFDInfo03, "field 'tvFDInfo03'");
        view = finder.findRequiredView(source, R.id.tv_info01, "field 'tvInfo01'");
        target.tvInfo01 = finder.castView(view, R.id.tv_info01, "field 'tvInfo01'");
        view = finder.findRequiredView(source, R.id.tv_info02, "field 'tvInfo02'");
        target.tvInfo02 = finder.castView(view, R.id.tv_info02, "field 'tvInfo02'");
        view = finder.findRequiredView(source, R.id.tv_info03, "field 'tvInfo03'");
        target.tvInfo03 = finder.castView(view, R.id.tv_info03, "field 'tvInfo03'");
    }

    /**
     * Nulls every field that bind filled, so the activity no longer refers to its views. After
     * this the fields read null; the closing countdown in OptimumActivity checks tvClose for null
     * before it touches it.
     */
    @Override public void unbind(T target) {
        target.rbOpt01 = null;
        target.rgPayment = null;
        target.etRebate = null;
        target.tvValueInfo = null;
        target.ll2 = null;
        target.atInfo = null;
        target.btnPay = null;
        target.rbOpt02 = null;
        target.tvClose = null;
        target.rlOptDialog = null;
        target.ivOpt = null;
        target.tvRebateInfo = null;
        target.tvFDInfo03 = null;
        target.tvInfo01 = null;
        target.tvInfo02 = null;
        target.tvInfo03 = null;
    }
}
