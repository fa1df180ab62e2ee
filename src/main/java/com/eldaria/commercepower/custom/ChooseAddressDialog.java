/*
 * Adds nothing but a no-argument factory; every behaviour comes from ChooseAddressDialogs.
 */
package com.eldaria.commercepower.custom;

/**
 * 选城市，与 ChooseAddressDialogs 相同：读缓存的 GetAreaList 地区树，逐级选到乡镇或小区，
 * 结果以 "id|id|…" 放在 tag、名字放在 R.id.tag_relation 交回。
 */
public class ChooseAddressDialog extends ChooseAddressDialogs {

    public static ChooseAddressDialog newInstance() {
        return new ChooseAddressDialog();
    }
}
