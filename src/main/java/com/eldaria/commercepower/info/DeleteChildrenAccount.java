/*
 * Request body carrying the sub-account's phone and share. Both strings are set only by the
 * constructor.
 */
package com.eldaria.commercepower.info;

/**
 * 删除子账号的请求。
 */
public class DeleteChildrenAccount {
    /**
     * 子账号手机号
     */
    private String Mobile;
    /**
     * 子账号的分配比例，删除后退回主账号
     */
    private String Share;

    public DeleteChildrenAccount(String mobile, String share) {
        Mobile = mobile;
        Share = share;
    }
}
