/*
 * Response holder for a list of rate entries. Callers pick one entry by matching getCommissionType
 * against the type id they need.
 */
package com.eldaria.commercepower.model;

import java.util.ArrayList;
import java.util.List;

/**
 * 费率类型列表（让利上限、会员费、结算手续费、管理费、最低结算金额等），按 CommissionType 查找
 */
public class GetCommissionTypeEntity {

    private String Code;
    private String Message;
    /**
     * Starts as an empty list, so an instance whose Data is never assigned returns an empty list
     * rather than null.
     */
    private List<DataBean> Data = new ArrayList<>();

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        /** 类型 id */
        private int CommissionType;
        /** 金额或百分比，如 "30.00"；未取到时为 "0.00" */
        private String Commission = "0.00";
        /** "10" 表示固定金额，其他为百分比 */
        private String ObjectValue = "";

        public int getCommissionType() {
            return CommissionType;
        }

        public String getCommission() {
            return Commission;
        }

        public String getObjectValue() {
            return ObjectValue;
        }
    }
}
