/*
 * Shows a loading dialog with a spinner and one line of text. The message travels through the
 * fragment arguments, so the dialog must come from newInstance for onCreateDialog to find it. The
 * window has no title and a transparent background, so only the inflated layout shows.
 */
package com.eldaria.commercepower.custom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.eldaria.commercepower.R;

/**
 * 加载中提示框：转圈加一行文字。返回键可关闭，点外面不关闭。
 */
public class LoadingDialog extends DialogFragment {

    public static LoadingDialog newInstance(String message) {
        LoadingDialog dialog = new LoadingDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_loading, null);
        ((TextView) view.findViewById(R.id.tv_loadingMsg)).setText(getArguments().getString("message"));
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        // The transparent window background removes the platform dialog frame, so only the
        // layout's own background is drawn.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * 网络回调里随时会调用：从没显示过（没有 FragmentManager）或已关闭时什么也不做，
     * 页面已保存状态后也能关闭。刚 show 还没执行的也能关掉。
     */
    @Override
    public void dismiss() {
        if (getFragmentManager() != null) {
            // Calls the framework method directly, not the overridden dismiss, so this cannot
            // recurse.
            dismissAllowingStateLoss();
        }
    }
}
