/*
 * Wraps only the nested DataBean row type. The outer class has no fields of its own.
 */
package com.eldaria.commercepower.model.php;

/**
 * 贡献值明细的条目（ContributionBillAdapter）。
 */
public class ContributionBillEntity {

    public static class DataBean {
        public String remark;
        public String create_time;
        /**
         * The value is a string, unlike the double values in ContributionEntity.
         */
        public String contribution_value;
    }
}
