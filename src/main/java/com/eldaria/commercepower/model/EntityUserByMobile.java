/*
 * Response with a string Code and a DataEntity of four strings read through getters. Data is null
 * when the response carries none, so it must be checked before the user is read.
 */
package com.eldaria.commercepower.model;

/**
 * 按手机号查会员（转账对象）的应答；Code 是文字，Data 只取头像、昵称、实名和会员 Id。
 */
public class EntityUserByMobile {

    private String Code;
    private DataEntity Data;

    public String getCode() {
        return Code;
    }

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        private String UserId;
        private String RealName;
        private String NickName;
        private String HeadIcon;

        public String getUserId() {
            return UserId;
        }

        public String getRealName() {
            return RealName;
        }

        public String getNickName() {
            return NickName;
        }

        public String getHeadIcon() {
            return HeadIcon;
        }
    }
}
