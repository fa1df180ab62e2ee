/*
 * Request body that links a third-party account id to a user under a login type, with all three
 * values set once by the constructor.
 */
package com.eldaria.commercepower.model;

/**
 * 把第三方账号绑定到用户（LoginBindApp）的请求体，LoginType 为 "Ali" 或 "Wx"。
 */
public class ThirdLoginBindInfo {
    String UserId;
    String LoginType;
    String ThirdId;

    public ThirdLoginBindInfo(String userId, String loginType, String thirdId) {
        UserId = userId;
        LoginType = loginType;
        ThirdId = thirdId;
    }
}
