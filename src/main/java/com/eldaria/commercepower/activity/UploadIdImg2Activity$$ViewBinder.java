/*
 * Connects UploadIdImg2Activity to its layout. bind looks up each required view by id, stores it
 * in the matching field of the target and attaches the click and long-click handlers, and unbind
 * clears those fields again. Taps on the two image views go to upload and long presses go to
 * camera. Taps on the commit text view also go to upload, so upload has to tell its callers apart
 * by view id.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eldaria.commercepower.R;

public class UploadIdImg2Activity$$ViewBinder<T extends UploadIdImg2Activity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails when the id is absent from the layout; the quoted text names the
        // field and methods that need the view, for that error message.
        view = finder.findRequiredView(source, R.id.iv_uploadIdImgA, "field 'ivImgA', method 'upload', and method 'camera'");
        target.ivImgA = finder.castView(view, R.id.iv_uploadIdImgA, "field 'ivImgA'");
        // The debouncing listener filters rapid repeat taps before they reach upload.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.upload(v);
            }
        });
        // Passes camera's result through unchanged; camera always returns true, so the long press
        // is consumed and no tap follows it.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.camera(v);
            }
        });
        view = finder.findRequiredView(source, R.id.iv_uploadIdImgB, "field 'ivImgB', method 'upload', and method 'camera'");
        target.ivImgB = finder.castView(view, R.id.iv_uploadIdImgB, "field 'ivImgB'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.upload(v);
            }
        });
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return target.camera(v);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_idCardReviewNotes, "field 'tv_idCardReviewNotes'");
        target.tv_idCardReviewNotes = finder.castView(view, R.id.tv_idCardReviewNotes, "field 'tv_idCardReviewNotes'");
        view = finder.findRequiredView(source, R.id.et_name, "field 'et_name'");
        target.et_name = finder.castView(view, R.id.et_name, "field 'et_name'");
        view = finder.findRequiredView(source, R.id.et_name_id, "field 'et_name_id'");
        target.et_name_id = finder.castView(view, R.id.et_name_id, "field 'et_name_id'");
        view = finder.findRequiredView(source, R.id.tv_commitIdImg, "field 'tv_commitIdImg' and method 'upload'");
        target.tv_commitIdImg = finder.castView(view, R.id.tv_commitIdImg, "field 'tv_commitIdImg'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.upload(v);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Only the fields are cleared; the listeners stay on the views and still hold the target.
        target.ivImgA = null;
        target.ivImgB = null;
        target.tv_idCardReviewNotes = null;
        target.et_name = null;
        target.et_name_id = null;
        target.tv_commitIdImg = null;
    }
}
