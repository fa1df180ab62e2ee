/*
 * Static helpers that act as a user on Robolectric activities: opening screens, typing, clicking,
 * reading text and finding dialogs, plus scripting Alipay and WeChat sign-ins and reading sent
 * request bodies back from the backend. Clicks idle the main looper so that work posted by a click
 * runs before the next step. Helpers that depend on background work wait through Waits.untilTrue
 * instead of asserting at once.
 */
package com.eldaria.commercepower.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.AuthTask;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.security.KeyPairGenerator;
import java.util.HashMap;
import java.util.Map;

import backend.Backend;

/** What a user does on the account screens, for the tests of this package. */
final class Screens {

    private Screens() {
    }

    static <T extends Activity> T open(Class<T> screen, Intent intent) {
        // setup() takes the activity through creation to resumed and visible, so views and
        // fragments exist when the test starts clicking.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /**
     * The view must be an EditText; any other view type fails with a ClassCastException.
     */
    static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    /** Clicks and runs what the click posted (ButterKnife takes no second click before that). */
    static void click(View view) {
        view.performClick();
        // Without this idle, work posted by the click would still be pending and a second click
        // could be ignored.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /** Types value into field, clicks button and gives back the toast it shows. */
    static String typeAndTap(Activity activity, int field, String value, int button) {
        type(activity, field, value);
        click(activity, button);
        // String.valueOf turns a missing toast into the text "null", so comparing it fails with a
        // readable message instead of a null.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Types value into field, clicks button and waits until the screen closes with RESULT_OK. */
    static void submit(Activity activity, int field, String value, int button) {
        type(activity, field, value);
        click(activity, button);
        Waits.untilTrue(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
    }

    /** Each step is a field, the value typed into it and the toast that a click on button then shows. */
    static void assertChecks(Activity activity, int button, Object... steps) {
        // Steps come in triples of field id, value and expected toast; a length that is not a
        // multiple of three runs past the array's end.
        for (int i = 0; i < steps.length; i += 3) {
            assertEquals(steps[i + 2], typeAndTap(activity, (Integer) steps[i], (String) steps[i + 1], button));
        }
    }

    /** Clicks each row in turn and checks the screen it starts. */
    static void assertRowsOpen(Activity from, int[] rows, Class<?>... screens) {
        // rows and screens are parallel: rows[i] must start screens[i], and screens needs at least
        // as many entries as rows.
        for (int i = 0; i < rows.length; i++) {
            click(from, rows[i]);
            // Consumes each started intent, so every row is checked against its own start.
            assertEquals(screens[i].getName(), shadowOf(from).getNextStartedActivity().getComponent().getClassName());
        }
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Waits for the dialog fragment tagged tag and gives it back. */
    static Dialog dialog(Activity activity, String tag) {
        // Both the fragment and its dialog are awaited, because the fragment can be found before
        // its dialog has been created.
        Waits.untilTrue(() -> activity.getFragmentManager().findFragmentByTag(tag) != null
                && ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog() != null);
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }

    /** Types the picture code into the captcha dialog that GetVerifyCode's answer opens, and confirms it. */
    static void answerCaptcha(Activity activity, String code) {
        // verify is the tag of the captcha dialog opened by the GetVerifyCode answer.
        Dialog captcha = dialog(activity, "verify");
        type(captcha.getWindow().getDecorView(), R.id.et_verifyCode, code);
        click(captcha.findViewById(R.id.btn_confirmDialog));
    }

    static void waitForToast(String text) {
        Waits.untilTrue(() -> ShadowToast.showedToast(text));
    }

    /** Alipay signs aliUserId in: the backend hands out a signing key and the stand-in answers signed in. */
    static void alipaySignsIn(Backend backend, String aliUserId) throws Exception {
        // A fresh 2048-bit RSA pair is made each time; only its private key is handed out,
        // Base64-encoded without line breaks.
        KeyPairGenerator rsa = KeyPairGenerator.getInstance("RSA");
        rsa.initialize(2048);
        String key = Base64.encodeToString(rsa.generateKeyPair().getPrivate().getEncoded(), Base64.NO_WRAP);
        // This answer reports its status as ErrNum, not Code.
        backend.answerEncrypted("/Index.asmx/GetAlipaySecretKey", "{\"ErrNum\":\"200\",\"Data\":\"" + key + "\"}");
        Map<String, String> signedIn = new HashMap<>();
        // resultStatus 9000 together with success=true marks the authorisation as granted, and
        // user_id carries the Alipay user.
        signedIn.put("resultStatus", "9000");
        signedIn.put("result", "success=true&result_code=200&auth_code=ac&user_id=" + aliUserId);
        AuthTask.setNextResult(signedIn);
    }

    /** WeChat calls the app back with a code for unionId (over https), as after the user allowed the sign-in. */
    static WXEntryActivity weChatSignsIn(Backend backend, String unionId) {
        // The WeChat token and user info endpoints are answered plainly, not encrypted like the
        // app's own backend.
        backend.answer("/sns/oauth2/access_token", "{\"access_token\":\"tk\",\"openid\":\"op\"}");
        backend.answer("/sns/userinfo", "{\"unionid\":\"" + unionId + "\"}");
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "wx-code";
        // The response is delivered before WXEntryActivity is opened.
        WXAPIFactory.deliverResp(resp);
        return open(WXEntryActivity.class, null);
    }

    /** The decrypted body of the last request to a path ending in path, null when none was sent. */
    static String body(Backend backend, String path) {
        String found = null;
        // Scans every request and keeps the last match, so the latest body wins; matching by
        // suffix lets "/Login" find "/Index.asmx/Login".
        for (Backend.Request r : backend.requests()) {
            if (r.path.endsWith(path)) {
                found = r.body;
            }
        }
        return found;
    }
}
