/*
 * Screen for the basic account bill at the 0.01% rate: it sets a matching action bar title with a
 * back arrow and shows layout pay_v2_01_bill.
 */
package com.eldaria.commercepower.activity.integral;

import android.content.Intent;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

public class PayV2Bill01Activity extends BaseActivity {

    @Override
    protected void init() {
        // The back arrow calls onBackPressed, so it closes the screen the same way as the system
        // back key.
        ActionBarUtil.initActionBar(getSupportActionBar(), "基本账户（0.01%）", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * 获取intent数据
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            showToast("no data");
            return;
        }
    }

    @Override
    protected int getViewResId() {
        return R.layout.pay_v2_01_bill;
    }

}
