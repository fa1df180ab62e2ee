/*
 * Notice response: a text Code and a plain list of strings, with no nested row type.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * 通知公告（GetTopNews）的应答，Data 为滚动显示的公告文字。
 */
public class NewsEntity {

    private String Code;
    private List<String> Data;

    public String getCode() {
        return Code;
    }

    public List<String> getData() {
        return Data;
    }
}
