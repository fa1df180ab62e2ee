/*
 * Models the paged system-message reply as a string code wrapping a list of items. Each item
 * carries text, an optional link and a row type, which lets the list mix server rows with a
 * locally built load-more row.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * 系统消息列表（GetMember_MessageInfo）的应答。
 */
public class SystemMessageEntity {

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
         * The key is lowercase list, unlike the capitalised keys elsewhere in this reply.
         */
        private List<ListEntity> list;

        public List<ListEntity> getList() {
            return list;
        }

        /**
         * 一条消息，MessageUrl 为空时没有链接；type 0 为数据行，1 为“加载更多”项（不来自接口）。
         */
        public static class ListEntity {
            /**
             * This is a primitive int, so server rows that never set it read as 0, which is the
             * data-row type.
             */
            private int type;
            private String MessageContent;
            private String MessageUrl;

            /**
             * Builds an item with only its type set. MessageContent and MessageUrl stay null,
             * which is why this constructor suits the load-more row.
             */
            public ListEntity(int type) {
                this.type = type;
            }

            public int getType() {
                return type;
            }

            public String getMessageContent() {
                return MessageContent;
            }

            public String getMessageUrl() {
                return MessageUrl;
            }
        }
    }
}
