/*
 * Shows the activity_gktv settlement layout under an action bar titled 国卡资金结算, whose back control
 * calls onBackPressed; the binder routes tv_btn clicks to btnOnClick.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import butterknife.OnClick;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

public class GKTXActivity extends BaseActivity {
    @Override
    protected int getViewResId() {
        return R.layout.activity_gktv;
    }

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), "国卡资金结算", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GKTXActivity.this.onBackPressed();
            }
        });
    }


    @OnClick(R.id.tv_btn)
    public void btnOnClick(View view) {

    }
}
