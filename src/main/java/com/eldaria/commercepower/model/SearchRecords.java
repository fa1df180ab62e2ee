/*
 * Local search-history row stored through ActiveAndroid. Its only column is searchName.
 */
package com.eldaria.commercepower.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;

/**
 * 搜索记录（本地数据库）
 */
public class SearchRecords extends Model {

    @Column(name = "searchName")
    private String searchName;

    /**
     * Returns this, so a record can be filled and saved in one chain, for example new
     * SearchRecords().setSearchName(q).save().
     */
    public SearchRecords setSearchName(String searchName) {
        this.searchName = searchName;
        return this;
    }
}
