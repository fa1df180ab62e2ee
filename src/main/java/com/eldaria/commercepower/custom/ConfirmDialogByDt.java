/*
 * Only supplies a "message" argument. Because the arguments are then non-null, the inherited
 * onCreateDialog shows that message above the password field.
 */
package com.eldaria.commercepower.custom;

import android.os.Bundle;

/**
 * 转让资格/名额时输入交易密码：显示转让的内容（如“5个名额”），其余与 ConfirmDialogByIntegral 相同（监听接口也沿用它的）。
 */
public class ConfirmDialogByDt extends ConfirmDialogByIntegral {

    public static ConfirmDialogByDt newInstance(String message) {
        ConfirmDialogByDt f = new ConfirmDialogByDt();
        Bundle args = new Bundle();
        args.putString("message", message);
        f.setArguments(args);
        return f;
    }
}
