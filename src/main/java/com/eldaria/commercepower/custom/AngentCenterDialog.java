/*
 * Adds only a factory that sets a single "message" argument; all display and button behaviour is
 * inherited from StoreApplyDialog.
 */
package com.eldaria.commercepower.custom;

import android.os.Bundle;

/**
 * 营销中心提示（如“恭喜您结算成功”）：与 StoreApplyDialog 的普通状态相同，“确定”交给 onItemClickListener 并关闭。
 */
public class AngentCenterDialog extends StoreApplyDialog {

    public static AngentCenterDialog newInstance(String message) {
        AngentCenterDialog dialog = new AngentCenterDialog();
        Bundle args = new Bundle();
        args.putString("message", message);
        dialog.setArguments(args);
        return dialog;
    }
}
