/*
 * Inflates its layout and sets an action-bar title whose back button calls onBackPressed; the
 * screen has no other behavior of its own.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

public class ChinaCardBussinessBalanceActivity extends BaseActivity {

    @Override
    protected int getViewResId() {
        return R.layout.activity_chinacard_bussiness;
    }

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), "国卡充值",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }
}
