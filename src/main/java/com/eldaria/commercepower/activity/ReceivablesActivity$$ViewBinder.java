/*
 * Wires the activity's views: bind looks up four required views in the source, casts each into the
 * matching field of the target, and gives tv_inhy and tv_ingk a click listener that forwards to
 * layoutOnClick; unbind clears the same four fields.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

// Generated code from Butter Knife. Do not modify!
public class ReceivablesActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.ReceivablesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup, so each listener is attached to the view just found,
    // before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.iv_receivables, "field 'iv_receivables'");
    target.iv_receivables = finder.castView(view, R.id.iv_receivables, "field 'iv_receivables'");
    view = finder.findRequiredView(source, R.id.tv_inhy, "field 'tv_inhy' and method 'layoutOnClick'");
    target.tv_inhy = finder.castView(view, R.id.tv_inhy, "field 'tv_inhy'");
    // Both text views route to the single layoutOnClick handler, which tells them apart by view
    // id; the debouncing listener ignores a click that comes right after another.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.layoutOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_ingk, "field 'tv_ingk' and method 'layoutOnClick'");
    target.tv_ingk = finder.castView(view, R.id.tv_ingk, "field 'tv_ingk'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.layoutOnClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_EnCode, "field 'tv_EnCode'");
    target.tv_EnCode = finder.castView(view, R.id.tv_EnCode, "field 'tv_EnCode'");
  }

  @Override
  public void unbind(T target) {
    // Clears exactly the fields set in bind; the click listeners stay on the views themselves.
    target.iv_receivables = null;
    target.tv_inhy = null;
    target.tv_ingk = null;
    target.tv_EnCode = null;
  }
}
