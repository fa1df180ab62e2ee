// Stand-in for ActiveAndroid's com.activeandroid.query.Delete: starts a delete.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * 删除
 */
public class Delete {

    public From from(Class<? extends Model> table) {
        return new From(table, true);
    }
}
