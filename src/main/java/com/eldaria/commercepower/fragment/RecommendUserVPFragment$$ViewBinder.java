/*
 * Binds the fragment's three layout views into its fields. bind looks up each id in the source
 * view and casts it to the field's type. unbind nulls the same fields, so the fragment holds no
 * view references afterwards.
 */
package com.eldaria.commercepower.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class RecommendUserVPFragment$$ViewBinder<T extends RecommendUserVPFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a layout without srl, rv or ll_recommend_friend fails here,
    // naming the quoted field, instead of leaving that field null.
    view = finder.findRequiredView(source, R.id.srl, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.srl, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_recommend_friend, "field 'll_recommend_friend'");
    target.ll_recommend_friend = finder.castView(view, R.id.ll_recommend_friend, "field 'll_recommend_friend'");
  }

  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.ll_recommend_friend = null;
  }
}
