/*
 * Shows a bottom sheet of payment choices: the window is full width, as tall as its content,
 * pinned to the bottom and transparent behind the layout. Every option and the cancel button route
 * to onClick. Option views are handed to the listener, which tells them apart by view id, and
 * every click closes the sheet. The caller sets the listener after newInstance.
 */
package com.eldaria.commercepower.custom;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.eldaria.commercepower.R;

/**
 * 底部选择支付方式：微信、支付宝、易宝、商权余额、国卡余额，点中的那一项交给监听（按 id 区分）；取消只关闭。
 */
public class PayTypeDialog extends DialogFragment implements View.OnClickListener {
    /**
     * If this is null, option clicks only close the sheet.
     */
    private OnItemClickListener onItemClickListener;

    /**
     * @param title 调用方只传空串，弹窗不显示标题
     */
    public static PayTypeDialog newInstance(String title) {
        return new PayTypeDialog();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_pay_type, null);
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);

        // Every id here must exist in dialog_pay_type, because a null from findViewById would
        // throw on setOnClickListener.
        int[] ids = {R.id.tv_wetChat_pay, R.id.tv_alipay_pay, R.id.tv_ybPay, R.id.tv_sqBalance, R.id.tv_gkBalance, R.id.btn_cancel};
        for (int id : ids) {
            view.findViewById(id).setOnClickListener(this);
        }
        return dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancel is filtered out before the listener, but dismiss below still runs for every
        // button.
        if (v.getId() != R.id.btn_cancel && onItemClickListener != null) {
            onItemClickListener.onItemClicks(v);
        }
        dismiss();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClicks(View view);
    }
}
