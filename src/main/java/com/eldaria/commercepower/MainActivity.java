/*
 * Hosts the bottom tab bar and swaps the tab fragments inside one container, R.id.fl_main. Each
 * fragment is created on first use and tagged "tab" + index. After that, a switch only hides the
 * current fragment and shows the chosen one, so each keeps its state. The centre pay button is not
 * a page: showPage maps 2 to home, and a tap on it goes to the home fragment's gotoPay2.
 */
package com.eldaria.commercepower;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.fragment.H5RedShopFragment;
import com.eldaria.commercepower.fragment.HomeFragmentV3;
import com.eldaria.commercepower.fragment.MessageFragment;
import com.eldaria.commercepower.fragment.MineFragmentV2;

/**
 * 主页：底部五个标签，0 首页、1 商城、2 付款（首页的 gotoPay2）、3 消息、4 我的；
 * 每个 Fragment 只添加一次，用 show/hide 切换；intent 的 "page" 选择标签
 */
public class MainActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    /**
     * The position in this array is the tab index used by tabs, by the "tab" + index tags and by
     * newTab.
     */
    private static final int[] TAB_IDS = {R.id.rb_home, R.id.rb_shop, R.id.btn_pay, R.id.rb_message, R.id.rb_mine};

    private RadioGroup rgMain;
    private final Fragment[] tabs = new Fragment[TAB_IDS.length];
    /**
     * -1 means no tab has been shown yet, so the first switchTab hides nothing.
     */
    private int current = -1;

    @Override
    protected int getViewResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        for (int i = 0; i < tabs.length; i++) {
            // After the activity is recreated, the fragment manager restores the tagged fragments;
            // picking them up here keeps switchTab from adding a second copy.
            tabs[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
        }
        rgMain = (RadioGroup) findViewById(R.id.rg_main);
        rgMain.setOnCheckedChangeListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayClick();
            }
        });
        showPage(getIntent().getIntExtra("page", 0));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        showPage(intent.getIntExtra("page", 0));
    }

    private void showPage(int page) {
        // Out-of-range values and 2 fall back to 0, e.g. page 7 opens the home tab.
        if (page < 0 || page >= TAB_IDS.length || page == 2) {
            page = 0;
        }
        ((RadioButton) findViewById(TAB_IDS[page])).setChecked(true);
        switchTab(page);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                switchTab(i);
            }
        }
    }

    /** 中间的付款按钮：交给首页的 gotoPay2() */
    private void onPayClick() {
        if (tabs[0] == null) {
            tabs[0] = newTab(0);
            // commitNow runs synchronously, so the home fragment is added before gotoPay2 is
            // called on it; it stays hidden and current does not change.
            getSupportFragmentManager().beginTransaction().add(R.id.fl_main, tabs[0], "tab0")
                    .hide(tabs[0]).commitNowAllowingStateLoss();
        }
        ((HomeFragmentV3) tabs[0]).gotoPay2();
    }

    private void switchTab(int index) {
        // setChecked fires onCheckedChanged, which calls switchTab, and showPage then calls it
        // again with the same index; this return turns that second call into a no-op.
        if (index == current) return;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0 && tabs[current] != null) {
            transaction.hide(tabs[current]);
        }
        if (tabs[index] == null) {
            tabs[index] = newTab(index);
            transaction.add(R.id.fl_main, tabs[index], "tab" + index);
        } else {
            transaction.show(tabs[index]);
        }
        current = index;
        transaction.commitNowAllowingStateLoss();
    }

    private Fragment newTab(int index) {
        switch (index) {
            case 1:
                return new H5RedShopFragment();
            case 3:
                return new MessageFragment();
            case 4:
                return new MineFragmentV2();
            default:
                // Index 0, and any other index such as 2, gets the home fragment.
                return new HomeFragmentV3();
        }
    }
}
