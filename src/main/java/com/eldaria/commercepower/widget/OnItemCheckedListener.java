package com.eldaria.commercepower.widget;

/**
 * 滚轮选择框的选择回调
 */
public interface OnItemCheckedListener {

    /**
     * 选中 selectItem（下标 sel_position）；返回是否已处理，选择框不读取
     */
    boolean onItemChecked(String selectItem, int sel_position);

    /**
     * 点确定后、回调选中项之前
     */
    void onItemCheckedPre();
}
