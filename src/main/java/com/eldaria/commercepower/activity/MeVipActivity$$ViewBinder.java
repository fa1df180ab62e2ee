/*
 * Binds MeVipActivity's annotated fields to views in its layout and sends taps on four text views
 * to its onViewClick handler. bind looks up each id in the source through the ButterKnife Finder,
 * casts the view to the field's declared type and stores it on the target. unbind later clears the
 * same fields so the activity no longer holds view references. Every lookup is required, so bind
 * must run after the layout exists, and any missing id stops binding with an error that names the
 * field.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldaria.commercepower.R;

/**
 * The type parameter lets one binder serve MeVipActivity or any subclass, because it only reads
 * and writes fields declared on MeVipActivity.
 */
public class MeVipActivity$$ViewBinder<T extends MeVipActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each findRequiredView call overwrites it
    // before the following cast reads it, so the pairs of lines must stay together.
    View view;
    // findRequiredView fails when the id is absent from the source, and the quoted description
    // appears in the error. The layout and the field list must therefore change together.
    view = finder.findRequiredView(source, R.id.sdv_userHead, "field 'sdvUserHead'");
    // castView converts the view to the field's type. A view of the wrong class in the layout
    // fails here, during binding, rather than later at first use.
    target.sdvUserHead = finder.castView(view, R.id.sdv_userHead, "field 'sdvUserHead'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDate, "field 'tvDate'");
    target.tvDate = finder.castView(view, R.id.tvDate, "field 'tvDate'");
    view = finder.findRequiredView(source, R.id.ll_UserInfo, "field 'llUserInfo'");
    target.llUserInfo = finder.castView(view, R.id.ll_UserInfo, "field 'llUserInfo'");
    view = finder.findRequiredView(source, R.id.tvGj, "field 'tvGj'");
    target.tvGj = finder.castView(view, R.id.tvGj, "field 'tvGj'");
    view = finder.findRequiredView(source, R.id.tvZj, "field 'tvZj'");
    target.tvZj = finder.castView(view, R.id.tvZj, "field 'tvZj'");
    // The description names both a field and a method because this view also gets a click
    // listener. A missing view breaks both the field and the handler.
    view = finder.findRequiredView(source, R.id.tv_gkText, "field 'tvGkText' and method 'onViewClick'");
    target.tvGkText = finder.castView(view, R.id.tv_gkText, "field 'tvGkText'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        // target is final so the anonymous listener can capture it. All four listeners call the
        // same onViewClick, which tells the views apart by id.
        target.onViewClick(view);
      }
    });
    // Wired the same way as tv_gkText. The activity's onViewClick has no case for this id, so its
    // taps reach the handler and end there.
    view = finder.findRequiredView(source, R.id.tv_gkIn, "field 'tvGkIn' and method 'onViewClick'");
    target.tvGkIn = finder.castView(view, R.id.tv_gkIn, "field 'tvGkIn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_sqText, "field 'tvSqText' and method 'onViewClick'");
    target.tvSqText = finder.castView(view, R.id.tv_sqText, "field 'tvSqText'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    // Also debounced and routed to onViewClick, which opens a separate activity for this id
    // instead of a web page.
    view = finder.findRequiredView(source, R.id.tv_sqIn, "field 'tvSqIn' and method 'onViewClick'");
    target.tvSqIn = finder.castView(view, R.id.tv_sqIn, "field 'tvSqIn'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    // tvDtyxzx and tvDtyxzx2 are separate views, and the activity writes the same formatted PaySum
    // text into both.
    view = finder.findRequiredView(source, R.id.tvDtyxzx, "field 'tvDtyxzx'");
    target.tvDtyxzx = finder.castView(view, R.id.tvDtyxzx, "field 'tvDtyxzx'");
    view = finder.findRequiredView(source, R.id.ll_Dtyxzx, "field 'llDtyxzx'");
    target.llDtyxzx = finder.castView(view, R.id.ll_Dtyxzx, "field 'llDtyxzx'");
    view = finder.findRequiredView(source, R.id.rl_GBill, "field 'rlGBill'");
    target.rlGBill = finder.castView(view, R.id.rl_GBill, "field 'rlGBill'");
    view = finder.findRequiredView(source, R.id.rl_ZBill, "field 'rlZBill'");
    target.rlZBill = finder.castView(view, R.id.rl_ZBill, "field 'rlZBill'");
    view = finder.findRequiredView(source, R.id.tv_Low, "field 'tvLow'");
    target.tvLow = finder.castView(view, R.id.tv_Low, "field 'tvLow'");
    view = finder.findRequiredView(source, R.id.rl_low, "field 'rlLow'");
    target.rlLow = finder.castView(view, R.id.rl_low, "field 'rlLow'");
    view = finder.findRequiredView(source, R.id.tv_medium, "field 'tvMedium'");
    target.tvMedium = finder.castView(view, R.id.tv_medium, "field 'tvMedium'");
    view = finder.findRequiredView(source, R.id.rl_medium, "field 'rlMedium'");
    target.rlMedium = finder.castView(view, R.id.rl_medium, "field 'rlMedium'");
    view = finder.findRequiredView(source, R.id.tv_high, "field 'tvHigh'");
    target.tvHigh = finder.castView(view, R.id.tv_high, "field 'tvHigh'");
    view = finder.findRequiredView(source, R.id.rl_high, "field 'rlHigh'");
    target.rlHigh = finder.castView(view, R.id.rl_high, "field 'rlHigh'");
    view = finder.findRequiredView(source, R.id.ll_dt_layout, "field 'llDtLayout'");
    target.llDtLayout = finder.castView(view, R.id.ll_dt_layout, "field 'llDtLayout'");
    view = finder.findRequiredView(source, R.id.btn_transfer, "field 'btnTransfer'");
    target.btnTransfer = finder.castView(view, R.id.btn_transfer, "field 'btnTransfer'");
    view = finder.findRequiredView(source, R.id.btn_transfer_bill, "field 'btnTransferBill'");
    target.btnTransferBill = finder.castView(view, R.id.btn_transfer_bill, "field 'btnTransferBill'");
    view = finder.findRequiredView(source, R.id.ll_vipInfo, "field 'llVipInfo'");
    target.llVipInfo = finder.castView(view, R.id.ll_vipInfo, "field 'llVipInfo'");
    view = finder.findRequiredView(source, R.id.tvDtyxzx2, "field 'tvDtyxzx2'");
    target.tvDtyxzx2 = finder.castView(view, R.id.tvDtyxzx2, "field 'tvDtyxzx2'");
    view = finder.findRequiredView(source, R.id.ll_Dtyxzx2, "field 'llDtyxzx2'");
    target.llDtyxzx2 = finder.castView(view, R.id.ll_Dtyxzx2, "field 'llDtyxzx2'");
    view = finder.findRequiredView(source, R.id.tvGj2, "field 'tvGj2'");
    target.tvGj2 = finder.castView(view, R.id.tvGj2, "field 'tvGj2'");
    view = finder.findRequiredView(source, R.id.rl_GBill2, "field 'rlGBill2'");
    target.rlGBill2 = finder.castView(view, R.id.rl_GBill2, "field 'rlGBill2'");
    view = finder.findRequiredView(source, R.id.tvZj2, "field 'tvZj2'");
    target.tvZj2 = finder.castView(view, R.id.tvZj2, "field 'tvZj2'");
    view = finder.findRequiredView(source, R.id.rl_ZBill2, "field 'rlZBill2'");
    target.rlZBill2 = finder.castView(view, R.id.rl_ZBill2, "field 'rlZBill2'");
    view = finder.findRequiredView(source, R.id.ll_btnlayout, "field 'llBtnlayout'");
    target.llBtnlayout = finder.castView(view, R.id.ll_btnlayout, "field 'llBtnlayout'");
    // vLayout is declared as a plain View, so the found view is assigned directly without
    // castView.
    view = finder.findRequiredView(source, R.id.v_layout, "field 'vLayout'");
    target.vLayout = view;
    view = finder.findRequiredView(source, R.id.tvYxzx, "field 'tvYxzx'");
    target.tvYxzx = finder.castView(view, R.id.tvYxzx, "field 'tvYxzx'");
    view = finder.findRequiredView(source, R.id.rl_yxzx_layout, "field 'rlYxzxLayout'");
    target.rlYxzxLayout = finder.castView(view, R.id.rl_yxzx_layout, "field 'rlYxzxLayout'");
    view = finder.findRequiredView(source, R.id.rl_low_minge, "field 'rlLowMinge'");
    target.rlLowMinge = finder.castView(view, R.id.rl_low_minge, "field 'rlLowMinge'");
    view = finder.findRequiredView(source, R.id.rl_medium_minge, "field 'rlMediumMinge'");
    target.rlMediumMinge = finder.castView(view, R.id.rl_medium_minge, "field 'rlMediumMinge'");
    view = finder.findRequiredView(source, R.id.rl_high_minge, "field 'rlHighMinge'");
    target.rlHighMinge = finder.castView(view, R.id.rl_high_minge, "field 'rlHighMinge'");
    // The field name differs from the id wv_h5, and the description uses the field name so errors
    // match the Java source.
    view = finder.findRequiredView(source, R.id.wv_h5, "field 'webView'");
    target.webView = finder.castView(view, R.id.wv_h5, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.sdvUserHead = null;
    target.tvName = null;
    target.tvDate = null;
    target.llUserInfo = null;
    target.tvGj = null;
    target.tvZj = null;
    target.tvGkText = null;
    target.tvGkIn = null;
    target.tvSqText = null;
    target.tvSqIn = null;
    target.tvDtyxzx = null;
    target.llDtyxzx = null;
    target.rlGBill = null;
    target.rlZBill = null;
    target.tvLow = null;
    target.rlLow = null;
    target.tvMedium = null;
    target.rlMedium = null;
    target.tvHigh = null;
    target.rlHigh = null;
    target.llDtLayout = null;
    target.btnTransfer = null;
    target.btnTransferBill = null;
    target.llVipInfo = null;
    target.tvDtyxzx2 = null;
    target.llDtyxzx2 = null;
    target.tvGj2 = null;
    target.rlGBill2 = null;
    target.tvZj2 = null;
    target.rlZBill2 = null;
    target.llBtnlayout = null;
    target.vLayout = null;
    target.tvYxzx = null;
    target.rlYxzxLayout = null;
    target.rlLowMinge = null;
    target.rlMediumMinge = null;
    target.rlHighMinge = null;
    target.webView = null;
  }
}
