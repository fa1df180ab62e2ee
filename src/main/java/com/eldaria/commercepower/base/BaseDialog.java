/*
 * Holds one listener for subclasses to call with the tapped view, and shows the dialog under a
 * fixed tag.
 */
package com.eldaria.commercepower.base;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.view.View;

/**
 * 选择类弹窗的基类：子类在 onCreateView 里搭界面，选中结果放在 View 的 tag 里经 onItemClickListener 交回
 */
public abstract class BaseDialog extends DialogFragment {

    protected OnItemClickListener onItemClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 以类名为 tag 显示
     */
    public void show(FragmentManager manager) {
        // The simple class name is the tag, so each dialog class can be looked up again in the
        // manager by that tag.
        show(manager, getClass().getSimpleName());
    }

    public interface OnItemClickListener {
        void onItemClick(View view);
    }
}
