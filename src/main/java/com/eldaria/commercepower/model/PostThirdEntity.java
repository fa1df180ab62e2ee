/*
 * Request that carries a third-party account id and the platform marker, both set once by the
 * constructor.
 */
package com.eldaria.commercepower.model;

/**
 * 第三方账号登录（ThirdPartyLoginsNo）的请求体，LoginType 为 "Ali" 或 "Wx"。
 */
public class PostThirdEntity {
    String ThirdId;
    String LoginType;

    public PostThirdEntity(String thirdId, String loginType) {
        ThirdId = thirdId;
        LoginType = loginType;
    }
}
