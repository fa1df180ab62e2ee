/*
 * Response holder whose Code and Message are read through getters, while the nested identity data
 * uses public fields.
 */
package com.eldaria.commercepower.model;

/**
 * 实名认证状态（GetAuthentication）的应答，也用作提交认证的应答（只看 Code/Message）。
 */
public class IdCardAuditStatusEntity {

    private String Code;
    private String Message;
    private DataBean Data;

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * 1 审核中，2 已通过，3 未通过
         */
        public int idCardAuditStatus;
        /**
         * 审核备注
         */
        public String idCardReviewNotes;
        public String realName;
        public String idCard;
        /**
         * 身份证正面、反面照片
         */
        public ImgBean idCardA;
        public ImgBean idCardB;

        /**
         * Wraps a single file path, so a missing photo shows up as a null ImgBean rather than an
         * empty path.
         */
        public static class ImgBean {
            public String FilePath;
        }
    }
}
