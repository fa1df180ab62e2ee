/*
 * Wires the copartner details screen to its layout: bind looks up every view the activity declares
 * and stores it in the matching field, and unbind clears those fields again. The two action
 * buttons also get click listeners that forward to the activity's onClick, which is why that
 * method is reached without any listener set up in the activity itself. bind must run before the
 * activity touches any of these fields, and after unbind every field is null, so code that may run
 * late has to check for null before using a view.
 */
package com.eldaria.commercepower.activity.copartner;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.util.AutoSplitTextView;

/**
 * The type parameter is limited to CopartnerDetailsActivity or a subclass, so every field assigned
 * below must exist on that activity with a matching view type.
 */
public class CopartnerDetailsActivity$$ViewBinder<T extends CopartnerDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, because each view is needed only long enough to cast
    // it and, for the buttons, to attach a listener.
    View view;
    // findRequiredView throws if the id is absent from the layout; the quoted text names the field
    // so that failure points at what to fix.
    view = finder.findRequiredView(source, R.id.ll_apply, "field 'llApply'");
    // castView casts to the field's declared type and reports the same field name if the view in
    // the layout has a different class.
    target.llApply = finder.castView(view, R.id.ll_apply, "field 'llApply'");
    view = finder.findRequiredView(source, R.id.tv_code, "field 'tvCode'");
    target.tvCode = finder.castView(view, R.id.tv_code, "field 'tvCode'");
    view = finder.findRequiredView(source, R.id.tv_code_btn, "field 'tvCodeBtn'");
    target.tvCodeBtn = finder.castView(view, R.id.tv_code_btn, "field 'tvCodeBtn'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_name, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tv_mobile, "field 'tvMobile'");
    target.tvMobile = finder.castView(view, R.id.tv_mobile, "field 'tvMobile'");
    view = finder.findRequiredView(source, R.id.ll_mobile, "field 'llMobile'");
    target.llMobile = finder.castView(view, R.id.ll_mobile, "field 'llMobile'");
    view = finder.findRequiredView(source, R.id.tv_level, "field 'tvLevel'");
    target.tvLevel = finder.castView(view, R.id.tv_level, "field 'tvLevel'");
    view = finder.findRequiredView(source, R.id.tv_address, "field 'tvAddress'");
    target.tvAddress = finder.castView(view, R.id.tv_address, "field 'tvAddress'");
    view = finder.findRequiredView(source, R.id.tv_all_money, "field 'tvAllMoney'");
    target.tvAllMoney = finder.castView(view, R.id.tv_all_money, "field 'tvAllMoney'");
    view = finder.findRequiredView(source, R.id.tv_money, "field 'tvMoney'");
    target.tvMoney = finder.castView(view, R.id.tv_money, "field 'tvMoney'");
    view = finder.findRequiredView(source, R.id.tv_money_bill, "field 'tvMoneyBill'");
    target.tvMoneyBill = finder.castView(view, R.id.tv_money_bill, "field 'tvMoneyBill'");
    view = finder.findRequiredView(source, R.id.rl_money, "field 'rlMoney'");
    target.rlMoney = finder.castView(view, R.id.rl_money, "field 'rlMoney'");
    view = finder.findRequiredView(source, R.id.v_money, "field 'vMoney'");
    // No cast is needed here because the field is declared as a plain View, so any view type with
    // this id is accepted.
    target.vMoney = view;
    view = finder.findRequiredView(source, R.id.tv_candy, "field 'tvCandy'");
    target.tvCandy = finder.castView(view, R.id.tv_candy, "field 'tvCandy'");
    view = finder.findRequiredView(source, R.id.tv_candy_info, "field 'tvCandyInfo'");
    target.tvCandyInfo = finder.castView(view, R.id.tv_candy_info, "field 'tvCandyInfo'");
    view = finder.findRequiredView(source, R.id.iv_candy_help, "field 'ivCandyHelp'");
    target.ivCandyHelp = finder.castView(view, R.id.iv_candy_help, "field 'ivCandyHelp'");
    view = finder.findRequiredView(source, R.id.ll_candy, "field 'llCandy'");
    target.llCandy = finder.castView(view, R.id.ll_candy, "field 'llCandy'");
    view = finder.findRequiredView(source, R.id.ll_start_money2, "field 'llStartMoney2'");
    target.llStartMoney2 = finder.castView(view, R.id.ll_start_money2, "field 'llStartMoney2'");
    view = finder.findRequiredView(source, R.id.tv_gx, "field 'tvGx'");
    target.tvGx = finder.castView(view, R.id.tv_gx, "field 'tvGx'");
    view = finder.findRequiredView(source, R.id.tv_gx_bill, "field 'tvGxBill'");
    target.tvGxBill = finder.castView(view, R.id.tv_gx_bill, "field 'tvGxBill'");
    view = finder.findRequiredView(source, R.id.rl_gx, "field 'rlGx'");
    target.rlGx = finder.castView(view, R.id.rl_gx, "field 'rlGx'");
    view = finder.findRequiredView(source, R.id.tv_iden1, "field 'tvIden1'");
    target.tvIden1 = finder.castView(view, R.id.tv_iden1, "field 'tvIden1'");
    view = finder.findRequiredView(source, R.id.iv_iden, "field 'ivIden'");
    target.ivIden = finder.castView(view, R.id.iv_iden, "field 'ivIden'");
    view = finder.findRequiredView(source, R.id.v_tc_money, "field 'vTcMoney'");
    target.vTcMoney = view;
    view = finder.findRequiredView(source, R.id.tv_team, "field 'tvTeam'");
    target.tvTeam = finder.castView(view, R.id.tv_team, "field 'tvTeam'");
    view = finder.findRequiredView(source, R.id.tv_team_bill, "field 'tvTeamBill'");
    target.tvTeamBill = finder.castView(view, R.id.tv_team_bill, "field 'tvTeamBill'");
    view = finder.findRequiredView(source, R.id.rl_tc_money, "field 'rlTcMoney'");
    target.rlTcMoney = finder.castView(view, R.id.rl_tc_money, "field 'rlTcMoney'");
    view = finder.findRequiredView(source, R.id.tv_income, "field 'tvIncome'");
    target.tvIncome = finder.castView(view, R.id.tv_income, "field 'tvIncome'");
    view = finder.findRequiredView(source, R.id.tv_income_bill, "field 'tvIncomeBill'");
    target.tvIncomeBill = finder.castView(view, R.id.tv_income_bill, "field 'tvIncomeBill'");
    view = finder.findRequiredView(source, R.id.rl_income, "field 'rlIncome'");
    target.rlIncome = finder.castView(view, R.id.rl_income, "field 'rlIncome'");
    view = finder.findRequiredView(source, R.id.v_income_line, "field 'vIncomeLine'");
    target.vIncomeLine = view;
    // The web view and its progress bar are bound like the text fields; nothing in this method
    // loads content into them.
    view = finder.findRequiredView(source, R.id.wv_h5, "field 'wvH5'");
    target.wvH5 = finder.castView(view, R.id.wv_h5, "field 'wvH5'");
    view = finder.findRequiredView(source, R.id.pb_h5, "field 'pbH5'");
    target.pbH5 = finder.castView(view, R.id.pb_h5, "field 'pbH5'");
    view = finder.findRequiredView(source, R.id.rl_webview, "field 'rlWebview'");
    target.rlWebview = finder.castView(view, R.id.rl_webview, "field 'rlWebview'");
    view = finder.findRequiredView(source, R.id.iv_protocol, "field 'ivProtocol'");
    target.ivProtocol = finder.castView(view, R.id.iv_protocol, "field 'ivProtocol'");
    view = finder.findRequiredView(source, R.id.ll_protocol, "field 'llProtocol'");
    target.llProtocol = finder.castView(view, R.id.ll_protocol, "field 'llProtocol'");
    view = finder.findRequiredView(source, R.id.tv_protocol, "field 'tvProtocol'");
    target.tvProtocol = finder.castView(view, R.id.tv_protocol, "field 'tvProtocol'");
    view = finder.findRequiredView(source, R.id.ll_warning, "field 'llWarning'");
    target.llWarning = finder.castView(view, R.id.ll_warning, "field 'llWarning'");
    view = finder.findRequiredView(source, R.id.tv_iden2, "field 'tvIden2'");
    target.tvIden2 = finder.castView(view, R.id.tv_iden2, "field 'tvIden2'");
    view = finder.findRequiredView(source, R.id.at_info, "field 'atInfo'");
    target.atInfo = finder.castView(view, R.id.at_info, "field 'atInfo'");
    view = finder.findRequiredView(source, R.id.ll_iden2, "field 'llIden2'");
    target.llIden2 = finder.castView(view, R.id.ll_iden2, "field 'llIden2'");
    // The description mentions both the field and the onClick method, because this view feeds both
    // and a missing id breaks both.
    view = finder.findRequiredView(source, R.id.cencel_btn, "field 'cencelBtn' and method 'onClick'");
    target.cencelBtn = finder.castView(view, R.id.cencel_btn, "field 'cencelBtn'");
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a fast double tap does not open two cancel dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The raw clicked view is passed through, so onClick tells the two buttons apart by view
        // id.
        target.onClick(v);
      }
    });
    // The confirm button is wired the same way and shares the same onClick with the cancel button.
    view = finder.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onClick'");
    target.okBtn = finder.castView(view, R.id.ok_btn, "field 'okBtn'");
    // A separate listener instance is used, but it forwards to the same method, which decides what
    // the click means.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_btn, "field 'llBtn'");
    target.llBtn = finder.castView(view, R.id.ll_btn, "field 'llBtn'");
    // The field name keeps the layout id as it stands.
    view = finder.findRequiredView(source, R.id.ll1, "field 'll1'");
    target.ll1 = finder.castView(view, R.id.ll1, "field 'll1'");
    view = finder.findRequiredView(source, R.id.ll_number, "field 'llNumber'");
    target.llNumber = finder.castView(view, R.id.ll_number, "field 'llNumber'");
    view = finder.findRequiredView(source, R.id.ll_candy2, "field 'llCandy2'");
    target.llCandy2 = finder.castView(view, R.id.ll_candy2, "field 'llCandy2'");
    view = finder.findRequiredView(source, R.id.ll_iden1, "field 'llIden1'");
    target.llIden1 = finder.castView(view, R.id.ll_iden1, "field 'llIden1'");
    // Like the other divider views, this one is stored without a cast because its field is a plain
    // View.
    view = finder.findRequiredView(source, R.id.v_money2, "field 'vMoney2'");
    target.vMoney2 = view;
  }

  /**
   * Sets every bound field back to null so the activity no longer holds its views.
   */
  @Override
  public void unbind(T target) {
    // Fields are cleared in the same order bind filled them, so bind and unbind can be checked
    // against each other line by line.
    target.llApply = null;
    target.tvCode = null;
    target.tvCodeBtn = null;
    target.tvName = null;
    target.tvMobile = null;
    target.llMobile = null;
    target.tvLevel = null;
    target.tvAddress = null;
    target.tvAllMoney = null;
    target.tvMoney = null;
    target.tvMoneyBill = null;
    target.rlMoney = null;
    target.vMoney = null;
    // After this, the activity's countdown runnable finds its views null and stops posting itself.
    target.tvCandy = null;
    target.tvCandyInfo = null;
    target.ivCandyHelp = null;
    target.llCandy = null;
    target.llStartMoney2 = null;
    target.tvGx = null;
    target.tvGxBill = null;
    target.rlGx = null;
    target.tvIden1 = null;
    target.ivIden = null;
    target.vTcMoney = null;
    target.tvTeam = null;
    target.tvTeamBill = null;
    target.rlTcMoney = null;
    target.tvIncome = null;
    target.tvIncomeBill = null;
    target.rlIncome = null;
    target.vIncomeLine = null;
    target.wvH5 = null;
    target.pbH5 = null;
    target.rlWebview = null;
    target.ivProtocol = null;
    target.llProtocol = null;
    target.tvProtocol = null;
    target.llWarning = null;
    target.tvIden2 = null;
    target.atInfo = null;
    target.llIden2 = null;
    // Clearing the button fields does not remove the listeners attached in bind; those stay on the
    // views themselves.
    target.cencelBtn = null;
    target.okBtn = null;
    target.llBtn = null;
    target.ll1 = null;
    target.llNumber = null;
    target.llCandy2 = null;
    target.llIden1 = null;
    target.vMoney2 = null;
  }
}
