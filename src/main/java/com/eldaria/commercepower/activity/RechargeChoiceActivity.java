/*
 * Lets the user pick one of two recharge options and opens RechargeActivity with an integer "type"
 * extra that tells it which option was chosen.
 */
package com.eldaria.commercepower.activity;

import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

public class RechargeChoiceActivity extends BaseActivity {

    @Override
    protected int getViewResId() {
        return R.layout.activity_recharge_choice;
    }

    @Override
    protected void init() {
        // Routing the action bar's back control through onBackPressed makes it behave like the
        // system back key.
        ActionBarUtil.initActionBar(getSupportActionBar(),"充值", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
    }

    @OnClick({R.id.ll_gkRecharge, R.id.ll_sqRecharge})
    public void layoutOnClick(View view) {
        // ll_gkRecharge sends type 0 and ll_sqRecharge sends type 1; a view with any other id
        // starts nothing.
        switch (view.getId()) {
            case R.id.ll_gkRecharge:
                startActivity(new Intent(this, RechargeActivity.class).putExtra("type", 0));
                break;
            case R.id.ll_sqRecharge:
                startActivity(new Intent(this, RechargeActivity.class).putExtra("type", 1));
                break;
        }
    }

}
