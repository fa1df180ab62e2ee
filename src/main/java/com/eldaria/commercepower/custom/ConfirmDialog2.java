/*
 * Uses the same shared confirm layout as ConfirmDialog, but with its title shown and filled in,
 * while the cancel button keeps the text the layout gives it. onClick tells the two buttons apart
 * by id, and only confirm calls the listener. Unlike ConfirmDialog, the listener call is not
 * wrapped in a catch, so an exception from it leaves onClick before dismiss is reached.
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
 * 带标题的确认框：标题、提示、取消和确认按钮（确认按钮文字由调用方给）。只有确认回调监听，两个按钮都会关闭弹窗。
 */
public class ConfirmDialog2 extends DialogFragment implements View.OnClickListener {
    private OnBtnClickListener onBtnClickListener;

    public static ConfirmDialog2 newInstance(String title, String message, String confirmText) {
        ConfirmDialog2 f = new ConfirmDialog2();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("message", message);
        args.putString("confirm", confirmText);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.tv_text)).setText(getArguments().getString("message"));
        TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirmDialog);
        btnConfirm.setText(getArguments().getString("confirm"));
        btnConfirm.setOnClickListener(this);
        // No text is set here, so the cancel label is whatever dialog_confirm defines.
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirmDialog) {
            onBtnClickListener.onBtnClick(v);
        }
        // Dismisses for both buttons once the listener has returned normally.
        dismiss();
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onBtnClick(View v);
    }
}
