/*
 * Runs the same setup, in order, every time a fragment's view is created: inflate without
 * attaching, bind views, init, getData, loadData. Because the hooks run on each onCreateView, they
 * run again whenever the view is recreated. Bindings are released in onDestroyView.
 */
package com.eldaria.commercepower.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * 所有 Fragment 的基类：加载布局、绑定视图，init(view)，getData(参数)，然后 loadData()
 */
public abstract class BaseFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getViewResId(), container, false);
        ButterKnife.bind(this, view);
        init(view);
        // getArguments() is null when no arguments were set, so getData overrides must accept
        // null.
        getData(getArguments());
        loadData();
        return view;
    }

    protected abstract int getViewResId();

    protected void init(View view) {
    }

    protected void getData(Bundle arguments) {
    }

    protected void loadData() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }
}
