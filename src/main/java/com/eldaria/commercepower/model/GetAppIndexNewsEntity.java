/*
 * Plain response holder. Code is read only through getCode, while the Data list of notice entries
 * is a public field that callers read directly.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * 首页公告（GetAppIndex_News3）的应答，明文 JSON。
 */
public class GetAppIndexNewsEntity {

    private int Code;
    public List<DataBean> Data;

    public int getCode() {
        return Code;
    }

    public static class DataBean {
        /**
         * “公告文字;链接”，链接可省
         */
        public String description;
    }
}
