package com.eldaria.commercepower.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.LoginActivity;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private Backend backend;
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start().useAsProxy();
        ToastUtil.makeNull();
    }

    @After
    public void stopBackend() {
        backend.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private String body(String path) {
        for (Backend.Request r : backend.requests()) {
            if (r.path.endsWith(path)) {
                return r.body;
            }
        }
        return null;
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensTheMainScreen() {
        backend.answerEncrypted("/Index.asmx/Login", "{\"Code\":\"200\",\"Message\":\"登录成功\",\"Data\":{\"UserId\":\"u-7\"}}");
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":200,\"Data\":{\"UserId\":\"u-7\",\"NickName\":\"小红\"}}");
        backend.answerEncrypted("/Index.asmx/LoginRememberType", "{\"Code\":\"200\"}");
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_loginName, "13800000000");
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_confirmLogin);

        Waits.untilTrue(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"LoginType\":\"0\",\"Port\":\"手机\",\"LoginName\":\"13800000000\",\"Password\":\"secret1\"}", body("/Login"));
        assertTrue(body("/GetEntityUser").contains("u-7"));
        assertEquals("u-7", SharedPreferencesUtil.getUserId(ctx));
        assertEquals("小红", PhoneUtil.getUserInfo(ctx).getNickName());
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }
}
