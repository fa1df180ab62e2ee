/*
 * Shows the bill screen: it gives BaseActivity its layout and, in init, titles the action bar 账单
 * with a back button that acts like the system back key.
 */
package com.eldaria.commercepower.activity.homebill;

import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

public class HomeBillActivity extends BaseActivity{
    @Override
    protected int getViewResId() {
        return R.layout.activity_home_bill;
    }

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(this.getSupportActionBar(), "账单", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}
