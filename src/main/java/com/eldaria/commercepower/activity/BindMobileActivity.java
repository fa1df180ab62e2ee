/*
 * Shows the bind-mobile layout under an action bar whose title comes from the launching intent's
 * "title" extra, with the bar's back action calling onBackPressed; nothing else is set up here.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

public class BindMobileActivity extends BaseActivity {

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), getIntent().getStringExtra("title"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_bindmobile;
    }
}
