/*
 * Builds an AlertDialog around the shared confirm layout. It hides the title, fills the message
 * from the arguments and relabels the confirm button. Both buttons go to onClick, which opens this
 * app's system details page only for the confirm button and closes the dialog either way.
 */
package com.eldaria.commercepower.custom;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.eldaria.commercepower.R;

/**
 * 权限被拒时的提示：说明怎样手动授权，“设置”打开本应用的系统设置页。
 */
public class TipsAuthDialog extends DialogFragment implements View.OnClickListener {

    public static TipsAuthDialog newInstance(String message) {
        TipsAuthDialog f = new TipsAuthDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_confirm, null);
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        view.findViewById(R.id.title).setVisibility(View.GONE);
        ((TextView) view.findViewById(R.id.tv_text)).setText(getArguments().getString("message"));
        TextView btnSet = (TextView) view.findViewById(R.id.btn_confirmDialog);
        btnSet.setText("设置");
        btnSet.setOnClickListener(this);
        view.findViewById(R.id.btn_cancel).setOnClickListener(this);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_confirmDialog) {
            // The package URI, built from the running app's own package name, makes the settings
            // screen open on this app's details page rather than a general list.
            startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getActivity().getPackageName(), null)));
        }
        // Runs after startActivity too, so the tip is gone when the user returns from settings.
        dismiss();
    }
}
