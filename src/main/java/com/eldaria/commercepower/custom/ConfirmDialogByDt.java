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
 * 转让资格/名额时输入交易密码：显示转让的内容（如“5个名额”），确认时把去掉首尾空格的密码交给监听。
 */
public class ConfirmDialogByDt extends DialogFragment implements View.OnClickListener {
    private OnBtnClickListener onBtnClickListener;
    private EditText etPassword;

    public static ConfirmDialogByDt newInstance(String message) {
        ConfirmDialogByDt f = new ConfirmDialogByDt();
        Bundle args = new Bundle();
        args.putString("message", message);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_password, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tvText = (TextView) view.findViewById(R.id.tv_text);
        tvText.setText(getArguments().getString("message"));
        tvText.setVisibility(View.VISIBLE);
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
        void onBtnClick(View v, String psw) throws Exception;
    }
}
