/*
 * Builds the message screen. init sets up the toolbar, then fills a pager with one
 * MessageSubmenuFragment for each entry of Constant.Strings.MessageSubTitle and links the tab
 * strip to that pager. setCurrentItem lets other code switch tabs later, and it does nothing while
 * the pager field is null.
 */
package com.eldaria.commercepower.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Bind;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.SearchMsgActivity;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.util.Constant;
import com.eldaria.commercepower.util.ToolBarUtil;
import com.eldaria.commercepower.util.UIManager;

/**
 * 消息模块
 */
public class MessageFragment extends BaseFragment {

    /**
     * MessageFragment$$ViewBinder assigns these fields directly and nulls them on unbind, so they
     * must stay visible to that class.
     */
    @Bind(R.id.tl_message)
    public TabLayout tabLayout;
    @Bind(R.id.vp_message)
    public ViewPager viewPager;
    @Bind(R.id.toolbar_text)
    public Toolbar toolbar;
    TextView tv_tab_title;


    @Override
    protected int getViewResId() {
        return R.layout.fragment_message;
    }

    @Override
    protected void init(View view) {

        // The first listener is an empty click handler. The second one, paired with the "搜索"
        // label, opens SearchMsgActivity.
        ToolBarUtil.initToolBarGoneBack(toolbar, "消息", new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        }, "搜索", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UIManager.turnToAct(getContext(), SearchMsgActivity.class);
            }
        });

        setViewPager();

    }


    /**
     * 初始化ViewPager
     */
    private void setViewPager() {

        // The child fragment manager nests the page fragments inside this fragment, so they follow
        // its lifecycle.
        MessageVpAdapter adapter = new MessageVpAdapter(getChildFragmentManager());
        // The offscreen limit of 3 keeps up to three pages on each side alive, so with four tabs
        // or fewer no sub-fragment is torn down when the user switches tabs. setupWithViewPager
        // then creates one tab per page and takes its label from getPageTitle.
        viewPager.setAdapter(adapter);

        //设置缓存
        viewPager.setOffscreenPageLimit(3);

        //绑定
        tabLayout.setupWithViewPager(viewPager);

        if (this.viewPager != null) {
            viewPager.setCurrentItem(0);
        }

    }


    /**
     * The page count and the titles both come from MessageSubTitle. getItem passes the position to
     * newInstance, which reads the same array, so every position stays in range.
     */
    class MessageVpAdapter extends FragmentPagerAdapter {

        public MessageVpAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return MessageSubmenuFragment.newInstance(position);
        }

        @Override
        public int getCount() {
            return Constant.Strings.MessageSubTitle.length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return Constant.Strings.MessageSubTitle[position];
        }

    }

    /**
     * Does nothing until the pager field has been assigned.
     */
    public void setCurrentItem(int item) {
        if (viewPager != null) {
            viewPager.setCurrentItem(item);
        }
    }
}
