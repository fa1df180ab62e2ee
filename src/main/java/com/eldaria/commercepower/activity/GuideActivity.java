/*
 * Shows a swipeable intro of full-screen images, then hands off to the main screen. init builds
 * one ImageView per drawable into imgData, which the inner adapter serves by position and which
 * also sets the NavView indicator's count. The page callbacks move the indicator and swap the skip
 * bar for a go-to-main bar on the last page. Every exit goes through intoMain, which opens
 * MainActivity with a "page" extra and finishes this screen. A login that returns RESULT_OK asks
 * for page 4; every other exit asks for page 0.
 */
package com.eldaria.commercepower.activity;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.NavView;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements ViewPager.OnPageChangeListener{
    @Bind(R.id.vp_guide) public ViewPager viewPagerGuide;
    @Bind(R.id.nv_guide) public NavView navView;
    @Bind(R.id.ll_gotoMain) LinearLayout llGotoMain;
    @Bind(R.id.ll_spikMain) LinearLayout llSpikMain;

    /**
     * Built once in init and reused for the whole life of the pager, so position i always maps to
     * the same ImageView instance.
     */
    private List<ImageView> imgData;
    @Override
    protected int getViewResId() {
        return R.layout.activity_guide;
    }

    @Override
    protected void init() {
        int[] arrayImg = init_images();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imgData = new ArrayList<>();
        for (int i = 0; i < arrayImg.length;i++){
            ImageView mImageView = new ImageView(this);
            mImageView.setLayoutParams(layoutParams);
            mImageView.setImageResource(arrayImg[i]);
            // FIT_XY stretches each drawable to fill the pager, ignoring its aspect ratio.
            mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            imgData.add(i, mImageView);
        }
        // The indicator count comes from the same array as the pages, so the dot count matches the
        // page count.
        navView.setCount(arrayImg.length);
        viewPagerGuide.setAdapter(new GuideAdapter());
        viewPagerGuide.addOnPageChangeListener(this);

        // onPageSelected does not fire for the initial page, so the starting state is set here.
        // With four images, page 0 is not the last page and gets the skip bar.
        llSpikMain.setVisibility(View.VISIBLE);
        llGotoMain.setVisibility(View.GONE);
        llSpikMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                intoMain(0);
            }
        });
    }

    class GuideAdapter extends PagerAdapter{

        @Override
        public int getCount() {
            return imgData.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // This only detaches the cached view, so instantiateItem can add the same object again
            // when the page comes back.
            container.removeView(imgData.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(imgData.get(position));
            return imgData.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key.
            return view == object;
        }
    }

    private int[] init_images(){
        return new int[]{
                R.drawable.ic_launcher1,
                R.drawable.ic_launcher2,
                R.drawable.ic_launcher3,
                R.drawable.ic_launcher4,
        };
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if(navView.getCount() > 0){
            // Position is the left page and the offset is its fraction toward the next page, e.g.
            // halfway from page 1 to page 2 passes (1, 0.5).
            navView.setNavAddress(position, positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // With four images, only position 3 shows the go-to-main bar; any other page restores the
        // skip bar. Both listeners call intoMain(0).
        if (position == imgData.size() - 1){
            llGotoMain.setVisibility(View.VISIBLE);
            llSpikMain.setVisibility(View.GONE);
            llGotoMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intoMain(0);
                }
            });
        }else {
            llSpikMain.setVisibility(View.VISIBLE);
            llGotoMain.setVisibility(View.GONE);
            llSpikMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    intoMain(0);
                }
            });
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @OnClick({R.id.btn_enter,R.id.btn_login})
    public void guideBtnClick(View view){
        switch (view.getId()){
            case R.id.btn_enter:
                intoMain(0);
                break;
            case R.id.btn_login:
                // onActivityResult looks only at resultCode, so any activity that returns
                // RESULT_OK here opens main page 4.
                startActivityForResult(new Intent(this , LoginActivity.class) ,4098);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK){
            intoMain(4);
        }
    }

    private void intoMain(int page) {
        Intent intent = new Intent(GuideActivity.this, MainActivity.class);
        intent.putExtra("page",page);
        // CLEAR_TOP drops activities above an existing MainActivity, and finish removes the guide
        // so Back does not return to it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }
}
