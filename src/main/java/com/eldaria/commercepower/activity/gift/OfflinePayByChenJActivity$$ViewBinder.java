/*
 * Wires the views of OfflinePayByChenJActivity to its annotated fields and sends taps on the image
 * view and the submit button to the activity's single onClick. bind looks up each view by resource
 * id through the ButterKnife finder, casts it into the matching target field, and attaches
 * debounced click listeners to the two clickable views. unbind later nulls the same ten fields.
 * bind must run before the activity touches any of these fields, and after unbind they are null
 * again.
 */
package com.eldaria.commercepower.activity.gift;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldaria.commercepower.R;

public class OfflinePayByChenJActivity$$ViewBinder<T extends OfflinePayByChenJActivity> implements ButterKnife.ViewBinder<T> {
    /**
     * Uses the supplied finder to find the bound views and assigns them to the
     * appropriate fields of the supplied {@code target} object. The
     * {@code source} object is used by the {@code finder} to obtain the views.
     *
     * @param finder The object used to make the view queries.
     * @param target The instance of the class whose fields should be populated.
     * @param source The view hierarchy root from which to find views.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView is used for every id, so a layout that lacks any of these ids makes
        // binding fail instead of leaving a field null. The description string only feeds that
        // error message.
        view = finder.findRequiredView(source, R.id.sdv_userHead, "field 'sdv_userHead' and method 'onClick'");
        target.sdv_userHead = finder.castView(view, R.id.sdv_userHead, "field 'sdv_userHead'");
        // The local view is reused for the listener because the field holds the cast type.
        // DebouncingOnClickListener suppresses clicks that arrive in quick succession, so a double
        // tap does not open the dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.etInfo = finder.castView(finder.findRequiredView(source, R.id.et_Info, "field 'etInfo'"), R.id.et_Info, "field 'etInfo'");
        target.llMobile = finder.castView(finder.findRequiredView(source, R.id.ll_mobile, "field 'llMobile'"), R.id.ll_mobile, "field 'llMobile'");
        target.etMoney = finder.castView(finder.findRequiredView(source, R.id.et_money, "field 'etMoney'"), R.id.et_money, "field 'etMoney'");
        target.llMoney = finder.castView(finder.findRequiredView(source, R.id.ll_money, "field 'llMoney'"), R.id.ll_money, "field 'llMoney'");
        target.atInfo = finder.castView(finder.findRequiredView(source, R.id.at_info, "field 'atInfo'"), R.id.at_info, "field 'atInfo'");
        target.webView = finder.castView(finder.findRequiredView(source, R.id.wv_h5, "field 'webView'"), R.id.wv_h5, "field 'webView'");
        target.progressBar = finder.castView(finder.findRequiredView(source, R.id.pb_h5, "field 'progressBar'"), R.id.pb_h5, "field 'progressBar'");
        // The submit button shares the one onClick handler with the image view, and onClick tells
        // them apart by view id.
        view = finder.findRequiredView(source, R.id.btn, "field 'btn' and method 'onClick'");
        target.btn = finder.castView(view, R.id.btn, "field 'btn'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.ll1 = finder.castView(finder.findRequiredView(source, R.id.ll1, "field 'll1'"), R.id.ll1, "field 'll1'");
    }

    /**
     * Reset all bound fields in the target to {@code null} to allow garbage collection.
     *
     * @param target The instance whose bound fields should be cleared.
     */
    @Override
    public void unbind(T target) {
        // Clears exactly the fields set in bind, so the activity stops holding views after
        // teardown. Any field added to bind needs a matching line here.
        target.sdv_userHead = null;
        target.etInfo = null;
        target.llMobile = null;
        target.etMoney = null;
        target.llMoney = null;
        target.atInfo = null;
        target.webView = null;
        target.progressBar = null;
        target.btn = null;
        target.ll1 = null;
    }
}
