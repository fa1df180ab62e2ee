/*
 * Supplies home carousel pages to a ViewPager, building one SimpleDraweeView per image entry and
 * keeping them all in memory. setData rebuilds the page list and updates the NavView count. The
 * pager then attaches and detaches those same views, using each view as its own page key.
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
 * 首页viewPager适配器
 */

public class ViewPagerAdapter extends PagerAdapter {
    private List<SimpleDraweeView> imgData;
    private Context context;
    private NavView navView;
    private View.OnClickListener clickListener;

    public ViewPagerAdapter(Context context, NavView navView, View.OnClickListener clickListener) {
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
        // Without a NavView the list stays empty and no change is notified.
        if (navView == null) {
            return;
        }
        // With more than one image, the list becomes [last, 0..n-1, first]. For n = 3 the tags
        // read 2,0,1,2,0 and getCount returns 5, while NavView is given 3. A single image gets no
        // copies.
        navView.setCount(data.size());
        if (data.size() > 1)
            imgData.add(initSimpleDraweeView(data.size() - 1, data.get(data.size() - 1).getImageFilePath()));
        for (int index = 0; index < data.size(); index++) {
            imgData.add(initSimpleDraweeView(index, data.get(index).getImageFilePath()));
        }
        if (data.size() > 1)
            imgData.add(initSimpleDraweeView(0, data.get(0).getImageFilePath()));
        notifyDataSetChanged();
    }

    public SimpleDraweeView initSimpleDraweeView(int index, String url) {
        SimpleDraweeView imageView = (SimpleDraweeView) LayoutInflater.from(context).inflate(R.layout.sdv_home, null, false);
        imageView.setImageURI(Uri.parse("http://managersys.example" + url));
        // The tag holds the source index, so the copied end pages report the same index as the
        // pages they duplicate.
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
        // The view is only detached. It stays in imgData, and instantiateItem adds it back.
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Views in the current list keep their index. Views dropped by setData are not found and
        // return POSITION_NONE, so the pager removes them after notifyDataSetChanged.
        int index = imgData == null ? -1 : imgData.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(imgData.get(position));
        return imgData.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
