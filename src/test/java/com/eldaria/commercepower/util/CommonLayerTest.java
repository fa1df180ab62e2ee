/*
 * Tests the util layer against a local Backend that serves as the HTTP proxy: OkHttpUtil's
 * callbacks, DesUtil's encryption, and login data kept in shared preferences. startBackend
 * installs the proxy before each test, and stopBackend clears the proxy system properties
 * afterwards, so a test that repoints the proxy leaves nothing behind. recorder logs each callback
 * as a line that begins with whether it ran on the main looper, and the tests compare those lines
 * as text.
 */
package com.eldaria.commercepower.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.eldaria.commercepower.Waits;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class CommonLayerTest {

    /**
     * Set to null by the refused-connection test after it stops the backend itself, which is why
     * the after-hook checks for null.
     */
    private Backend backend;
    private final List<String> calls = new ArrayList<>();

    @Before
    public void startBackend() throws Exception {
        // Routing through the proxy lets the example hosts in the URLs reach the local backend,
        // which records the host each request named.
        backend = Backend.start().useAsProxy();
    }

    @After
    public void stopBackend() {
        if (backend != null) {
            backend.stop();
        }
        // Cleared on every test, since one test points these properties at a closed port.
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    private OkHttpUtil.OnDataListener recorder() {
        return new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                calls.add((Looper.myLooper() == Looper.getMainLooper()) + " ok " + url + " " + response);
            }

            @Override
            public void onFailure(String url, String error) {
                calls.add((Looper.myLooper() == Looper.getMainLooper()) + " fail " + url + " " + error);
            }
        };
    }

    @Test
    public void okHttpHandsBackTheUrlOnTheMainThreadAfterTheCallReturned() {
        backend.answer("/Index.asmx/Login", "answer");
        // new String makes a distinct instance, so assertSame below proves the listener receives
        // the very object passed in, not an equal copy.
        final String url = new String("http://api.shop.example/Index.asmx/Login");
        final String[] echoed = new String[1];
        OkHttpUtil.postJson(url, DesUtil.encrypt("{\"LoginName\":\"a\"}"), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String u, String response) {
                echoed[0] = u;
                calls.add((Looper.myLooper() == Looper.getMainLooper()) + " " + response);
            }

            @Override
            public void onFailure(String u, String error) {
            }
        });
        // Checked straight after postJson returns: the callback is never run inline, only later.
        assertTrue(calls.isEmpty());
        Waits.untilTrue(() -> !calls.isEmpty());
        assertSame(url, echoed[0]);
        // "true answer" means the response body arrived on the main thread.
        assertEquals("true answer", calls.get(0));
        assertEquals("{\"LoginName\":\"a\"}", backend.requests().get(0).body);
        // The backend records the decrypted plain JSON and the host from the URL, confirming the
        // proxy route.
        assertEquals("api.shop.example", backend.requests().get(0).host);
    }

    @Test
    public void okHttpReportsUnansweredAndRefusedRequestsThroughOnFailure() {
        OkHttpUtil.postJson("http://api.shop.example/Index.asmx/Nobody", "x", recorder());
        Waits.untilTrue(() -> calls.size() == 1);
        assertTrue(calls.get(0), calls.get(0).startsWith("true fail http://api.shop.example/Index.asmx/Nobody "));
        // An unanswered path gets a 404, reported through onFailure on the main thread with the
        // status in the error text.
        assertTrue(calls.get(0), calls.get(0).contains("404"));

        // the backend gone, its port refuses the connection
        int closed = backend.port();
        backend.stop();
        // Nulled so the after-hook does not stop the backend a second time.
        backend = null;
        // Points the proxy at the now-closed port, so the next request fails to connect.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(closed));
        // The GET path reports a refused connection the same way, through onFailure on the main
        // thread.
        OkHttpUtil.getJSON("http://api.shop.example/x", recorder());
        Waits.untilTrue(() -> calls.size() == 2);
        assertTrue(calls.get(1), calls.get(1).startsWith("true fail http://api.shop.example/x "));
    }

    @Test
    public void desRoundTripsAndGivesBackTextThatIsNotItsCiphertext() {
        String cipher = DesUtil.encrypt("{\"Code\":\"200\",\"Message\":\"成功\"}");
        assertNotEquals("{\"Code\":\"200\",\"Message\":\"成功\"}", cipher);
        assertEquals("{\"Code\":\"200\",\"Message\":\"成功\"}", DesUtil.decrypt(cipher));
        // Text that does not decrypt comes back unchanged, and null comes back as null.
        assertEquals("{\"Code\":200}", DesUtil.decrypt("{\"Code\":200}"));
        assertEquals("abcd", DesUtil.decrypt("abcd"));
        assertNull(DesUtil.decrypt(null));
        // The two-argument overloads round-trip with an explicit key.
        assertEquals("42", DesUtil.decrypt(DesUtil.encrypt("42", "YOUR_DES_KEY"), "YOUR_DES_KEY"));
    }

    @Test
    public void userDataSavedAtLoginReadsBackAndLogoutReadsAsLoggedOut() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // With nothing stored, the user id reads as "default" and the user info reads as null.
        assertEquals("default", SharedPreferencesUtil.getUserId(ctx));
        assertNull(PhoneUtil.getUserInfo(ctx));

        // as LoginActivity saves it after a login
        SharedPreferences.Editor editor = ctx.getSharedPreferences("user", Context.MODE_PRIVATE).edit();
        // The UserId is stored encrypted, alongside a LoginTime of now.
        editor.putString("UserId", DesUtil.encrypt("u-1", "YOUR_DES_KEY"));
        editor.putLong("LoginTime", System.currentTimeMillis());
        editor.commit();
        // The whole encrypted login reply is saved; getUserInfo and getUserRoleType then read
        // fields from its Data object.
        SharedPreferencesUtil.saveUserInfo(ctx, DesUtil.encrypt(
                "{\"Code\":200,\"Data\":{\"UserId\":\"u-1\",\"NickName\":\"小明\",\"RoleType\":\"10\"}}", "YOUR_DES_KEY"));
        assertEquals("u-1", SharedPreferencesUtil.getUserId(ctx));
        assertEquals("小明", PhoneUtil.getUserInfo(ctx).getNickName());
        assertEquals("10", PhoneUtil.getUserRoleType(ctx));

        // as SetActivity logs out
        editor.putString("UserId", null);
        // A null UserId, an earlier LoginTime and null user info together stand for a logout, and
        // both reads return to their empty answers.
        editor.putLong("LoginTime", new java.text.SimpleDateFormat("yyyy-MM-dd").parse("2016-01-01").getTime());
        editor.commit();
        SharedPreferencesUtil.saveUserInfo(ctx, null);
        assertEquals("default", SharedPreferencesUtil.getUserId(ctx));
        assertNull(PhoneUtil.getUserInfo(ctx));
    }
}
