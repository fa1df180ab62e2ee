/*
 * Shows one of two panels. init sets up the action bar: its back action leaves the screen, and its
 * right-hand action opens H5Activity with a fixed page and title. It then shows ll1 and hides ll2,
 * and tapping btn_gk swaps them so ll2 is shown.
 */
package com.eldaria.commercepower.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.OnClick;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

public class CardAgentActivity extends BaseActivity{
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.ll2)
    LinearLayout ll2;

    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(), "国卡代理", new View.OnClickListener() {
            @Override public void onClick(View v) {
                onBackPressed();
            }
        }, "代理收益", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(CardAgentActivity.this, H5Activity.class);
                intent.putExtra("url","http://www.mall.example/News/Detail/38e38756-3692-4542-85ed-ea92e886bb7a");
                intent.putExtra("title","区域独家代理收益");
                startActivity(intent);
            }
        }
        );

        // The starting state is ll1 visible and ll2 gone; only the btn_gk click in onViewClick
        // changes it.
        ll1.setVisibility(View.VISIBLE);
        ll2.setVisibility(View.GONE);
    }


    @OnClick(R.id.btn_gk)
    public void onViewClick(View view) {
        // The id check mirrors the @OnClick binding, so any other view passed in is ignored.
        int i = view.getId();
        if (i == R.id.btn_gk) {
            ll1.setVisibility(View.GONE);
            ll2.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_cardagent;
    }
}
