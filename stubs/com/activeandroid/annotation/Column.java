// Stand-in for ActiveAndroid's com.activeandroid.annotation.Column: marks a field that is stored, under the given column name.
package com.activeandroid.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 数据表的一列
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {

    /**
     * Required here; in ActiveAndroid, name defaults to empty and the field's own name is used
     * instead.
     */
    String name();
}
