/*
 * Gson model that reads only Data.content, an HTML string, from the reply.
 */
package com.eldaria.commercepower.activity.gift;

/**
 * 推广文案（user/getPush）的应答，Data.content 为 HTML 文字。
 */
public class ImgShareEntity {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
