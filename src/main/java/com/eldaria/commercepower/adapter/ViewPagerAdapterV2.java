/*
 * Builds home carousel pages for a ViewPager as plain ImageViews loaded through AppContext's
 * shared loader, keeping them all in memory. setData rebuilds the page list and sets the NavView
 * count. instantiateItem and destroyItem attach and detach those stored views, and each view
 * serves as its own page key.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.custom.NavView;
import com.eldaria.commercepower.model.ImageCarouselEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页viewPager适配器
 */

public class ViewPagerAdapterV2 extends PagerAdapter {
    private List<ImageView> imgData;
    private Context context;
    private NavView navView;
    private View.OnClickListener clickListener;

    public ViewPagerAdapterV2(Context context, NavView navView, View.OnClickListener clickListener) {
        this.context = context;
        this.navView = navView;
        this.clickListener = clickListener;
    }

    public void setData(List<ImageCarouselEntity.DataEntity> data) {
        if (imgData == null) {
            imgData = new ArrayList<>();
        } else {
            imgData.clear();
        }
        if (navView == null) {
            return;
        }
        navView.setCount(data.size());
        // With more than one image, the pages are [last, 0..n-1, first]. So n = 2 gives tags
        // 1,0,1,0 and a count of 4, while a single image gets no copies.
        if (data.size() > 1)
            imgData.add(initSimpleDraweeView(data.size() - 1, data.get(data.size() - 1).getImageFilePath()));
        for (int index = 0; index < data.size(); index++) {
            imgData.add(initSimpleDraweeView(index, data.get(index).getImageFilePath()));
        }
        if (data.size() > 1)
            imgData.add(initSimpleDraweeView(0, data.get(0).getImageFilePath()));
        notifyDataSetChanged();
    }

    public ImageView initSimpleDraweeView(int index, String url) {
        ImageView imageView = (ImageView) LayoutInflater.from(context).inflate(R.layout.sdv_home_v2, null, false);
        // A null path becomes an empty string instead of the host prefix joined to "null". The tag
        // keeps the source index for the shared click listener.
        String urlPath = url == null ? "" : "http://managersys.example" + url;
        AppContext.appContext.loadImg_m_UrlByImgLoader_Vp(urlPath, imageView, null);
        imageView.setTag(index);
        imageView.setOnClickListener(clickListener);
        return imageView;
    }

    @Override
    public int getCount() {
        return imgData == null ? 0 : imgData.size();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Detaching leaves the view in imgData, so instantiateItem can add the same instance back
        // later.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Adds and returns the stored view for this position. That same object is what
        // isViewFromObject compares by identity.
        container.addView(imgData.get(position));
        return imgData.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
