// Stand-in for ActiveAndroid's com.activeandroid.Model: a row of the model's table (see ActiveAndroid).
package com.activeandroid;

/**
 * 数据表里的一条记录
 */
public abstract class Model {

    /** 行号，保存前为 null */
    Long mId;

    /** 新记录插入，已保存过的更新 */
    public void save() {
        ActiveAndroid.save(this);
    }

    public void delete() {
        ActiveAndroid.delete(getClass(), "Id=?", new Object[]{mId});
        // Clearing the id belongs to this stub; ActiveAndroid's delete leaves it as it was.
        mId = null;
    }
}
