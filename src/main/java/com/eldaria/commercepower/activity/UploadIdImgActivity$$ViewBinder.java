/*
 * Binds the upload activity's title text and two image views by id, and wires their listeners. A
 * tap on either image or on the commit text calls upload, and a long press on an image calls
 * camera. ButterKnife's required lookups throw when a view is absent from the layout. unbind only
 * clears the three view fields.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class UploadIdImgActivity$$ViewBinder<T extends UploadIdImgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_uploadIdImgTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_uploadIdImgTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_uploadIdImgA, "field 'ivImgA', method 'upload', and method 'camera'");
    target.ivImgA = finder.castView(view, R.id.iv_uploadIdImgA, "field 'ivImgA'");
    // The debouncing listener drops a second tap that arrives before the first is dispatched, so a
    // quick double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.upload(v);
      }
    });
    // The long press returns camera's result, which is always true, so the press is consumed and
    // no click follows it.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(
        View v
      ) {
        return target.camera(v);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_uploadIdImgB, "field 'ivImgB', method 'upload', and method 'camera'");
    target.ivImgB = finder.castView(view, R.id.iv_uploadIdImgB, "field 'ivImgB'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.upload(v);
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(
        View v
      ) {
        return target.camera(v);
      }
    });
    // The commit text gets only a click handler; no field is stored for it.
    view = finder.findRequiredView(source, R.id.tv_commitIdImg, "method 'upload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v
      ) {
        target.upload(v);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivImgA = null;
    target.ivImgB = null;
  }
}
