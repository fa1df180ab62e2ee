/*
 * Holds the two values of the WeChat OAuth token reply that the app reads: access_token and
 * openid.
 */
package com.eldaria.commercepower.model;

/**
 * 微信 sns/oauth2/access_token 的应答。
 */
public class WeChatTokenEntity {

    private String access_token;
    /**
     * The name is lowercase to match the snake_case keys of this reply.
     */
    private String openid;

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }
}
