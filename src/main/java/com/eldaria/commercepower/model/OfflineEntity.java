/*
 * Offline-payment configuration response: four type names behind getters, and agent, area and rate
 * values as public strings.
 */
package com.eldaria.commercepower.model;

/**
 * 线下打款配置（Offline_integral_Configuration）及提交的应答。
 * Str1..Str4 为可选的打款类型名，其余为代理身份、区域和费率（文字形式的数）。
 */
public class OfflineEntity {

    private String Code;
    private String Message;
    private DataBean Data;

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * Any of Str1 to Str4 may be absent. In that case its getter returns null rather than an
         * empty name.
         */
        private String Str1;
        private String Str2;
        private String Str3;
        private String Str4;
        //让利比例（%）
        public String Commission_rlbl;
        //代理级别：1 市级，2 县级，3 乡镇级
        public String ApplicationType;
        public String AreaName;
        //启动金额
        public String ActualMoney;
        /**
         * AreaId and AgentId are kept as text, like every other value in this holder, so numeric
         * checks need parsing first.
         */
        public String AreaId;
        public String AgentId;
        //管理费率（%）
        public String Commission_glfl;

        public String getStr1() {
            return Str1;
        }

        public String getStr2() {
            return Str2;
        }

        public String getStr3() {
            return Str3;
        }

        public String getStr4() {
            return Str4;
        }
    }
}
