/*
 * Shows a partner screen with two panes: the first is visible on start, and a tap on btn_SQ hides
 * it and shows the second. The action bar's back action calls onBackPressed, and its right-hand
 * action opens H5Activity to show a fixed earnings page.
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

public class SQDLActivity extends BaseActivity {

    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.ll2)
    LinearLayout ll2;

    @Override
    protected int getViewResId() {
        return R.layout.activity_sqdl;
    }

    @Override
    protected void init() {

        // The fourth and fifth arguments add a second, labelled action-bar action beside the back
        // listener.
        ActionBarUtil.initActionBar(getSupportActionBar(), "商权合伙人", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, "合伙人收益", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //详情
                Intent intent = new Intent(SQDLActivity.this, H5Activity.class);
                intent.putExtra("url", "http://www.app.example/News/Detail/1dfea7cb-5bc4-4af4-878c-b2e0f1e6cb33");
                intent.putExtra("title", "商权合伙人收益");
                startActivity(intent);
            }
        });


        // The screen always starts on the first pane, whatever state it was left in.
        ll1.setVisibility(View.VISIBLE);
        ll2.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_SQ)
    public void onViewClick(View v) {
        // Only btn_SQ is bound to this method, so its case is the only one reached.
        switch (v.getId()) {
            case R.id.btn_SQ:
                //切换到第二个布局
                ll1.setVisibility(View.GONE);
                ll2.setVisibility(View.VISIBLE);
                break;
        }
    }

}
