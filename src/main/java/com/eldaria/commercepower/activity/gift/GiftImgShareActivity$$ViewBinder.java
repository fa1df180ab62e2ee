/*
 * Binds the activity's view fields to its layout: bind finds each required view by resource ID,
 * casts it to the field's type and stores it on the target, and unbind sets the same four fields
 * back to null.
 */
package com.eldaria.commercepower.activity.gift;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eldaria.commercepower.R;

public class GiftImgShareActivity$$ViewBinder<T extends GiftImgShareActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // If the layout lacks this ID, findRequiredView fails at bind time, and the error message
    // names the field given in the text argument.
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    view = finder.findRequiredView(source, R.id.tvContent, "field 'tvContent'");
    target.tvContent = finder.castView(view, R.id.tvContent, "field 'tvContent'");
    view = finder.findRequiredView(source, R.id.btn, "field 'btn'");
    target.btn = finder.castView(view, R.id.btn, "field 'btn'");
    view = finder.findRequiredView(source, R.id.btn2, "field 'btn2'");
    target.btn2 = finder.castView(view, R.id.btn2, "field 'btn2'");
  }

  @Override public void unbind(T target) {
    target.viewPager = null;
    target.tvContent = null;
    target.btn = null;
    target.btn2 = null;
  }
}
