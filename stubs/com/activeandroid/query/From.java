// Stand-in for ActiveAndroid's com.activeandroid.query.From: the table (and condition) of a Select or
// Delete, run on SQLite with the values as parameters.
package com.activeandroid.query;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

/**
 * 查询或删除的表与条件
 */
public class From {

    private final Class<? extends Model> type;
    private final boolean delete;
    private String where;
    private Object[] args;

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    /**
     * @param clause 条件，值写作 ?，如 "searchName=?"
     * @param args   依次代入 ? 的值
     */
    public From where(String clause, Object... args) {
        where = clause;
        this.args = args;
        return this;
    }

    /** 第一条符合条件的记录，没有时为 null */
    @SuppressWarnings("unchecked")
    public <T extends Model> T executeSingle() {
        return (T) ActiveAndroid.querySingle(type, where, args);
    }

    /** 删除符合条件的记录（没有条件时删除全部） */
    public void execute() {
        // A Select's From does nothing here and gives back no rows; ActiveAndroid's execute runs
        // the query and returns the list of records.
        if (delete) {
            ActiveAndroid.delete(type, where, args);
        }
    }
}
