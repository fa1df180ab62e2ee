/*
 * Connects the views of UpVipActivity's layout to its fields, sends taps on five of them to its
 * click methods, and later releases those fields. bind must run once the layout exists. For each
 * id, the Finder looks the view up in source, fails with the quoted description if the view is
 * absent, and casts it to the field's declared type. unbind undoes bind by nulling every field
 * bind assigned, so the two lists must stay in step.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

/**
 * Typed on T extends UpVipActivity, so a subclass of the activity is bound with the same set of
 * fields.
 */
public class UpVipActivity$$ViewBinder<T extends UpVipActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * The third argument of every findRequiredView and castView call only names the field or method
   * in the error raised when the id is missing or the view has another type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // Reused for each clickable view, so the same instance is both cast into the field and given
    // the listener.
    View view;
    // tv_gkText, tv_gkIn, tv_sqText and tv_sqIn all follow this pattern and all call onViewClick,
    // which tells them apart by view id.
    view = finder.findRequiredView(source, R.id.tv_gkText, "field 'tv_gkText' and method 'onViewClick'");
    target.tv_gkText = finder.castView(view, R.id.tv_gkText, "field 'tv_gkText'");
    // DebouncingOnClickListener drops a tap on any debounced view that arrives before the main
    // thread has run the re-enable posted after the previous tap, so a quick double tap reaches
    // the activity once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // target is captured as final, so the listener keeps calling into the activity instance
        // that was passed to this bind call.
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gkIn, "field 'tv_gkIn' and method 'onViewClick'");
    target.tv_gkIn = finder.castView(view, R.id.tv_gkIn, "field 'tv_gkIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sqText, "field 'tv_sqText' and method 'onViewClick'");
    target.tv_sqText = finder.castView(view, R.id.tv_sqText, "field 'tv_sqText'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sqIn, "field 'tv_sqIn' and method 'onViewClick'");
    target.tv_sqIn = finder.castView(view, R.id.tv_sqIn, "field 'tv_sqIn'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // Views with no handler are looked up and cast in one expression; a view of the wrong type in
    // the layout fails here at bind time rather than at first use.
    target.rg_vip = finder.castView(finder.findRequiredView(source, R.id.rg_vip, "field 'rg_vip'"), R.id.rg_vip, "field 'rg_vip'");
    target.ll_pay = finder.castView(finder.findRequiredView(source, R.id.ll_pay, "field 'll_pay'"), R.id.ll_pay, "field 'll_pay'");
    target.rg_recharge = finder.castView(finder.findRequiredView(source, R.id.rg_recharge, "field 'rg_recharge'"), R.id.rg_recharge, "field 'rg_recharge'");
    // Here, as in several fields, the Java name and the resource id differ in case or underscores;
    // only the id passed to findRequiredView and castView links them.
    target.sdvUserHead = finder.castView(finder.findRequiredView(source, R.id.sdv_userHead, "field 'sdvUserHead'"), R.id.sdv_userHead, "field 'sdvUserHead'");
    target.tvName = finder.castView(finder.findRequiredView(source, R.id.tvName, "field 'tvName'"), R.id.tvName, "field 'tvName'");
    target.tvDate = finder.castView(finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'"), R.id.tvDate, "field 'tvDate'");
    target.llUserInfo = finder.castView(finder.findRequiredView(source, R.id.ll_UserInfo, "field 'llUserInfo'"), R.id.ll_UserInfo, "field 'llUserInfo'");
    target.tvGj = finder.castView(finder.findRequiredView(source, R.id.tvGj, "field 'tvGj'"), R.id.tvGj, "field 'tvGj'");
    target.tvZj = finder.castView(finder.findRequiredView(source, R.id.tvZj, "field 'tvZj'"), R.id.tvZj, "field 'tvZj'");
    target.btnZ = finder.castView(finder.findRequiredView(source, R.id.btnZ, "field 'btnZ'"), R.id.btnZ, "field 'btnZ'");
    target.btnG = finder.castView(finder.findRequiredView(source, R.id.btnG, "field 'btnG'"), R.id.btnG, "field 'btnG'");
    target.btnZX = finder.castView(finder.findRequiredView(source, R.id.btnZX, "field 'btnZX'"), R.id.btnZX, "field 'btnZX'");
    target.tvInfo = finder.castView(finder.findRequiredView(source, R.id.tv_info, "field 'tvInfo'"), R.id.tv_info, "field 'tvInfo'");
    target.llVipInfo = finder.castView(finder.findRequiredView(source, R.id.ll_vipInfo, "field 'llVipInfo'"), R.id.ll_vipInfo, "field 'llVipInfo'");
    target.tvUserPhone = finder.castView(finder.findRequiredView(source, R.id.tv_UserPhone, "field 'tvUserPhone'"), R.id.tv_UserPhone, "field 'tvUserPhone'");
    target.tvUserName = finder.castView(finder.findRequiredView(source, R.id.tv_UserName, "field 'tvUserName'"), R.id.tv_UserName, "field 'tvUserName'");
    target.tvUserMoney = finder.castView(finder.findRequiredView(source, R.id.tv_UserMoney, "field 'tvUserMoney'"), R.id.tv_UserMoney, "field 'tvUserMoney'");
    target.tvType = finder.castView(finder.findRequiredView(source, R.id.tvType, "field 'tvType'"), R.id.tvType, "field 'tvType'");
    // btn_vip goes to OnClick, a different method from onViewClick, and that method holds all the
    // payment branching.
    view = finder.findRequiredView(source, R.id.btn_vip, "field 'btnVip' and method 'OnClick'");
    target.btnVip = finder.castView(view, R.id.btn_vip, "field 'btnVip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.OnClick(p0);
      }
    });
    target.rlGBill = finder.castView(finder.findRequiredView(source, R.id.rl_GBill, "field 'rlGBill'"), R.id.rl_GBill, "field 'rlGBill'");
    target.rlZBill = finder.castView(finder.findRequiredView(source, R.id.rl_ZBill, "field 'rlZBill'"), R.id.rl_ZBill, "field 'rlZBill'");
    target.btnDtYxzx = finder.castView(finder.findRequiredView(source, R.id.btn_dt_yxzx, "field 'btnDtYxzx'"), R.id.btn_dt_yxzx, "field 'btnDtYxzx'");
    target.tvPayMoney = finder.castView(finder.findRequiredView(source, R.id.tvPayMoney, "field 'tvPayMoney'"), R.id.tvPayMoney, "field 'tvPayMoney'");
    target.cbJf = finder.castView(finder.findRequiredView(source, R.id.cb_jf, "field 'cbJf'"), R.id.cb_jf, "field 'cbJf'");
    target.cbGxz = finder.castView(finder.findRequiredView(source, R.id.cb_gxz, "field 'cbGxz'"), R.id.cb_gxz, "field 'cbGxz'");
    target.cbSqt = finder.castView(finder.findRequiredView(source, R.id.cb_sqt, "field 'cbSqt'"), R.id.cb_sqt, "field 'cbSqt'");
    target.cbSqb = finder.castView(finder.findRequiredView(source, R.id.cb_sqb, "field 'cbSqb'"), R.id.cb_sqb, "field 'cbSqb'");
    target.cbYue = finder.castView(finder.findRequiredView(source, R.id.cb_yue, "field 'cbYue'"), R.id.cb_yue, "field 'cbYue'");
    target.ll_payCheck_layout = finder.castView(finder.findRequiredView(source, R.id.ll_payCheck_layout, "field 'll_payCheck_layout'"), R.id.ll_payCheck_layout, "field 'll_payCheck_layout'");
    target.rlLow = finder.castView(finder.findRequiredView(source, R.id.rl_low, "field 'rlLow'"), R.id.rl_low, "field 'rlLow'");
    target.tvMedium = finder.castView(finder.findRequiredView(source, R.id.tv_medium, "field 'tvMedium'"), R.id.tv_medium, "field 'tvMedium'");
    target.rlMedium = finder.castView(finder.findRequiredView(source, R.id.rl_medium, "field 'rlMedium'"), R.id.rl_medium, "field 'rlMedium'");
    target.tvHigh = finder.castView(finder.findRequiredView(source, R.id.tv_high, "field 'tvHigh'"), R.id.tv_high, "field 'tvHigh'");
    target.rlHigh = finder.castView(finder.findRequiredView(source, R.id.rl_high, "field 'rlHigh'"), R.id.rl_high, "field 'rlHigh'");
    target.tvLow = finder.castView(finder.findRequiredView(source, R.id.tv_Low, "field 'tvLow'"), R.id.tv_Low, "field 'tvLow'");
    target.rbRechargeAli = finder.castView(finder.findRequiredView(source, R.id.rb_rechargeAli, "field 'rbRechargeAli'"), R.id.rb_rechargeAli, "field 'rbRechargeAli'");
    // The field name rbPayWeChat differs from its id rb_rechargeWeChat; the description follows
    // the field, so an error names the field rather than the id.
    target.rbPayWeChat = finder.castView(finder.findRequiredView(source, R.id.rb_rechargeWeChat, "field 'rbPayWeChat'"), R.id.rb_rechargeWeChat, "field 'rbPayWeChat'");
    target.rbPayYb = finder.castView(finder.findRequiredView(source, R.id.rb_payYb, "field 'rbPayYb'"), R.id.rb_payYb, "field 'rbPayYb'");
    target.tvDtyxzx = finder.castView(finder.findRequiredView(source, R.id.tvDtyxzx, "field 'tvDtyxzx'"), R.id.tvDtyxzx, "field 'tvDtyxzx'");
    // wv_h5 is bound like any other view; nothing in bind loads content into it.
    target.webView = finder.castView(finder.findRequiredView(source, R.id.wv_h5, "field 'webView'"), R.id.wv_h5, "field 'webView'");
  }

  /**
   * Clears every field assigned in bind, in the same order. The click listeners set on the views
   * are left in place; only the activity's references are dropped.
   */
  @Override public void unbind(T target) {
    target.tv_gkText = null;
    target.tv_gkIn = null;
    target.tv_sqText = null;
    target.tv_sqIn = null;
    target.rg_vip = null;
    target.ll_pay = null;
    target.rg_recharge = null;
    target.sdvUserHead = null;
    target.tvName = null;
    target.tvDate = null;
    target.llUserInfo = null;
    target.tvGj = null;
    target.tvZj = null;
    target.btnZ = null;
    target.btnG = null;
    target.btnZX = null;
    target.tvInfo = null;
    target.llVipInfo = null;
    target.tvUserPhone = null;
    target.tvUserName = null;
    target.tvUserMoney = null;
    target.tvType = null;
    target.btnVip = null;
    target.rlGBill = null;
    target.rlZBill = null;
    target.btnDtYxzx = null;
    target.tvPayMoney = null;
    target.cbJf = null;
    target.cbGxz = null;
    target.cbSqt = null;
    target.cbSqb = null;
    target.cbYue = null;
    target.ll_payCheck_layout = null;
    target.rlLow = null;
    target.tvMedium = null;
    target.rlMedium = null;
    target.tvHigh = null;
    target.rlHigh = null;
    target.tvLow = null;
    target.rbRechargeAli = null;
    target.rbPayWeChat = null;
    target.rbPayYb = null;
    target.tvDtyxzx = null;
    target.webView = null;
  }
}
