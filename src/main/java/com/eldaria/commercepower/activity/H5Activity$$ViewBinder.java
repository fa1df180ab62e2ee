/*
 * Binds H5Activity's progress bar and web view into its public fields, failing if either id is
 * missing, and unbind nulls both.
 */
package com.eldaria.commercepower.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class H5Activity$$ViewBinder <T extends H5Activity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.pb_h5, "field 'progressBar'");
        target.progressBar = finder.castView(view, R.id.pb_h5, "field 'progressBar'");
        view = finder.findRequiredView(source, R.id.wv_h5, "field 'webView'");
        target.webView = finder.castView(view, R.id.wv_h5, "field 'webView'");

    }

    @Override
    public void unbind(T target) {
        // The WebView is only dereferenced here; H5Activity.onDestroy is what destroys it.
        target.progressBar = null;
        target.webView = null;
    }
}
