/*
 * Shows the settlement-record layout with a titled action bar whose click listener calls
 * onBackPressed. It loads no data of its own.
 */
package com.eldaria.commercepower.activity.contribution;

import android.content.Intent;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

public class CBWithdrawBillActivity extends BaseActivity {
    @Override
    protected int getViewResId() {
        return R.layout.cb_withdraw_bill;
    }

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), "结算记录", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    /**
     * This only checks that an intent exists and shows a toast when it is missing; it reads no
     * extras.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            showToast("no data");
        }
    }
}
