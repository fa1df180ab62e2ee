/*
 * Gson model of the recommended-goods reply. Fields are matched by name, so detail_url,
 * goods_thumb and the others must match the JSON keys exactly; market_price is kept as text.
 */
package com.eldaria.commercepower.bean.home;

import java.util.List;

/**
 * 首页推荐商品的应答（明文 JSON）。
 */
public class HomeV3Bean {

    private String Code;
    private DataBean Data;

    public String getCode() {
        return Code;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        public List<ListBean> list;

        /**
         * 一件商品：详情页地址、缩略图、名称和市场价。
         */
        public static class ListBean {
            public String detail_url;
            public String goods_thumb;
            public String goods_name;
            public String market_price;
        }
    }
}
