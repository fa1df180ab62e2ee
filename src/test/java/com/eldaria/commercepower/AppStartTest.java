/*
 * Robolectric test of app start-up. The splash screen either requests runtime permissions or
 * requests none, and three seconds of simulated time later it starts another screen. The first
 * splash leads to the guide, whose enter button opens the main screen on page 0. A later splash,
 * with every permission already held by the shadow application, asks for nothing and opens the
 * main screen directly. runSplash holds the shared steps, and its flag tells it which of the two
 * permission cases to expect.
 */
package com.eldaria.commercepower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.eldaria.commercepower.activity.GuideActivity;
import com.eldaria.commercepower.activity.LogoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Arrays;

/**
 * Runs on Robolectric, so activities, the main looper and the permission shadows all work on the
 * JVM without a device.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /** Starts the launcher, answers its permission request (granting all, as the system's dialog would) and runs the splash on. */
    static Intent runSplash(boolean permissionsGranted) {
        // setup() takes the splash through create, start and resume, which is where any permission
        // request is made.
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(logo);
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        if (permissionsGranted) {
            // With every permission held, the splash must not ask; any recorded request fails
            // this.
            assertEquals(null, request);
        } else {
            assertNotNull(request);
            // One PERMISSION_GRANTED entry per requested permission, so the result array always
            // matches the request's length, as the system's answer would.
            int[] grants = new int[request.requestedPermissions.length];
            Arrays.fill(grants, PackageManager.PERMISSION_GRANTED);
            logo.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
        }
        // Runs whatever the splash posted within three seconds of simulated time, so its delayed
        // move to the next screen fires before the intent is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // Returns null if the splash started nothing, which then fails at getComponent in the
        // caller.
        return shadow.getNextStartedActivity();
    }

    @Test
    public void firstRunShowsTheGuideThenTheMainScreen() {
        // Confirms Robolectric built the app's own Application subclass, so its start-up code ran
        // before the splash.
        assertEquals(AppContext.class, RuntimeEnvironment.getApplication().getClass());
        // false: a permission request is expected and is answered with all grants.
        Intent guide = runSplash(false);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        // The guide is built from the splash's own intent, so it sees the same extras.
        GuideActivity guideActivity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        guideActivity.findViewById(R.id.btn_enter).performClick();
        Intent main = shadowOf(guideActivity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // The main screen must be asked for page 0; the default of -1 tells a missing extra apart
        // from page 0.
        assertEquals(0, main.getIntExtra("page", -1));

        // every permission is granted now: the splash asks for nothing and still moves on, to the main screen
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.INTERNET,
                android.Manifest.permission.ACCESS_NETWORK_STATE, android.Manifest.permission.MODIFY_AUDIO_SETTINGS,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_SETTINGS,
                android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.ACCESS_WIFI_STATE,
                android.Manifest.permission.CHANGE_WIFI_STATE);
        // true: the permissions granted above cover what the splash checks, so it must request
        // none and still reach the main screen.
        assertEquals(MainActivity.class.getName(), runSplash(true).getComponent().getClassName());
    }
}
