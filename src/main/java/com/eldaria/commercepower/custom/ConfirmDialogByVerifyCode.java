/*
 * Shows a verification image decoded from a Base64 argument and returns the typed code.
 * onCreateDialog strips any prefix up to the first comma and decodes the rest. When decoding fails
 * or yields no bitmap, it falls back to showing the raw string as text. etVerifyCode is kept so
 * that onClick can hand its trimmed text to the listener on confirm.
 */
package com.eldaria.commercepower.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaria.commercepower.R;

/**
 * 图形验证码：显示 GetVerifyCode 返回的验证码图片，确认时把输入的验证码交给监听，由调用方再去取短信验证码。
 */
public class ConfirmDialogByVerifyCode extends DialogFragment implements View.OnClickListener {
    private OnBtnClickListener onBtnClickListener;
    private EditText etVerifyCode;

    /**
     * @param data Base64 编码的验证码图片（可带 "data:image/...;base64," 前缀）；不是图片时按文字显示
     */
    public static ConfirmDialogByVerifyCode newInstance(String data) {
        ConfirmDialogByVerifyCode f = new ConfirmDialogByVerifyCode();
        Bundle args = new Bundle();
        args.putString("data", data);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_verify_code, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        String data = getArguments().getString("data");
        Bitmap bitmap = null;
        try {
            // indexOf returns -1 when there is no comma, so substring(0) keeps the whole string;
            // with a "data:image/png;base64," prefix, only the part after the comma is decoded.
            byte[] bytes = Base64.decode(data.substring(data.indexOf(',') + 1), Base64.DEFAULT);
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        if (bitmap != null) {
            ((ImageView) view.findViewById(R.id.iv_verifyCode)).setImageBitmap(bitmap);
        } else {
            TextView tvText = (TextView) view.findViewById(R.id.tv_text);
            // The raw argument is shown in the text line, which is made visible only in this
            // fallback.
            tvText.setText(data);
            tvText.setVisibility(View.VISIBLE);
        }
        etVerifyCode = (EditText) view.findViewById(R.id.et_verifyCode);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        view.findViewById(R.id.btn_confirmDialog).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirmDialog) {
            // 监听抛出的异常只打印
            try {
                // Empty input arrives as "", and the listener decides what to do with it.
                onBtnClickListener.onBtnClick(v, etVerifyCode.getText().toString().trim());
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
        void onBtnClick(View v, String verifyCode) throws Exception;
    }
}
