/*
 * Binds the search fragment's view fields from its inflated layout in ButterKnife's binder
 * pattern. bind looks up each id under source, casts the view to the field's declared type and
 * stores it directly on the target. unbind sets the same fields back to null. Because the fields
 * are written directly, they must stay non-private in SearchMessageFragment, and every id used
 * here must exist in that fragment's layout.
 */
package com.eldaria.commercepower.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class SearchMessageFragment$$ViewBinder<T extends SearchMessageFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with the quoted field description when the id is missing under
        // source, and castView fails the same way if the view found is not of the field's type, so
        // a layout change shows up here at bind time.
        target.swipeRefreshLayout = finder.castView((View) finder.findRequiredView(source, R.id.srl_fragmentRecord, "field 'swipeRefreshLayout'"), R.id.srl_fragmentRecord, "field 'swipeRefreshLayout'");
        target.recyclerView = finder.castView((View) finder.findRequiredView(source, R.id.rv_fragmentRecord, "field 'recyclerView'"), R.id.rv_fragmentRecord, "field 'recyclerView'");
        target.llEmpty = finder.castView((View) finder.findRequiredView(source, R.id.ll_empty, "field 'llEmpty'"), R.id.ll_empty, "field 'llEmpty'");
        target.tvEmpty = finder.castView((View) finder.findRequiredView(source, R.id.tv_emptyTips, "field 'tvEmpty'"), R.id.tv_emptyTips, "field 'tvEmpty'");
        target.ivSearch = finder.castView((View) finder.findRequiredView(source, R.id.iv_search, "field 'ivSearch'"), R.id.iv_search, "field 'ivSearch'");
        target.et_search = finder.castView((View) finder.findRequiredView(source, R.id.edit_text, "field 'et_search'"), R.id.edit_text, "field 'et_search'");
        target.ivClear = finder.castView((View) finder.findRequiredView(source, R.id.iv_clear, "field 'ivClear'"), R.id.iv_clear, "field 'ivClear'");
        target.searchContentLayout = finder.castView((View) finder.findRequiredView(source, R.id.search_content_layout, "field 'searchContentLayout'"), R.id.search_content_layout, "field 'searchContentLayout'");
    }

    @Override
    public void unbind(T target) {
        // Clearing every field drops the fragment's references to its views, so code that runs
        // after unbind must not touch these fields.
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.llEmpty = null;
        target.tvEmpty = null;
        target.ivSearch = null;
        target.et_search = null;
        target.ivClear = null;
        target.searchContentLayout = null;
    }
}
