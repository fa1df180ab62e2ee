/*
 * Displays the I_BINDID string from the launching intent in a single TextView and shows a toast
 * when it is missing or empty.
 */
package com.eldaria.commercepower.activity;

import android.text.TextUtils;
import android.widget.TextView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ToastUtil;

public class TestActivity extends BaseActivity {

    String info;
    TextView tv_test;

    @Override
    protected int getViewResId() {
        return R.layout.aty_test;
    }

    @Override
    protected void init() {
        super.init();
        // Runs before the view lookup, so info is set by the time setText uses it; an empty value
        // is still displayed.
        getIntentData();
        tv_test= (TextView) findViewById(R.id.tv_test);
        tv_test.setText(info);
    }

    private void getIntentData(){
        info=getIntent().getStringExtra("I_BINDID");
        if (TextUtils.isEmpty(info)){
            ToastUtil.showToast(this, "获取信息失败");
        }
    }
}
