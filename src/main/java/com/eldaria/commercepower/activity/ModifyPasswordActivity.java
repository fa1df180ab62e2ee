/*
 * Screen for changing the password: it supplies its layout to the base activity and sets up an
 * action bar titled for password change, whose back control calls onBackPressed.
 */
package com.eldaria.commercepower.activity;

import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

/**
 * 重设密码
 */

public class ModifyPasswordActivity extends BaseActivity {


    @Override
    protected int getViewResId() {
        return R.layout.activity_modify_password;
    }

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(),"修改密码", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
