/*
 * Wires InputObjectActivity's views once its layout is set: bind looks up each required view by
 * id, casts it into the matching field and hooks the next button to onClick, and unbind clears
 * those fields again.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class InputObjectActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.InputObjectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_input, "field 'et_input'");
    target.et_input = finder.castView(view, R.id.et_input, "field 'et_input'");
    view = finder.findRequiredView(source, R.id.tv_input, "field 'tv_input'");
    target.tv_input = finder.castView(view, R.id.tv_input, "field 'tv_input'");
    // This button fills btn_inputNext and also gets the click listener, so its description names
    // both the field and the method for the lookup's failure message.
    view = finder.findRequiredView(source, R.id.btn_inputNext, "field 'btn_inputNext' and method 'onClick'");
    target.btn_inputNext = finder.castView(view, R.id.btn_inputNext, "field 'btn_inputNext'");
    // DebouncingOnClickListener filters rapid repeat clicks before calling target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.et_input = null;
    target.tv_input = null;
    target.btn_inputNext = null;
  }
}
