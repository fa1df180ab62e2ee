/*
 * Drives the splash and guide screens. It answers the splash's permission request by hand,
 * advances the main looper's virtual clock past the splash delay, and checks which screen comes
 * next. The shared preference "isFirst" decides between the guide and the main screen, and these
 * tests assert how it is cleared. The guide test follows its login button through a for-result
 * round trip into the main screen's tab.
 */
package com.eldaria.commercepower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;

import com.eldaria.commercepower.activity.GuideActivity;
import com.eldaria.commercepower.activity.LoginActivity;
import com.eldaria.commercepower.activity.LogoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SplashGuideJobsTest {

    /**
     * This reads the app's own first-run preference. It defaults to true when nothing has been
     * written yet, so a fresh test starts as a first run.
     */
    private static boolean firstRunFlag() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("isFirst", Context.MODE_PRIVATE)
                .getBoolean("isFirst", true);
    }

    /** The next screen started, past the system's permission dialog. */
    private static String nextScreen(Activity activity) {
        // The permission request shows up as a started intent with no component. The loop drops
        // such intents until it reaches an intent for a real activity.
        Intent next = shadowOf(activity).getNextStartedActivity();
        while (next.getComponent() == null) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next.getComponent().getClassName();
    }

    /**
     * Clicks can post work to the main looper. Running it here means that work finishes inside the
     * test and not after it.
     */
    @After
    public void runPendingClicks() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aDeniedPermissionIsToldAndTheSplashStillMovesOnToTheGuide() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(logo).getLastRequestedPermission();
        // A new int array is all zeros, which is PERMISSION_GRANTED, so only the second permission
        // is denied and one denial is enough for the warning toast.
        int[] grants = new int[request.requestedPermissions.length];
        grants[1] = PackageManager.PERMISSION_DENIED;
        logo.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
        assertEquals("部分权限被拒绝，使用过程中可能会出现未知错误", ShadowToast.getTextOfLatestToast());

        // The splash delay runs on the looper's virtual clock. Moving that clock forward two
        // seconds is what makes the splash start its next screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(GuideActivity.class.getName(), nextScreen(logo));
        assertTrue(logo.isFinishing());
        assertFalse(firstRunFlag());
    }

    @Test
    public void skipBeforeThePermissionAnswerShowsTheGuideOnTheFirstRunOnly() {
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();
        logo.findViewById(R.id.tv_skip).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(GuideActivity.class.getName(), nextScreen(logo));
        assertFalse(firstRunFlag());

        // The first launch cleared the first-run flag, so the same skip now leads to MainActivity
        // and not the guide.
        LogoActivity again = Robolectric.buildActivity(LogoActivity.class).setup().get();
        again.findViewById(R.id.tv_skip).performClick();
        assertEquals(MainActivity.class.getName(), nextScreen(again));
    }

    @Test
    public void guideSwipesToItsLastPageAndALoginFromItOpensTheMineTab() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // The guide has four pages, so index 3 is the last one. Only the last page switches from
        // the skip bar to the enter bar.
        assertEquals(4, guide.viewPagerGuide.getAdapter().getCount());
        guide.viewPagerGuide.setCurrentItem(3);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.ll_gotoMain).getVisibility());
        assertEquals(View.GONE, guide.findViewById(R.id.ll_spikMain).getVisibility());

        guide.findViewById(R.id.btn_login).performClick();
        ShadowActivity.IntentForResult login = shadowOf(guide).getNextStartedActivityForResult();
        assertEquals(LoginActivity.class.getName(), login.intent.getComponent().getClassName());
        // This request code is the one the guide uses for login. The test answers it with
        // RESULT_OK, and the guide starts the main screen on page 4 and finishes itself.
        assertEquals(4098, login.requestCode);
        shadowOf(guide).receiveResult(login.intent, Activity.RESULT_OK, new Intent());
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(4, main.getIntExtra("page", -1));
        assertTrue(guide.isFinishing());
    }
}
