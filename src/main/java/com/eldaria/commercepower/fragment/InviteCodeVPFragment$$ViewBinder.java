/*
 * Binds InviteCodeVPFragment's views by id: four go into fields, and four clickable ones pass
 * their clicks to the fragment's layoutOnClick, which tells them apart by view id. unbind clears
 * only the stored fields.
 */
package com.eldaria.commercepower.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class InviteCodeVPFragment$$ViewBinder<T extends InviteCodeVPFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_receivables, "field 'iv_receivables'");
    target.iv_receivables = finder.castView(view, R.id.iv_receivables, "field 'iv_receivables'");
    // The text names both the field and the handler, so a missing view is reported against both;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession.
    view = finder.findRequiredView(source, R.id.tv_inhy, "field 'tv_inhy' and method 'layoutOnClick'");
    target.tv_inhy = finder.castView(view, R.id.tv_inhy, "field 'tv_inhy'");
    ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View clicked) {
                target.layoutOnClick(clicked);
              }
            }
            );

    view = finder.findRequiredView(source, R.id.tv_ingk, "field 'tv_ingk' and method 'layoutOnClick'");
    target.tv_ingk = finder.castView(view, R.id.tv_ingk, "field 'tv_ingk'");
    ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View clicked) {
                target.layoutOnClick(clicked);
              }
            }
            );

    view = finder.findRequiredView(source, R.id.tv_EnCode, "field 'tv_EnCode'");
    target.tv_EnCode = finder.castView(view, R.id.tv_EnCode, "field 'tv_EnCode'");

    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tvPhone' and method 'layoutOnClick'");
    target.tvPhone = finder.castView(view, R.id.tv_phone, "field 'tvPhone'");
    ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View clicked) {
                target.layoutOnClick(clicked);
              }
            }
            );

    // tv_glk_share gets only a click listener and no field, so the fragment reaches it through
    // root.findViewById.
    view = finder.findRequiredView(source, R.id.tv_glk_share, "method 'layoutOnClick'");
    ((View) view).setOnClickListener(
            new DebouncingOnClickListener() {
              @Override
              public void doClick(View clicked) {
                target.layoutOnClick(clicked);
              }
            }
            );
  }

  /**
   * The listeners stay on the views; only the field references are released here.
   */
  @Override
  public void unbind(T target) {
    target.iv_receivables = null;
    target.tv_inhy = null;
    target.tv_ingk = null;
    target.tv_EnCode = null;
    target.tvPhone = null;
  }
}
