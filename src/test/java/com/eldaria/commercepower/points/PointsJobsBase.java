package com.eldaria.commercepower.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldaria.commercepower.JobsTestBase;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.PayResultActivity;
import com.eldaria.commercepower.util.ToastUtil;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import backend.Backend;

/** Backend, login and the user's taps for the points, gift, sqb and balance job tests. */
public abstract class PointsJobsBase extends JobsTestBase {

    protected static final String ME = "{\"UserId\":\"u-1\",\"Mobile\":\"13800000001\",\"RealName\":\"张三\",\"NickName\":\"小明\",\"EnCode\":\"e-1\",\"RoleType\":\"20\",\"DoleType\":\"0\","
            + "\"CardBalance\":\"500\",\"Balance\":\"300\",\"CardIntegral\":\"40\",\"RightsIntegral\":\"60\",\"RightsBalance\":\"7\","
            + "\"IntegralTotal\":\"1000\",\"DailyLimit\":\"800\",\"WithdrawTotal\":\"900\",\"ProvinceId\":\"1\"}";

    protected void logIn() {
        TestLogin.logIn("u-1", ME);
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":\"200\",\"Data\":" + ME + "}");
    }

    /** Answers path, encrypted, with Code 200 and data (JSON) as Data. */
    protected PointsJobsBase ok(String path, String data) {
        backend.answerEncrypted(path, "{\"Code\":\"200\",\"Data\":" + data + "}");
        return this;
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that from started next, opened as the system would (its extras included). */
    protected static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return open(screen, intent);
    }

    protected static Intent nextIntent(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    protected static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    protected static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    protected static void tap(Activity screen, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** For each {input, toast}: types input into field, taps button and expects the toast. */
    protected static void refuses(Activity screen, int field, int button, String[][] cases) {
        for (String[] check : cases) {
            type(screen, field, check[0]);
            tap(screen, button);
            assertEquals(check[1], toast());
        }
    }

    protected static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** The shown dialog fragment with that tag: types into its view field, then taps its button. */
    protected static void inDialog(Activity screen, String tag, int field, String text, int button) {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) screen.getFragmentManager().findFragmentByTag(tag);
        assertNotNull("no dialog " + tag, dialog);
        if (field != 0) {
            ((TextView) dialog.getDialog().findViewById(field)).setText(text);
        }
        dialog.getDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The body of the last request to a path ending in path, once it came. */
    protected String sent(String path) {
        Waits.untilTrue(() -> last(path) != null);
        return last(path).body;
    }

    private Backend.Request last(String path) {
        List<Backend.Request> requests = backend.requests();
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.endsWith(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /** PayResultActivity, started for result by payer, shown and left: its answer goes back to payer; gives whether it paid. */
    protected static boolean payResultReturns(Activity payer, int requestCode) {
        Waits.untilTrue(() -> shadowOf(payer).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(payer).getNextStartedActivityForResult();
        assertEquals(PayResultActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(requestCode, started.requestCode);
        PayResultActivity result = open(PayResultActivity.class, started.intent);
        result.onBackPressed();
        shadowOf(payer).receiveResult(started.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        return shadowOf(result).getResultIntent().getBooleanExtra("result", false);
    }

    /** Pays by 商权宝 with a password: the voucher request with the amount shown, the payment in scene, the paid result. */
    protected void paysFromSqb(Activity screen, String shown, String money, String scene) {
        tap(screen, R.id.rb_paySqb);
        tap(screen, R.id.btn_pay);
        inDialog(screen, "verify", R.id.et_password, "123456", R.id.btn_confirmDialog);
        assertEquals("{\"UserId\":\"u-1\",\"Money\":\"" + shown + "\",\"Remit_Voucher\":\"default\"}", sent("/GetCountryCardPayment"));
        assertEquals("{\"UserId\":\"u-1\",\"ProductId\":\"default\",\"Money\":\"" + money + "\",\"PassWord\":\"123456\",\"PaymentScene\":\""
                + scene + "\",\"PayType\":\"5\"}", sent("/PayShopProduct_Sqb"));
        assertTrue(payResultReturns(screen, 4099));
        assertTrue(screen.isFinishing());
    }

    /** The voucher picked in the upload dialog (album) is handed back to screen as a PNG file and uploaded. */
    protected void pickVoucher(Activity screen) throws Exception {
        tap(screen, R.id.sdv_userHead);
        inDialog(screen, "", 0, null, R.id.btn_openAlbum);
        ShadowActivity.IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File png = File.createTempFile("voucher", ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        sent("/UpLoadImg");
        untilLoaded(screen);
    }

    /** Until the screen's loading dialog (tag "loading") is gone. */
    protected static void untilLoaded(Activity screen) {
        Waits.untilTrue(() -> closed(screen, "loading"));
    }

    /** Whether the screen's dialog with that tag is closed: gone, or closed before its add ran and still listed as removing. */
    protected static boolean closed(Activity screen, String tag) {
        screen.getFragmentManager().executePendingTransactions();
        Fragment dialog = screen.getFragmentManager().findFragmentByTag(tag);
        return dialog == null || !dialog.isAdded();
    }

    protected static boolean shown(Activity screen, int id) {
        return screen.findViewById(id).getVisibility() == View.VISIBLE;
    }
}
