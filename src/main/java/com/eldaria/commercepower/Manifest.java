/*
 * Holds the app's two custom permission names as string constants, each qualified by the app's
 * package name.
 */
package com.eldaria.commercepower;

public final class Manifest {
    public static final class permission {
        public static final String MIPUSH_RECEIVE = "com.eldaria.commercepower.permission.MIPUSH_RECEIVE";
        public static final String JPUSH_MESSAGE = "com.eldaria.commercepower.permission.JPUSH_MESSAGE";
    }
}
