/*
 * Pages through a fixed array of bitmaps in a ViewPager, creating one full-size ImageView per page
 * on demand and removing it when the pager drops that page. The ImageView itself is the page key,
 * which links instantiateItem, isViewFromObject and destroyItem.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

public class GiftSharePagerAdapter extends PagerAdapter {

    Context context;
    private Bitmap[] images;

    public GiftSharePagerAdapter(Context context, Bitmap[] images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // One page per bitmap in the array.
        return images.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches its view because instantiateItem returns the ImageView itself.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setImageBitmap(images[position]);
        // FIT_CENTER scales the bitmap to fit whole inside the page, keeping its aspect ratio.
        imageView.setScaleType(ScaleType.FIT_CENTER);
        // 设置布局文件的大小
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        imageView.setLayoutParams(params);
        // The view has to be in the container before it is returned; destroyItem later removes
        // this same object.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((ImageView) object);
    }
}
