/*
 * Offers up to two choices in the optimum-bill layout. onCreateDialog fills the three texts from
 * the arguments and hides the rebate input and info line that ConfirmDialogByShopBill uses. It
 * then relabels the layout's confirm and cancel buttons as the two choices. Each button is visible
 * only when its count argument is positive, and onClick forwards the clicked view to the listener,
 * which tells the choices apart by id.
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
 * 选择优化返速的方式：btn_confirmDialog 为“优化千一返速”（mW10 大于 0 才显示），
 * btn_cancel 为“优化万五返速”（mW5 大于 0 才显示）。两个按钮都回调监听并关闭弹窗，点外面关闭。
 */
public class ConfirmDialogByPayV2Bill extends DialogFragment implements View.OnClickListener {
    private OnBtnClickListener onBtnClickListener;

    public static ConfirmDialogByPayV2Bill newInstance(String title, String msg, String optType, int mW5, int mW10) {
        ConfirmDialogByPayV2Bill f = new ConfirmDialogByPayV2Bill();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("info", msg);
        args.putString("optType", optType);
        args.putInt("mW5", mW5);
        args.putInt("mW10", mW10);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_optimum_bill, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Tapping outside closes the dialog without any listener call; this is the only way out
        // when both counts are zero and no button is shown.
        dialog.setCanceledOnTouchOutside(true);

        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.tv_text)).setText(getArguments().getString("info"));
        ((TextView) view.findViewById(R.id.tvOptType)).setText(getArguments().getString("optType"));
        view.findViewById(R.id.et_shopRebate).setVisibility(View.GONE);
        view.findViewById(R.id.tv_info).setVisibility(View.GONE);
        TextView btnW10 = (TextView) view.findViewById(R.id.btn_confirmDialog);
        TextView btnW5 = (TextView) view.findViewById(R.id.btn_cancel);
        btnW10.setText("优化千一返速");
        btnW5.setText("优化万五返速");
        // For example, mW10=0 with mW5=3 shows only the button with the cancel id; negative counts
        // also hide a button.
        btnW10.setVisibility(getArguments().getInt("mW10") > 0 ? View.VISIBLE : View.GONE);
        btnW5.setVisibility(getArguments().getInt("mW5") > 0 ? View.VISIBLE : View.GONE);
        btnW10.setOnClickListener(this);
        btnW5.setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Called for both buttons, so R.id.btn_cancel here means the second choice rather than a
        // cancel.
        onBtnClickListener.onBtnClick(v);
        dismiss();
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onBtnClick(View v);
    }
}
