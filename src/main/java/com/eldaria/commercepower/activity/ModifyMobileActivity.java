/*
 * Shows the activity_modify_mobile layout under an action bar titled for changing the phone
 * number, whose back control calls onBackPressed; nothing else is set up here.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

/**
 * 更换手机号
 */
public class ModifyMobileActivity extends BaseActivity {

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(),
                "更换手机号",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ModifyMobileActivity.this.onBackPressed();
                    }
                });
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_modify_mobile;
    }
}
