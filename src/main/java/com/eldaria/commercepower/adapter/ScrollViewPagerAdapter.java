/*
 * Backs an image carousel. setData inflates one SimpleDraweeView per entry and, for two or more
 * entries, adds copies of the last and first images at the ends; it then sets the NavView's count.
 * The pager attaches and detaches these stored views by position. Each view's tag holds its entry
 * index and all views share one click listener, so the listener can tell which image was tapped.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.custom.NavView;
import com.eldaria.commercepower.model.ImageCarouselEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel pager that owns pre-built image views. Each view is stored once, attached by position
 * and detached as the page object the pager hands back.
 */
public class ScrollViewPagerAdapter extends PagerAdapter {
    /**
     * Holds the built views in pager order. It stays null until the first setData, and getCount
     * treats null as zero pages.
     */
    private List<SimpleDraweeView> imgData;
    Context context;
    NavView navView;
    private View.OnClickListener clickListener;

    public ScrollViewPagerAdapter(Context context, NavView navView, View.OnClickListener clickListener) {
        this.context = context;
        this.navView = navView;
        this.clickListener = clickListener;
    }

    public void setData(List<ImageCarouselEntity.DataEntity> data) {
        // Old views are dropped before rebuilding, so calling setData again replaces the pages
        // rather than adding to them.
        if (imgData == null) {
            imgData = new ArrayList<>();
        } else {
            imgData.clear();
        }

        // With no NavView the list stays empty after clearing, so the carousel holds no pages.
        if (navView == null)
            return;

        // The indicator gets the real entry count, not the padded view count.
        navView.setCount(data.size());

        // extra copies of the last and first images at both ends for looping
        if (data.size() > 1)
            imgData.add(initSimpleDraweeView(data.size() - 1, data.get(data.size() - 1).getImageFilePath()));

        // For 3 entries the list ends up with tags [2, 0, 1, 2, 0], five views in all. A single
        // entry yields one view with no copies.
        for (int i = 0; i < data.size(); i++) {
            imgData.add(initSimpleDraweeView(i, data.get(i).getImageFilePath()));
        }

        if (data.size() > 1)
            imgData.add(initSimpleDraweeView(0, data.get(0).getImageFilePath()));

        notifyDataSetChanged();
    }

    public SimpleDraweeView initSimpleDraweeView(int position, String url) {
        SimpleDraweeView uriView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.sdv_home, null, false);
        uriView.setImageURI(Uri.parse("http://managersys.example" + url));
        // The tag is the entry index, so an end copy reports the same index as the image it
        // repeats.
        uriView.setTag(position);
        uriView.setOnClickListener(clickListener);
        return uriView;
    }

    @Override
    public int getCount() {
        return imgData == null ? 0 : imgData.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned; the view stays in imgData and can be
        // attached again.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The stored view itself is the page object, and isViewFromObject checks it by identity.
        container.addView(imgData.get(position));
        return imgData.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
