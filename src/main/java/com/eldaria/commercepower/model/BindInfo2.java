/*
 * Same fields as BindInfo without the invite code: three package-private strings fixed by the
 * constructor.
 */
package com.eldaria.commercepower.model;

/**
 * 查询手机号是否已注册、需不需要填邀请码（IsBindEnCode）的请求。
 */
public class BindInfo2 {
    /**
     * 支付宝 / 微信的用户标识
     */
    String ThirdId;
    /**
     * Ali 或 Wx
     */
    String LoginType;
    String Mobile;

    public BindInfo2(String thirdId, String loginType, String mobile) {
        ThirdId = thirdId;
        LoginType = loginType;
        Mobile = mobile;
    }
}
