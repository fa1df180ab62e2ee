/*
 * Connects the activity's layout views to its fields and sends every click on the four image views
 * and the apply button to one method, target.apply. bind looks up each required view by id, casts
 * it to the field's type and stores it. unbind sets all six fields back to null.
 */
package com.eldaria.commercepower.activity.offManager;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldaria.commercepower.R;

public class OffImgDetailsActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.offManager.OffImgDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails at bind time if the layout lacks this id, so the layout must contain
    // every bound view. The description string appears only in that failure message.
    view = finder.findRequiredView(source, R.id.sdv1, "field 'sdv1' and method 'apply'");
    target.sdv1 = finder.castView(view, R.id.sdv1, "field 'sdv1'");
    // The debouncing listener drops a click that arrives while an earlier one is still being
    // handled, so a quick double tap calls apply only once. The other four clickable views repeat
    // this pattern.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.apply(v);
        }
      });
    view = finder.findRequiredView(source, R.id.sdv2, "field 'sdv2' and method 'apply'");
    target.sdv2 = finder.castView(view, R.id.sdv2, "field 'sdv2'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.apply(v);
        }
      });
    view = finder.findRequiredView(source, R.id.sdv3, "field 'sdv3' and method 'apply'");
    target.sdv3 = finder.castView(view, R.id.sdv3, "field 'sdv3'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.apply(v);
        }
      });
    view = finder.findRequiredView(source, R.id.sdv4, "field 'sdv4' and method 'apply'");
    target.sdv4 = finder.castView(view, R.id.sdv4, "field 'sdv4'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.apply(v);
        }
      });
    view = finder.findRequiredView(source, R.id.tv_Apply, "field 'tvApply' and method 'apply'");
    target.tvApply = finder.castView(view, R.id.tv_Apply, "field 'tvApply'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View v
        ) {
          target.apply(v);
        }
      });
    // tvTitle is bound but gets no click listener, because no click method names it.
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
  }

  /**
   * Clearing the fields lets the views be garbage-collected once the activity stops using them.
   */
  @Override
  public void unbind(T target) {
    target.sdv1 = null;
    target.sdv2 = null;
    target.sdv3 = null;
    target.sdv4 = null;
    target.tvApply = null;
    target.tvTitle = null;
  }
}
