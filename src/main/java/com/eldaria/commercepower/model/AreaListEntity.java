/*
 * Response for area lookups: an int Code, a message and a list of areas. Each area nests its
 * sub-areas in ChirldData, which is the same type, so a province holds cities, cities hold
 * counties, and the tree can be walked recursively. Nothing initializes ChirldData, so it is null
 * unless the response fills it.
 */
package com.eldaria.commercepower.model;

import java.util.List;

/**
 * 地区列表（GetAreaList 等）的应答，明文 JSON；Code 200 成功，400 无数据。
 */
public class AreaListEntity {

    private int Code;
    private String Message;
    private List<DataEntity> Data;

    public int getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataEntity> getData() {
        return Data;
    }

    /**
     * 一个地区：层级（省、市、县、镇）、编号、名称和下级地区。
     */
    public static class DataEntity {
        private int Layer;
        private String AreaId;
        private String AreaName;
        private List<DataEntity> ChirldData;

        public int getLayer() {
            return Layer;
        }

        public String getAreaId() {
            return AreaId;
        }

        public String getAreaName() {
            return AreaName;
        }

        public List<DataEntity> getChirldData() {
            return ChirldData;
        }
    }
}
