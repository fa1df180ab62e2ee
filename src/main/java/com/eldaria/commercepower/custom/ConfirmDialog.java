/*
 * Builds a two-button prompt from three string arguments. onCreateDialog inflates the shared
 * confirm layout into an AlertDialog, hides its title, and fills in the message and both button
 * texts. Both buttons route to onClick, which tells them apart by view id.
 */
package com.eldaria.commercepower.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.eldaria.commercepower.R;

/**
 * 确认框：一句提示，取消 / 确认两个按钮，按钮文字由调用方给。只有确认按钮回调监听，两个按钮都会关闭弹窗。
 */
public class ConfirmDialog extends DialogFragment implements View.OnClickListener {
    private OnBtnClickListener onBtnClickListener;

    public static ConfirmDialog newInstance(String message, String cancelText, String confirmText) {
        ConfirmDialog f = new ConfirmDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        args.putString("cancel", cancelText);
        args.putString("confirm", confirmText);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // The shared layout has a title view that this variant does not use.
        view.findViewById(R.id.title).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_text)).setText(getArguments().getString("message"));
        TextView btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirmDialog);
        btnCancel.setText(getArguments().getString("cancel"));
        btnConfirm.setText(getArguments().getString("confirm"));
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Only the confirm id reaches the listener; cancel falls through to dismiss alone.
        if (v.getId() == R.id.btn_confirmDialog) {
            // 监听抛出的异常只打印
            try {
                onBtnClickListener.onBtnClick(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs after the listener even when it threw, so the dialog always closes.
        dismiss();
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onBtnClick(View v) throws Exception;
    }
}
