/*
 * Login request. The constructor takes type and port before the login name and password, and
 * stores each string as given.
 */
package com.eldaria.commercepower.model;

/**
 * 登录请求体。LoginType "0" 为密码登录，"1" 为短信验证码登录（此时 Password 为 "0"）。
 */
public class Login {
    String LoginType;
    String Port;
    String LoginName;
    String Password;

    public Login(String loginType, String port, String loginName, String password) {
        LoginType = loginType;
        Port = port;
        LoginName = loginName;
        Password = password;
    }
}
