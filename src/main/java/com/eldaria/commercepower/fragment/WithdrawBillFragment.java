/*
 * Shows a tabbed pager. init attaches DetailVPAdapter to the ViewPager and ties the TabLayout to
 * it. The adapter builds one WithdrawBillVPFragment per entry of
 * Constant.Strings.WithdrawbillsTitle and takes the tab labels from the same array. setCurrentItem
 * lets outside code switch tabs once the views exist.
 */
package com.eldaria.commercepower.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Bind;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.util.Constant;

public class WithdrawBillFragment extends BaseFragment {

    @Bind(R.id.tl_purchaseRecord)
    public TabLayout tabLayout;
    @Bind(R.id.vp_purchaseRecord)
    public ViewPager viewPager;

    @Override
    protected int getViewResId() {
        return R.layout.fragment_nobar_bill;
    }

    @Override
    protected void init(View rootView) {

        // The child fragment manager keeps the pages nested under this fragment, so they follow
        // its lifecycle.
        DetailVPAdapter detailVPAdapter = new DetailVPAdapter(getChildFragmentManager());
        viewPager.setAdapter(detailVPAdapter);
        // Keeps up to two pages on each side of the current one alive, so moving between nearby
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        // Must come after setAdapter, because the tabs are created from the adapter's page titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void setCurrentItem(int item){
        // viewPager is null before binding, so an early call is ignored instead of throwing.
        if(viewPager != null){
            viewPager.setCurrentItem(item);
        }
    }

    class DetailVPAdapter extends FragmentPagerAdapter {

        public DetailVPAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {

            return WithdrawBillVPFragment.newInstance(position);
        }

        @Override
        public int getCount() {

            // The page count and the titles come from the same array, so adding a title adds a
            // page.
            return Constant.Strings.WithdrawbillsTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return Constant.Strings.WithdrawbillsTitle[position];
        }
    }
}
