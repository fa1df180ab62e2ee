/*
 * Lets the user pick the company or personal merchant type and opens the matching application
 * form, then closes itself.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.UIManager;

/**
 * 商户申请：选择商户类型，进入对应的申请表
 */
public class ShopTypeSelectActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected int getViewResId() {
        return R.layout.activity_shop_type_select;
    }

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), "商户申请", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_shopTypeCompany).setOnClickListener(this);
        findViewById(R.id.btn_shopTypePersonal).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Any click that does not come from the company button, i.e. the personal one, opens
        // StoreApplyActivity2.
        UIManager.turnToAct(this, v.getId() == R.id.btn_shopTypeCompany ? StoreApplyActivity.class : StoreApplyActivity2.class);
        // Finishing here keeps the chooser off the back stack, so backing out of the form skips
        // it.
        finish();
    }
}
