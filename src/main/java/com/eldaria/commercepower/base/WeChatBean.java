/*
 * Gson model that keeps only unionid; any other keys in the reply are ignored.
 */
package com.eldaria.commercepower.base;

/**
 * 微信 /sns/userinfo 返回的用户信息，只取 unionid。
 */
public class WeChatBean {

    private String unionid;

    public String getUnionid() {
        return unionid;
    }
}
