/*
 * Writes the same shared preferences a real login leaves behind, so screens under test find a
 * logged-in user without running the login flow. The id is stored encrypted with the login time.
 * The optional user info is wrapped in the server's reply envelope and encrypted before it is
 * saved.
 */
package com.eldaria.commercepower;

import android.content.Context;

import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

import org.robolectric.RuntimeEnvironment;

/** Stores the login state as LoginActivity and the home's GetEntityUser reply leave it. */
public final class TestLogin {

    private TestLogin() {
    }

    /** userData: the JSON object of GetEntityUser's "Data", e.g. {"UserId":"u-1","RoleType":"10"}; null stores no user info. */
    public static void logIn(String userId, String userData) {
        Context ctx = RuntimeEnvironment.getApplication();
        // commit is synchronous, so an activity built right after this reads the new user. Calling
        // this again overwrites the earlier id.
        ctx.getSharedPreferences("user", Context.MODE_PRIVATE).edit()
                .putString("UserId", DesUtil.encrypt(userId, "YOUR_DES_KEY"))
                .putLong("LoginTime", System.currentTimeMillis()).commit();
        if (userData != null) {
            // The data is saved as a whole encrypted reply with Code 200, the same shape a
            // GetEntityUser answer has before it is stored.
            SharedPreferencesUtil.saveUserInfo(ctx, DesUtil.encrypt("{\"Code\":200,\"Data\":" + userData + "}", "YOUR_DES_KEY"));
        }
    }
}
