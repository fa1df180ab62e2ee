/*
 * Screen built from the activity_bank_alipay_select layout, with a toolbar titled "添加" whose
 * navigation button goes back. Taps on tv_next reach onViewClicked through the generated binder,
 * which drops rapid repeat taps.
 */
package com.eldaria.commercepower.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Bind;
import butterknife.OnClick;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ToolBarUtil;

public class BankCardAddActivity extends BaseActivity {


    @Bind(R.id.toolbar_text)
    Toolbar toolbarText;

    @Override
    protected int getViewResId() {
        return R.layout.activity_bank_alipay_select;
    }

    @Override
    protected void init() {
        ToolBarUtil.initToolBar(toolbarText, "添加", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BankCardAddActivity.this.onBackPressed();
            }
        });
    }

    @OnClick(R.id.tv_next)
    public void onViewClicked() {
    }
}
