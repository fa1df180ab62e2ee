/*
 * Reuses ShopBillActivity for the logged-in user's own shop by filling in its intent extras.
 */
package com.eldaria.commercepower.activity;

import android.os.Bundle;

import com.eldaria.commercepower.util.SharedPreferencesUtil;

/**
 * 店铺收益：本人店铺的收款记录（与商户管理里的“收款记录”同一列表）
 */
public class ShopIncomeActivity extends ShopBillActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are set before super.onCreate so they are already present while the parent's
        // onCreate runs.
        getIntent().putExtra("projectId", SharedPreferencesUtil.getUserId(this)).putExtra("name", "收益");
        super.onCreate(savedInstanceState);
    }
}
