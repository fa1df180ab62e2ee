/*
 * Shows a pager of images. startImagePagerActivity packs the URL list, the start index and a
 * width/height pair into the Intent. init reads them back, builds a PagerAdapter that creates one
 * SimpleDraweeView per page at that fixed size, and jumps to the start index.
 */
package com.eldaria.commercepower.view.imagePager;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览：左右滑动查看图片
 */
public class ImagePagerActivity extends BaseActivity {

    private static final String INTENT_IMGURLS = "imgurls";
    private static final String INTENT_POSITION = "position";
    private static final String INTENT_IMAGESIZE = "imagesize";

    public static void startImagePagerActivity(Context context, List<String> imgUrls, int position, ImageSize imageSize) {
        Intent intent = new Intent(context, ImagePagerActivity.class);
        // putStringArrayListExtra needs an ArrayList, so any List is copied into one.
        intent.putStringArrayListExtra(INTENT_IMGURLS, new ArrayList<>(imgUrls));
        intent.putExtra(INTENT_POSITION, position);
        // ImageSize is not Parcelable, so it travels as the int pair {width, height} and is read
        // back in init.
        intent.putExtra(INTENT_IMAGESIZE, new int[]{imageSize.width, imageSize.height});
        context.startActivity(intent);
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_image_pager;
    }

    @Override
    protected void init() {
        // The action bar's back button behaves like the system back key.
        ActionBarUtil.initActionBar(getSupportActionBar(), "查看图片", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        final List<String> urls = getIntent().getStringArrayListExtra(INTENT_IMGURLS);
        final int[] size = getIntent().getIntArrayExtra(INTENT_IMAGESIZE);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_imagePager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // Each page is keyed by the view itself, since instantiateItem returns the view.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                SimpleDraweeView image = new SimpleDraweeView(container.getContext());
                // SimpleDraweeView loads the URL asynchronously, so pages appear before their
                // images arrive.
                image.setImageURI(Uri.parse(urls.get(position)));
                // size[0] is used as width and size[1] as height in pixels. For example, new
                // ImageSize(720, 1280) makes every page 720×1280.
                container.addView(image, size[0], size[1]);
                return image;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // ViewPager keeps only pages near the current one. Removed views are created again
                // when the user scrolls back.
                container.removeView((View) object);
            }
        });
        // Defaults to the first image. ViewPager clamps an out-of-range index into 0..count-1.
        viewPager.setCurrentItem(getIntent().getIntExtra(INTENT_POSITION, 0));
    }

    /**
     * An immutable width/height pair. The outer class reads its private fields when building the
     * Intent.
     */
    public static class ImageSize {
        private final int width;
        private final int height;

        public ImageSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }
}
