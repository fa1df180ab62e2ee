/*
 * Request that pairs a mobile number with its purpose and the image code the user typed. All three
 * are set once by the constructor.
 */
package com.eldaria.commercepower.model;

/**
 * 校验图形验证码并下发短信验证码（CheckCodeAndGetMobileCode）的请求。
 */
public class GetMobileCode {
    String Mobile;
    /**
     * 用途：短信登录、用户注册、绑定手机、安全中心
     */
    String Type;
    /**
     * 图形验证码
     */
    String VerifyCode;

    public GetMobileCode(String mobile, String type, String verifyCode) {
        Mobile = mobile;
        Type = type;
        VerifyCode = verifyCode;
    }
}
