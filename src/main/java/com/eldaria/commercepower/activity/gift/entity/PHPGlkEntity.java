/*
 * Gson model of the conversion reply, carrying the title, link, text and image address used to
 * build a share; each field is null when its key is missing.
 */
package com.eldaria.commercepower.activity.gift.entity;

/**
 * 游卡兑换（sqb_convert/getConvert）的应答：分享用的标题、链接、内容和图片。
 */
public class PHPGlkEntity {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String title;
        private String url;
        private String content;
        private String imgUrl;

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getContent() {
            return content;
        }

        public String getImgUrl() {
            return imgUrl;
        }
    }
}
