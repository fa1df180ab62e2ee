/*
 * Models the contribution list reply: a string code and rows that hold a remark and the remaining
 * contribution value.
 */
package com.eldaria.commercepower.model.php;

import java.util.List;

/**
 * 贡献值列表（contribution_value/list）的应答。
 */
public class ContributionListEntity {

    private String Code;
    /**
     * There is no message getter here, so only Code tells a caller whether the request worked.
     */
    private List<DataBean> Data;

    public String getCode() {
        return Code;
    }

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        public String remark;
        //剩余贡献值
        public double residue_contribution_value;
    }
}
