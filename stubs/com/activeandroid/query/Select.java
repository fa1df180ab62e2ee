// Stand-in for ActiveAndroid's com.activeandroid.query.Select: starts a query.
package com.activeandroid.query;

import com.activeandroid.Model;

/**
 * 查询
 */
public class Select {

    public From from(Class<? extends Model> table) {
        return new From(table, false);
    }
}
