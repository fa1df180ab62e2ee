/*
 * Adds only a no-argument factory; with no arguments, the inherited dialog shows no message line.
 */
package com.eldaria.commercepower.custom;

/**
 * 首页查看余额前输入交易密码，与 ConfirmDialogByIntegral 相同（监听接口也沿用它的）。
 */
public class ConfirmDialogByPassword extends ConfirmDialogByIntegral {

    public static ConfirmDialogByPassword newInstance() {
        return new ConfirmDialogByPassword();
    }
}
