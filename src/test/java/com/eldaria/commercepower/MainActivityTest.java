/*
 * Checks MainActivity's bottom navigation without a backend. Each radio button must show the
 * fragment tagged tab plus its index and hide the others. The centre pay button starts
 * LoginActivity or PayActivityV2 depending on whether a user id is stored, and a new intent's page
 * extra switches the tab.
 */
package com.eldaria.commercepower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.eldaria.commercepower.activity.LoginActivity;
import com.eldaria.commercepower.activity.integral.PayActivityV2;
import com.eldaria.commercepower.fragment.H5RedShopFragment;
import com.eldaria.commercepower.fragment.HomeFragmentV3;
import com.eldaria.commercepower.fragment.MessageFragment;
import com.eldaria.commercepower.fragment.MineFragmentV2;
import com.eldaria.commercepower.util.DesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment tab(MainActivity main, int index) {
        // Returns null for a tab that has not been added.
        return main.getSupportFragmentManager().findFragmentByTag("tab" + index);
    }

    @Test
    public void eachTabShowsItsFragmentAndTheCentreButtonPays() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(tab(main, 0) instanceof HomeFragmentV3);
        assertTrue(tab(main, 0).isVisible());

        int[] buttons = {R.id.rb_shop, R.id.rb_message, R.id.rb_mine, R.id.rb_home};
        Class<?>[] fragments = {H5RedShopFragment.class, MessageFragment.class, MineFragmentV2.class, HomeFragmentV3.class};
        // The expected tag index for each button, in the same order as buttons and fragments;
        // index 2 is never checked.
        int[] tabs = {1, 3, 4, 0};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(fragments[i], tab(main, tabs[i]).getClass());
            assertTrue(tab(main, tabs[i]).isVisible());
            for (int other : new int[]{0, 1, 3, 4}) {
                // A null lookup means that tab was never added, so it needs no visibility check.
                if (other != tabs[i] && tab(main, other) != null) {
                    assertFalse(tab(main, other).isVisible());
                }
            }
        }

        main.findViewById(R.id.btn_pay).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // A DES-encrypted user id stored with the current login time counts as logged in for the
        // pay button, so the second click starts PayActivityV2 instead of LoginActivity.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("UserId", DesUtil.encrypt("u-1", "YOUR_DES_KEY"))
                .putLong("LoginTime", System.currentTimeMillis()).commit();
        main.findViewById(R.id.btn_pay).performClick();
        assertEquals(PayActivityV2.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the "page" extra picks the tab when the screen is started again
        main.onNewIntent(new Intent(main, MainActivity.class).putExtra("page", 4));
        // Page 4 shows the tab4 fragment and hides the home.
        assertTrue(tab(main, 4).isVisible());
        assertFalse(tab(main, 0).isVisible());
    }
}
