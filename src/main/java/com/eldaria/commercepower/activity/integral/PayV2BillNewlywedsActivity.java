/*
 * Screen that only sets its action-bar title and sends the back arrow to onBackPressed; its
 * content comes from the pay_v2_newlyweds_bill layout returned by getViewResId.
 */
package com.eldaria.commercepower.activity.integral;

import android.content.Intent;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

public class PayV2BillNewlywedsActivity extends BaseActivity {


    @Override
    protected void init() {


        ActionBarUtil.initActionBar(getSupportActionBar(), "新人礼（0.05%）", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });



    }

    private void getIntentData() {
        Intent intent = getIntent();
        // A null intent shows a toast and returns before any extra is read.
        if (intent == null) {
            showToast("no data");
            return;
        }
    }


    @Override
    protected int getViewResId() {
        return R.layout.pay_v2_newlyweds_bill;
    }


}
