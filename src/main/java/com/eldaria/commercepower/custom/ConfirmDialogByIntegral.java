/*
 * Asks for a password in an AlertDialog and hands it to the listener. onCreateDialog keeps the
 * EditText in etPassword so that onClick can read it later. Subclasses reuse all of this and
 * differ only in which arguments their factory sets.
 */
package com.eldaria.commercepower.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldaria.commercepower.R;

/**
 * 输入交易密码的确认框（积分转账、支付等；参数里有 message 时在密码框上方显示它）：确认时把去掉首尾空格的密码（可能为空串）交给监听，两个按钮都会关闭弹窗。
 */
public class ConfirmDialogByIntegral extends DialogFragment implements View.OnClickListener {
    private OnBtnClickListener onBtnClickListener;
    private EditText etPassword;

    /**
     * No arguments are set, so getArguments() stays null and the message line keeps its visibility
     * from the layout.
     */
    public static ConfirmDialogByIntegral newInstance() {
        return new ConfirmDialogByIntegral();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_password, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Any arguments bundle turns the line on, even one without a "message" key; in that case
        // getString returns null and the line shows empty.
        if (getArguments() != null) {
            TextView tvText = (TextView) view.findViewById(R.id.tv_text);
            tvText.setText(getArguments().getString("message"));
            tvText.setVisibility(View.VISIBLE);
        }
        etPassword = (EditText) view.findViewById(R.id.et_password);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirmDialog).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirmDialog) {
            // 监听抛出的异常只打印
            try {
                // The trimmed text is passed as is: an empty field yields "", and any check on it
                // is left to the listener.
                onBtnClickListener.onBtnClick(v, etPassword.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onBtnClick(View v, String password) throws Exception;
    }
}
