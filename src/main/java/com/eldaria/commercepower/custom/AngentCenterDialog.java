package com.eldaria.commercepower.custom;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseDialog;

/**
 * 营销中心提示（如“恭喜您结算成功”），“确定”交给 onItemClickListener 并关闭。
 */
public class AngentCenterDialog extends BaseDialog implements View.OnClickListener {

    public static AngentCenterDialog newInstance(String message) {
        AngentCenterDialog dialog = new AngentCenterDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        View rootView = inflater.inflate(R.layout.dialog_confirm, (ViewGroup) window.findViewById(android.R.id.content), false);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        rootView.findViewById(R.id.title).setVisibility(View.GONE);
        rootView.findViewById(R.id.btn_cancel).setVisibility(View.GONE);
        ((TextView) rootView.findViewById(R.id.tv_text)).setText(getArguments().getString("message"));
        rootView.findViewById(R.id.btn_confirmDialog).setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onClick(View view) {
        onItemClickListener.onItemClick(view);
        dismiss();
    }
}
