/*
 * A bottom-sheet dialog offering two commission choices. Tapping one tags the view with "20" or
 * "10", forwards it to onItemClickListener and closes the dialog.
 */
package com.eldaria.commercepower.custom;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseDialog;

public class ChooseCommissionDialog extends BaseDialog implements View.OnClickListener {

    public static ChooseCommissionDialog newInstance() {
        ChooseCommissionDialog sD = new ChooseCommissionDialog();
        Bundle args = new Bundle();
        sD.setArguments(args);
        return sD;
    }

    private TextView tvCommission20, tvCommission10;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = getDialog().getWindow();
        View rootView = inflater.inflate(R.layout.dialog_choose_commission,
                (ViewGroup) window.findViewById(android.R.id.content), false);

        window.setBackgroundDrawable(new ColorDrawable(0));
        // The height wraps the two choices rather than taking a fixed fraction of the screen as
        // the card and address dialogs do.
        window.setLayout(FrameLayout.LayoutParams.FILL_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.animTranslateBottom);
        tvCommission20 = (TextView) rootView.findViewById(R.id.tv_commission20);
        tvCommission10 = (TextView) rootView.findViewById(R.id.tv_commission10);
        tvCommission20.setOnClickListener(this);
        tvCommission10.setOnClickListener(this);

        return rootView;
    }

    @Override
    public void onClick(View view) {
        // The receiver reads the choice from the view's plain tag. Any other view id leaves the
        // tag as it was but still forwards the view and dismisses.
        switch (view.getId()) {
            case R.id.tv_commission20:
                view.setTag("20");
                break;
            case R.id.tv_commission10:
                view.setTag("10");
                break;
            default:
                break;
        }
        onItemClickListener.onItemClick(view);
        dismiss();
    }

}
