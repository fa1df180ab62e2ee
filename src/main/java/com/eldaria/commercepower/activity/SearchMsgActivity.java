/*
 * Shows the message screen: it inflates its layout and titles the action bar, whose back handler
 * leaves the screen the same way the system back key does.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

public class SearchMsgActivity extends BaseActivity {


    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), "消息", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchMsgActivity.this.onBackPressed();
            }
        });
    }

    private void getIntentData() {
        if (getIntent() == null) {
            showToast("no data");
        }
    }


    @Override
    protected int getViewResId() {
        return R.layout.activity_search_msg;
    }

}
