/*
 * Request body holding the user id plus the new sub-account's share and phone, and the main
 * account's remaining share. All four are strings set once by the constructor.
 */
package com.eldaria.commercepower.info;

/**
 * 添加子账号的请求。
 */
public class AddChildrenAccountInfo {
    private String UserId;
    /**
     * 子账号分配比例
     */
    private String Share;
    /**
     * 子账号手机号
     */
    private String Mobile;
    /**
     * 添加后主账号剩下的分配比例
     */
    private String UserShare;

    public AddChildrenAccountInfo(String userId, String share, String mobile, String userShare) {
        UserId = userId;
        Share = share;
        Mobile = mobile;
        UserShare = userShare;
    }
}
