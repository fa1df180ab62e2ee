/*
 * Opens the shop web page at the gift section by passing URLConfig.sGift as the url extra to
 * H5RedShopActivity.
 */
package com.eldaria.commercepower.activity.gift;

import android.os.Bundle;

import com.eldaria.commercepower.a_network.URLConfig;
import com.eldaria.commercepower.activity.H5RedShopActivity;

/**
 * 礼品商城：商城网页打开礼品专区
 */
public class GiftShopActivity extends H5RedShopActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Put before super.onCreate so the parent finds it when it starts.
        getIntent().putExtra("url", URLConfig.sGift);
        super.onCreate(savedInstanceState);
    }
}
