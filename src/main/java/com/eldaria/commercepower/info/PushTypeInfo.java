/*
 * Request body naming the user, the push channel type and a readable device note. The three
 * strings are set once by the constructor.
 */
package com.eldaria.commercepower.info;

/**
 * 登录后记录本机推送通道（LoginRememberType）的请求。
 */
public class PushTypeInfo {
    private String UserId;
    /**
     * mi 小米推送，other 其他
     */
    private String Type;
    /**
     * 机型说明，如“小米机型”
     */
    private String TypeName;

    public PushTypeInfo(String userId, String type, String typeName) {
        UserId = userId;
        Type = type;
        TypeName = typeName;
    }
}
