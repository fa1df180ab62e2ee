/*
 * Binds InputPayActivity's views: bind finds each required view by id, casts it into the
 * activity's field and attaches a debounced click listener on the btn view that calls onClick, and
 * unbind nulls the fields. A missing id makes findRequiredView fail during binding instead of
 * later, when the view is used.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldaria.commercepower.R;

public class InputPayActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.InputPayActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_img, "field 'sdv_img'");
    target.sdv_img = finder.castView(view, R.id.sdv_img, "field 'sdv_img'");
    view = finder.findRequiredView(source, R.id.tv_name, "field 'tv_name'");
    target.tv_name = finder.castView(view, R.id.tv_name, "field 'tv_name'");
    view = finder.findRequiredView(source, R.id.tv_phone, "field 'tv_phone'");
    target.tv_phone = finder.castView(view, R.id.tv_phone, "field 'tv_phone'");
    view = finder.findRequiredView(source, R.id.rg_type, "field 'rg_type'");
    target.rg_type = finder.castView(view, R.id.rg_type, "field 'rg_type'");
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.et_input, "field 'et_input'");
    target.et_input = finder.castView(view, R.id.et_input, "field 'et_input'");
    // The btn view is looked up only to receive the listener and is stored in no field, so unbind
    // has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.btn, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields set in bind are cleared; the click listener stays attached to the btn view.
   */
  @Override public void unbind(T target) {
    target.sdv_img = null;
    target.tv_name = null;
    target.tv_phone = null;
    target.rg_type = null;
    target.tv_type = null;
    target.et_input = null;
  }
}
