/*
 * Request body for binding a phone to a third-party login. It holds four package-private strings
 * set once by the constructor, with no getters.
 */
package com.eldaria.commercepower.model;

/**
 * 第三方账号绑定手机号并登录（ThirdPartyLogins）的请求。
 */
public class BindInfo {
    /**
     * 支付宝 / 微信的用户标识
     */
    String ThirdId;
    /**
     * Ali 或 Wx
     */
    String LoginType;
    String Mobile;
    /**
     * 邀请码
     */
    String EnCode;

    public BindInfo(String thirdId, String loginType, String mobile, String enCode) {
        ThirdId = thirdId;
        LoginType = loginType;
        Mobile = mobile;
        EnCode = enCode;
    }
}
