/*
 * Coordinate-conversion response. Both getters return the raw encoded text, so callers must decode
 * it before use.
 */
package com.eldaria.commercepower.model;

/**
 * 百度坐标转换（ag/coord/convert）的应答，x、y 为 Base64 编码的经纬度。
 */
public class MapTransEntity {

    private String x;
    private String y;

    public String getX() {
        return x;
    }

    public String getY() {
        return y;
    }
}
