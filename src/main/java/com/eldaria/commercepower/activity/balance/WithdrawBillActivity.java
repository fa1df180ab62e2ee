/*
 * Sets up a screen with the withdraw_bill layout; init only configures the action bar with a title
 * and a back button that calls onBackPressed, and no data is loaded here.
 */
package com.eldaria.commercepower.activity.balance;

import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

public class WithdrawBillActivity extends BaseActivity {
    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), "结算记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getViewResId() {
        return R.layout.withdraw_bill;
    }

    private void getIntentData() {
        if (getIntent() == null) {
            showToast("no data");
        }
    }
}
