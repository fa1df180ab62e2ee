package com.eldaria.commercepower;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.function.BooleanSupplier;

/** Runs the main looper until a condition holds (network answers arrive from OkHttp's threads). */
public final class Waits {

    private Waits() {
    }

    public static void untilTrue(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Until OkHttpUtil's client has no call running (each answer's callback is posted by then), then runs the main looper. */
    public static void settle() {
        untilTrue(() -> {
            try {
                java.lang.reflect.Field client = com.eldaria.commercepower.util.OkHttpUtil.class.getDeclaredField("client");
                client.setAccessible(true);
                return ((okhttp3.OkHttpClient) client.get(null)).dispatcher().runningCallsCount() == 0;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
    }
}
