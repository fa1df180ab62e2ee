/*
 * Request that holds only the carousel position code, set once by the constructor.
 */
package com.eldaria.commercepower.model;

/**
 * 取轮播图（GetRotateImageList）的请求。Type "0" 首页顶部，"2" 首页底部，"1" 商圈。
 */
public class GetRotateImageList {
    String Type;

    public GetRotateImageList(String type) {
        Type = type;
    }
}
