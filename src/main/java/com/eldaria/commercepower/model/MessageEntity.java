/*
 * News list response, read as Code, then Data, then its list. Each row holds an id, a headline, a
 * title and an image address.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * 资讯消息列表（GetMessageList）的应答。
 */
public class MessageEntity {

    private String Code;
    private DataEntity Data;

    public String getCode() {
        return Code;
    }

    public DataEntity getData() {
        return Data;
    }

    public static class DataEntity {
        /**
         * Has no default, so a response without list leaves it null.
         */
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * 一条资讯；type 0 为数据行，1 为列表末尾的“加载更多”项（不来自接口）。
         */
        public static class ListEntity {
            private int type;
            private String NewsId;
            private String FullHead;
            private String ContentTitle;
            private String ImageUrl;

            /**
             * Sets only type, so a footer row has a null id, headline, title and image; code that
             * renders rows should check getType before reading the rest. PhpMessageEntity reuses
             * this row type, so any change here affects both responses.
             */
            public ListEntity(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }

            public String getNewsId() {
                return NewsId;
            }

            public String getFullHead() {
                return FullHead;
            }

            public String getContentTitle() {
                return ContentTitle;
            }

            public String getImageUrl() {
                return ImageUrl;
            }
        }
    }
}
