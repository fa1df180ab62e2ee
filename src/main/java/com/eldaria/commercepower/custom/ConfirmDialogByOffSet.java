/*
 * Collects a phone number and a share value for a new sub-account. The dialog registers itself as
 * the phone field's TextWatcher, so every edit clears tvName. When the trimmed number reaches
 * exactly 11 characters, the listener's onGetChildName is asked to fill tvName. On confirm,
 * onClick reads whatever tvName holds at that moment, together with the trimmed phone and share
 * texts, so the name is empty unless a lookup has already filled it.
 */
package com.eldaria.commercepower.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldaria.commercepower.R;

/**
 * 添加子账号：输入手机号和分配比例。手机号满 11 位时把姓名框交给 onGetChildName，由调用方查出姓名填入；
 * 确认时把姓名、手机号、比例交给 onBtnClick。
 */
public class ConfirmDialogByOffSet extends DialogFragment implements View.OnClickListener, TextWatcher {
    private OnBtnClickListener onBtnClickListener;
    private EditText etPhone, etShare;
    private TextView tvName;

    public static ConfirmDialogByOffSet newInstance(String title, String msg, String confirmText) {
        ConfirmDialogByOffSet f = new ConfirmDialogByOffSet();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("info", msg);
        args.putString("confirm", confirmText);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm_off_set, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        ((TextView) view.findViewById(R.id.title)).setText(getArguments().getString("title"));
        ((TextView) view.findViewById(R.id.tv_text)).setText(getArguments().getString("info"));
        etPhone = (EditText) view.findViewById(R.id.et_phone);
        etShare = (EditText) view.findViewById(R.id.et_share);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        // Registered only after tvName is assigned, because afterTextChanged writes to it.
        etPhone.addTextChangedListener(this);
        TextView btnConfirm = (TextView) view.findViewById(R.id.btn_confirmDialog);
        btnConfirm.setText(getArguments().getString("confirm"));
        btnConfirm.setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirmDialog) {
            // 监听抛出的异常（如比例不是数字）只打印
            try {
                // The name is taken untrimmed, exactly as shown, while phone and share are
                // trimmed.
                onBtnClickListener.onBtnClick(v, tvName.getText().toString(),
                        etPhone.getText().toString().trim(), etShare.getText().toString().trim());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        dismiss();
    }

    /**
     * These TextWatcher callbacks are unused; all the work happens in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * 手机号一改就清掉旧姓名，满 11 位再去查
     */
    @Override
    public void afterTextChanged(Editable s) {
        // Cleared on every edit so a name fetched for an earlier number is never submitted with a
        // new one. Deleting one digit from a full number clears the name, and retyping it triggers
        // a fresh lookup.
        tvName.setText("");
        String phone = s.toString().trim();
        // Length is checked after trimming, so eleven digits followed by a space still count as
        // 11.
        if (phone.length() == 11) {
            onBtnClickListener.onGetChildName(tvName, phone);
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener {
        void onBtnClick(View v, String name, String phone, String share) throws Exception;

        void onGetChildName(TextView view, String phone);
    }
}
