/*
 * Edits a rebate percentage in the same optimum-bill layout that ConfirmDialogByPayV2Bill uses,
 * here with a fixed title and label, the tips argument as the description, and the info line
 * hidden. The input starts with the rebate argument and is kept in etShopRebate so onClick can
 * read it. Only confirm reaches the listener, and both buttons dismiss the dialog.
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
 * 修改让利比例：输入框先填当前比例，下方显示范围和次数的说明；确认时把去掉首尾空格的输入交给监听。
 */
public class ConfirmDialogByShopBill extends DialogFragment implements View.OnClickListener {
    private OnBtnClickListener onBtnClickListener;
    private EditText etShopRebate;

    public static ConfirmDialogByShopBill newInstance(String rebate, String tips) {
        ConfirmDialogByShopBill f = new ConfirmDialogByShopBill();
        Bundle args = new Bundle();
        args.putString("rebate", rebate);
        args.putString("tips", tips);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_optimum_bill, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView) view.findViewById(R.id.title)).setText("修改让利比例");
        ((TextView) view.findViewById(R.id.tvOptType)).setText("让利比例(%):");
        ((TextView) view.findViewById(R.id.tv_text)).setText(getArguments().getString("tips"));
        view.findViewById(R.id.tv_info).setVisibility(View.GONE);
        etShopRebate = (EditText) view.findViewById(R.id.et_shopRebate);
        // Pre-filled, so confirming without editing resubmits the current value; the text is
        // neither parsed nor range-checked here.
        etShopRebate.setText(getArguments().getString("rebate"));
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirmDialog).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirmDialog) {
            // 监听抛出的异常只打印
            try {
                // Passed trimmed but otherwise raw, so " 12.5 " arrives as "12.5"; parsing it is
                // up to the listener.
                onBtnClickListener.onBtnClick(v, etShopRebate.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached even when the listener threw, because the exception is caught above.
        dismiss();
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onBtnClick(View v, String bill) throws Exception;
    }
}
