/*
 * Request that pairs a mobile number with the new password, stored as given.
 */
package com.eldaria.commercepower.model;

/**
 * 找回密码（ResetPassword）的请求体。
 */
public class ResetPassword {
    String Mobile;
    String Password;

    public ResetPassword(String mobile, String password) {
        Mobile = mobile;
        Password = password;
    }
}
