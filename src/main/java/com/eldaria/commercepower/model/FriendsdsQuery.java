/*
 * Response of a string Code, a Message and a list of friends, each with id, nickname, phone and
 * head icon as strings. The list field is never initialized here, so it is null, not empty, when
 * the response leaves it out.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * 好友列表（GetFriendsList）的应答。
 */
public class FriendsdsQuery {

    private String Code;
    private String Message;
    private List<DataEntity> Data;

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    /**
     * 一位好友。
     */
    public static class DataEntity {
        private String UserId;
        private String NickName;
        private String Mobile;
        private String HeadIcon;

        public String getUserId() {
            return UserId;
        }

        public String getNickName() {
            return NickName;
        }

        public String getMobile() {
            return Mobile;
        }

        public String getHeadIcon() {
            return HeadIcon;
        }
    }
}
