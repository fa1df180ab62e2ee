package com.eldaria.commercepower.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.eldaria.commercepower.R;

/**
 * 输入交易密码的确认框（积分转账、支付等）：确认时把去掉首尾空格的密码（可能为空串）交给监听，两个按钮都会关闭弹窗。
 */
public class ConfirmDialogByIntegral extends DialogFragment implements View.OnClickListener {
    private OnBtnClickListener onBtnClickListener;
    private EditText etPassword;

    public static ConfirmDialogByIntegral newInstance() {
        return new ConfirmDialogByIntegral();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_password, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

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
