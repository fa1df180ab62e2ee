/*
 * Fixes the setup order for every screen: the layout is set before ButterKnife binds views into
 * it, then init() runs, then loadData(). Subclasses can therefore use bound views in both hooks.
 * Bindings are released in onDestroy.
 */
package com.eldaria.commercepower.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.eldaria.commercepower.util.ToastUtil;

/**
 * 所有页面的基类：设置布局、绑定视图，然后 init()，再 loadData()
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getViewResId());
        ButterKnife.bind(this);
        init();
        loadData();
    }

    protected abstract int getViewResId();

    protected void init() {
    }

    protected void loadData() {
    }

    public void showToast(String msg) {
        ToastUtil.showToast(this, msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ButterKnife.unbind(this);
    }
}
