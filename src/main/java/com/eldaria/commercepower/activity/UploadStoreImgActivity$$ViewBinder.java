/*
 * Wires the upload screen's views and handlers through ButterKnife. bind looks up each required
 * view by id, casts it into the activity's public field and attaches listeners that call the
 * activity's upload and camera methods. unbind clears those fields again.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class UploadStoreImgActivity$$ViewBinder<T extends com.eldaria.commercepower.activity.UploadStoreImgActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_uploadStoreImgTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_uploadStoreImgTitle, "field 'tvTitle'");
    // One lookup serves the field and both listeners, so all three are attached to the same view
    // object.
    view = finder.findRequiredView(source, R.id.iv_uploadStoreImg, "field 'ivImg', method 'upload', and method 'camera'");
    target.ivImg = finder.castView(view, R.id.iv_uploadStoreImg, "field 'ivImg'");
    // The click reaches the activity through doClick; ButterKnife's base listener handles the
    // debouncing before calling it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload(p0);
      }
    });
    // The long-click result is whatever camera returns. The activity always returns true, which
    // consumes the press.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.camera();
      }
    });
    view = finder.findRequiredView(source, R.id.tv_gzgzh, "field 'tvGzgzh'");
    target.tvGzgzh = finder.castView(view, R.id.tv_gzgzh, "field 'tvGzgzh'");
    // The commit button is wired only to upload and is not stored in a field, so unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_commitStoreImg, "method 'upload'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.upload(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.tvTitle = null;
    target.ivImg = null;
    target.tvGzgzh = null;
  }
}
