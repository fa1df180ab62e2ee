/*
 * A Robolectric shadow that turns SoLoader's static init(Context, int) into an empty method, so
 * app startup code that calls it returns at once and loads no native library.
 */
package com.eldaria.commercepower;

import android.content.Context;

import com.facebook.soloader.SoLoader;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The host's part for Fresco under Robolectric: the JVM has no native library folder for SoLoader to scan,
 * so its init does nothing (named in robolectric.properties).
 */
@Implements(SoLoader.class)
public class ShadowSoLoader {

    @Implementation
    protected static void init(Context context, int flags) {
    }
}
