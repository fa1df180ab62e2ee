/*
 * Registration request whose seven strings are stored exactly as passed. The constructor takes
 * type and port first, then mobile and password, then the two referral values, and the code last.
 */
package com.eldaria.commercepower.model;

/**
 * 注册（Registered_New）的请求体。没有推荐人或邀请码时为 "default"；VerifyCode 为短信验证码。
 */
public class Register {
    String RegisterType;
    String Port;
    String Mobile;
    String Password;
    String RecommendUserId;
    String RecommendCode;
    String VerifyCode;

    public Register(String registerType, String port, String mobile, String password, String recommendUserId,
                    String recommendCode, String verifyCode) {
        RegisterType = registerType;
        Port = port;
        Mobile = mobile;
        Password = password;
        RecommendUserId = recommendUserId;
        RecommendCode = recommendCode;
        VerifyCode = verifyCode;
    }
}
