/*
 * Copies views found in the inflated layout into the target activity's fields and attaches its
 * event handlers, then clears those fields again on unbind. bind looks up each id through the
 * Finder, casts the view to the field's type and stores it. The address field also gets an
 * editor-action listener, and eight clickable views share one click handler, apply, which tells
 * them apart by view id. The target's fields must not be private so this class in the same package
 * can assign them, and unbind only clears what bind set.
 */
package com.eldaria.commercepower.activity;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldaria.commercepower.R;

public class StoreApplyActivity$$ViewBinder<T extends StoreApplyActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with the quoted description when an id is absent from the layout, so
   * every id used here must exist in activity_store_apply; the description strings only feed that
   * error message. The type castView produces follows the field's declared type, so changing a
   * field's type in the activity changes what the layout view must be.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sdv_applyStoreImg, "field 'sdvStoreImg'");
    target.sdvStoreImg = finder.castView(view, R.id.sdv_applyStoreImg, "field 'sdvStoreImg'");
    view = finder.findRequiredView(source, R.id.sdv_applyAuthImg, "field 'sdvAuthImg'");
    target.sdvAuthImg = finder.castView(view, R.id.sdv_applyAuthImg, "field 'sdvAuthImg'");
    view = finder.findRequiredView(source, R.id.sdv_applyIdImgA, "field 'sdvIdImgA'");
    target.sdvIdImgA = finder.castView(view, R.id.sdv_applyIdImgA, "field 'sdvIdImgA'");
    view = finder.findRequiredView(source, R.id.sdv_applyIdImgB, "field 'sdvIdImgB'");
    target.sdvIdImgB = finder.castView(view, R.id.sdv_applyIdImgB, "field 'sdvIdImgB'");
    view = finder.findRequiredView(source, R.id.sdv_applyRoom0, "field 'sdvRoom0'");
    target.sdvRoom0 = finder.castView(view, R.id.sdv_applyRoom0, "field 'sdvRoom0'");
    view = finder.findRequiredView(source, R.id.sdv_applyRoom1, "field 'sdvRoom1'");
    target.sdvRoom1 = finder.castView(view, R.id.sdv_applyRoom1, "field 'sdvRoom1'");
    view = finder.findRequiredView(source, R.id.sdv_applyCommitLetter, "field 'sdvCommitLetter'");
    target.sdvCommitLetter = finder.castView(view, R.id.sdv_applyCommitLetter, "field 'sdvCommitLetter'");
    view = finder.findRequiredView(source, R.id.tv_applyCity, "field 'tvCity'");
    target.tvCity = finder.castView(view, R.id.tv_applyCity, "field 'tvCity'");
    // One view serves both as the etAddress field and as the editor-action source. The boolean
    // returned by onEditAction tells the framework whether the action was consumed.
    view = finder.findRequiredView(source, R.id.et_applyAddress, "field 'etAddress' and method 'onEditAction'");
    target.etAddress = finder.castView(view, R.id.et_applyAddress, "field 'etAddress'");
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        return target.onEditAction(textView, actionId, event);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_applyType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tv_applyType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.et_applyNick, "field 'etNick'");
    target.etNick = finder.castView(view, R.id.et_applyNick, "field 'etNick'");
    view = finder.findRequiredView(source, R.id.et_applyCode, "field 'etApplyCode'");
    target.etApplyCode = finder.castView(view, R.id.et_applyCode, "field 'etApplyCode'");
    view = finder.findRequiredView(source, R.id.ll_applyCity, "field 'llApplyCity'");
    target.llApplyCity = finder.castView(view, R.id.ll_applyCity, "field 'llApplyCity'");
    // Each click listener is a DebouncingOnClickListener, which drops further clicks arriving
    // right after one was handled, so a quick double tap opens one upload screen or sends one
    // submission. These row views are not stored in fields; only their listeners reference the
    // target.
    view = finder.findRequiredView(source, R.id.ll_applyStoreImg, "method 'apply'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.apply(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_applyAuthImg, "method 'apply'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.apply(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_applyIdImg, "method 'apply'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.apply(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_applyTaxImg, "method 'apply'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.apply(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_applyCommitLetter, "method 'apply'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.apply(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_applyAddress, "method 'apply'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.apply(v);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_applyType, "method 'apply'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.apply(v);
      }
    });
    // The submit button uses the same apply handler; apply's tv_storeApply branch runs the form
    // checks and the network submission.
    view = finder.findRequiredView(source, R.id.tv_storeApply, "method 'apply'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.apply(v);
      }
    });
  }

  /**
   * Only the fields are nulled. The listeners set in bind stay on their views and keep capturing
   * the target for as long as those views live.
   */
  @Override public void unbind(T target) {
    target.sdvStoreImg = null;
    target.sdvAuthImg = null;
    target.sdvIdImgA = null;
    target.sdvIdImgB = null;
    target.sdvRoom0 = null;
    target.sdvRoom1 = null;
    target.sdvCommitLetter = null;
    target.tvCity = null;
    target.etAddress = null;
    target.tvType = null;
    target.etNick = null;
    target.etApplyCode = null;
    target.llApplyCity = null;
  }
}
