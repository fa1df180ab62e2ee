/*
 * Shows an invite-code page and a recommend-friends page in a ViewPager, kept in step with a
 * RadioGroup that the action bar setup returns. init builds the action bar and stores that group
 * in rg, then attaches the adapter and the page listener, and finally clicks the first radio
 * button to select page 0. Checking a button moves the pager, and swiping to a page clicks the
 * matching button, so both controls show the same index.
 */
package com.eldaria.commercepower.activity;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.Bind;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.base.BaseDialog;
import com.eldaria.commercepower.custom.AngentCenterDialog;
import com.eldaria.commercepower.fragment.InviteCodeVPFragment;
import com.eldaria.commercepower.fragment.RecommendUserVPFragment2;
import com.eldaria.commercepower.util.ActionBarUtil;

public class RecommendActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, ViewPager.OnPageChangeListener {
    @Bind(R.id.vp_accountRecord)
    public ViewPager viewPager;
    /**
     * Defaults to -1 when the launching intent has no "mineType" extra.
     */
    private int mineType;

    @Override
    protected int getViewResId() {
        return R.layout.activity_tab_viewpager;
    }

    @Override
    protected void init() {
        mineType = getIntent().getIntExtra("mineType", -1);
        // The returned RadioGroup is kept in rg, and this activity is passed in as its
        // checked-change listener, which is what feeds onCheckedChanged.
        rg = ActionBarUtil.initActionBarWithf(getSupportActionBar(), new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The second action bar listener shows an AngentCenterDialog with a fixed success
                // message, using the platform fragment manager.
                final AngentCenterDialog dialog = AngentCenterDialog.newInstance("恭喜您结算成功");
                dialog.show(getFragmentManager());
                dialog.setOnItemClickListener(new BaseDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view) {
                        view.getId();
                    }
                });
            }
        }, this);
        viewPager.setAdapter(new RecommendVPAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(this);
        // Clicking the first radio button checks it, and the checked-change path then moves the
        // pager to page 0.
        rg.getChildAt(0).performClick();
    }

    RadioGroup rg;

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        // rb_0 maps to page 0 and rb_1 to page 1; any other id leaves the pager where it is.
        switch (checkedId) {
            case R.id.rb_0:
                viewPager.setCurrentItem(0);
                break;
            case R.id.rb_1:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * These titles also fix the page count, because the adapter reports titles.length, which gives
     * two pages.
     */
    String[] titles = new String[]{"邀请码", "推荐好友"};

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 clicks the second button, and clicking an already checked
        // radio button reports no change.
        if (position == 0) {
            rg.getChildAt(0).performClick();
        } else {
            rg.getChildAt(1).performClick();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    class RecommendVPAdapter extends FragmentPagerAdapter {
        public RecommendVPAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets a new InviteCodeVPFragment and every other position gets a
            // RecommendUserVPFragment2.
            if (position == 0) {
                return InviteCodeVPFragment.newInstance();
            } else {
                return RecommendUserVPFragment2.newInstance();
            }
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }
    }
}
