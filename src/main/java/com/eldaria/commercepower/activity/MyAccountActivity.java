/*
 * Account-flow screen that shows tabs over a ViewPager. There is one AccountVPFragment per entry
 * in Constant.Strings.BalanceDetail, and each entry also serves as that tab's title. The @Bind
 * fields are filled before init uses them, and tabLayout.setupWithViewPager links the tabs to the
 * adapter's titles.
 */
package com.eldaria.commercepower.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.fragment.AccountVPFragment;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.Constant;

public class MyAccountActivity extends BaseActivity {

    @Bind(R.id.tl_purchaseRecord)
    public TabLayout tabLayout;
    @Bind(R.id.vp_purchaseRecord)
    public ViewPager viewPager;

    @Override
    protected int getViewResId() {
        return R.layout.activity_account;
    }

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), "账户流水", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        DetailVPAdapter vpAdapter = new DetailVPAdapter(getSupportFragmentManager());
        viewPager.setAdapter(vpAdapter);
        // Keeping two pages on each side off screen means pages within two steps of the current
        // one are not destroyed when switching.
        viewPager.setOffscreenPageLimit(2);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The tab count and titles both come from the same array, so adding a title adds a page.
     * getItem passes the position to AccountVPFragment.newInstance to pick the page's content.
     */
    class DetailVPAdapter extends FragmentPagerAdapter {
        public DetailVPAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return AccountVPFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return Constant.Strings.BalanceDetail.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Constant.Strings.BalanceDetail[position];
        }
    }
}
