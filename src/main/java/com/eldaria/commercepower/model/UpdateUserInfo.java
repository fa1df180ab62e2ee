/*
 * Request body for changing one user profile field at a time, named by FieldName, so editing
 * several fields means sending several requests.
 */
package com.eldaria.commercepower.model;

/**
 * 修改用户资料的一项（UpdateUserEntity）的请求体：FieldName 为字段名（Email、NickName、HeadIcon ...），FieldValue 为新值。
 */
public class UpdateUserInfo {
    String UserId;
    String FieldName;
    String FieldValue;

    public UpdateUserInfo(String userId, String fieldName, String fieldValue) {
        UserId = userId;
        FieldName = fieldName;
        FieldValue = fieldValue;
    }
}
