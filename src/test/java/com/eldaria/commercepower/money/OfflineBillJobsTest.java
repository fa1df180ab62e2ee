/*
 * Drives the offline remittance screens under Robolectric against the inherited backend. Each test
 * queues encrypted answers for the endpoints a screen will call, builds the activity, acts on its
 * views, and then reads back toasts, texts and the request bodies the backend recorded. The first
 * test follows the submit path: choose a remittance type, pick a voucher image from the album, let
 * it upload, then send the save call. The second opens the records list from the action bar and
 * checks the statuses and the full voucher viewer. The third checks only the output address of the
 * camera intent.
 */
package com.eldaria.commercepower.money;

import static com.eldaria.commercepower.money.MoneySteps.click;
import static com.eldaria.commercepower.money.MoneySteps.open;
import static com.eldaria.commercepower.money.MoneySteps.text;
import static com.eldaria.commercepower.money.MoneySteps.toast;
import static com.eldaria.commercepower.money.MoneySteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.ListView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.OfflineBillActivity;
import com.eldaria.commercepower.activity.OfflinePaymentActivity;
import com.eldaria.commercepower.view.MSelectView_Edit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/** Offline remittance and its records. */
@RunWith(RobolectricTestRunner.class)
public class OfflineBillJobsTest extends MoneyJobsBase {

    /**
     * Configuration answer shared by the tests. Once the first type is confirmed, the charge line
     * reads "10%", which matches the 10 here rather than the 20.
     */
    private static final String CONFIG = "{\"Code\":\"200\",\"Data\":{\"Str1\":\"商户线下\",\"Str2\":\"线下支付\","
            + "\"Commission_rlbl\":\"10\",\"Commission_glfl\":\"20\",\"ActualMoney\":\"100\"}}";

    @Before
    public void logIn() {
        // Runs before every test so each screen finds a stored user. The stored mobile differs
        // from the consumer mobile typed later, so the save body can be checked for the consumer's
        // number alone.
        TestLogin.logIn("u-1", "{\"UserId\":\"u-1\",\"EnCode\":\"e-1\",\"Mobile\":\"13800000001\"}");
    }

    @Test
    public void shopOfflineRemittanceUploadsTheVoucherAndSubmitsForTheConsumer() {
        // All four answers are queued before the activity is built, because setup already requests
        // the configuration and the partner configuration. The FilePath from UpLoadImg is the
        // value the save body must carry later.
        backend.answerEncrypted("/Index.asmx/Offline_integral_Configuration", CONFIG);
        backend.answerEncrypted("/Index.asmx/Partner_Config", "{\"Code\":\"200\",\"Data\":{\"Partner_Cost\":1000}}");
        backend.answerEncrypted("/Index.asmx/UpLoadImg", "{\"Code\":\"200\",\"Data\":{\"FilePath\":\"/v/1.jpg\"}}");
        backend.answerEncrypted("/Index.asmx/Save_XXSH_Offlineintegral", "{\"Code\":\"200\"}");
        OfflinePaymentActivity pay = Robolectric.buildActivity(OfflinePaymentActivity.class).setup().get();
        MSelectView_Edit types = pay.findViewById(R.id.m_pay_type);
        // the loading dialog closes with the first of the two answers: wait for both (the types come with the configuration)
        Waits.settle();
        // With no type chosen, the submit click is refused for the missing type before any other
        // field is checked.
        click(pay, R.id.btn);
        assertEquals("请选择打款类型", toast());

        // Confirming the picker without moving the selection takes the first type from the
        // configuration.
        types.showDialog();
        ShadowDialog.getLatestDialog().findViewById(R.id.sd_confirm).performClick();
        Waits.untilTrue(() -> "商户线下".equals(types.getContent()));
        assertEquals("10%", text(pay, R.id.tv_Charge));

        // the voucher from the album
        click(pay, R.id.sdv_userHead);
        // The upload chooser is a framework DialogFragment registered under the empty tag, so it
        // is looked up by "" and not by a name.
        DialogFragment upload = (DialogFragment) pay.getFragmentManager().findFragmentByTag("");
        upload.getDialog().findViewById(R.id.btn_openAlbum).performClick();
        Intent pick = shadowOf(pay).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        Uri photo = Uri.parse("content://media/external/images/1");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A real 4x4 PNG is encoded and registered for the content URI, so the activity can read
        // an image through the content resolver when the pick result arrives.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(pay.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // The result is delivered as if the gallery had returned the URI, and that starts the
        // voucher upload.
        shadowOf(pay).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));

        type(pay, R.id.et_money, "200");
        // until the upload is answered the voucher counts as missing
        Waits.untilTrue(() -> {
            // The click is repeated: while the upload is pending the refusal is about the voucher,
            // and once the answer lands the refusal moves on to the consumer mobile. This shows
            // the voucher is checked before the mobile.
            click(pay, R.id.btn);
            return "请输入消费者手机号码".equals(toast());
        });
        type(pay, R.id.et_mobile, "13900000002");
        click(pay, R.id.btn);
        Waits.untilTrue(() -> "提交成功".equals(toast()));
        // The recorded save body must hold the consumer mobile, the amount as the quoted string
        // "200", and the uploaded FilePath.
        String body = MoneySteps.sent(backend, "/Index.asmx/Save_XXSH_Offlineintegral");
        assertTrue(body, body.contains("13900000002") && body.contains("\"200\"") && body.contains("/v/1.jpg"));
        // After success the form resets its type to the unselected text and the activity sets
        // RESULT_OK for its caller.
        assertEquals("未选择", types.getContent());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void remittanceRecordsShowTheStatusesAndOpenTheFullVoucher() {
        backend.answerEncrypted("/Index.asmx/Offline_integral_Configuration", CONFIG);
        // Partner configuration answers 500 here, to exercise the refused path while the list
        // still loads.
        backend.answerEncrypted("/Index.asmx/Partner_Config", "{\"Code\":\"500\",\"Message\":\"无合伙人配置\"}");
        backend.answerEncrypted("/Index.asmx/Offline_integral_List", "{\"Code\":\"200\",\"Data\":{\"rows\":["
                + "{\"status\":\"0\",\"remit_money\":200,\"remarks\":\"首付\",\"remit_voucher\":\"/v/1.jpg\"},"
                + "{\"status\":\"2\",\"remit_money\":50,\"remarks\":\"尾款\",\"remit_voucher\":\"/v/2.jpg\"}]}}");
        OfflinePaymentActivity pay = Robolectric.buildActivity(OfflinePaymentActivity.class).setup().get();
        // a refused partner configuration is told with its own message
        Waits.untilTrue(() -> "无合伙人配置".equals(toast()));
        // Waits until no fragment is tagged "loading", so both startup answers are handled before
        // the records screen is opened.
        Waits.untilTrue(() -> pay.getFragmentManager().findFragmentByTag("loading") == null);
        pay.getSupportActionBar().getCustomView().findViewById(R.id.ab_right_icon).performClick();
        OfflineBillActivity bill = open(pay, OfflineBillActivity.class);
        ListView list = bill.findViewById(R.id.lv_purchaseRecord);
        Waits.untilTrue(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // Idling the main looper lets queued list work finish before rows are built.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(MoneySteps.sent(backend, "/Index.asmx/Offline_integral_List").contains("\"PageSize\":20"));
        // Rows are built straight from the adapter with a null convertView. Status "0" shows as
        // under review and "2" as passed.
        android.view.View first = list.getAdapter().getView(0, null, list);
        assertEquals("审核中", ((android.widget.TextView) first.findViewById(R.id.tv_status_text)).getText().toString());
        assertEquals("已通过", ((android.widget.TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_status_text)).getText().toString());
        first.findViewById(R.id.sdv_image).performClick();
        // Tapping the image starts the viewer with an imgurls list whose first entry is the
        // voucher path joined to the managersys host.
        ArrayList<String> urls = shadowOf(bill).getNextStartedActivity().getStringArrayListExtra("imgurls");
        assertEquals("http://managersys.example/v/1.jpg", urls.get(0));
    }

    @Test
    public void cameraVoucherIsWrittenThroughTheAppsFileProvider() {
        // Only the configuration is answered, since this test stops at the capture intent before
        // any upload.
        backend.answerEncrypted("/Index.asmx/Offline_integral_Configuration", CONFIG);
        OfflinePaymentActivity pay = Robolectric.buildActivity(OfflinePaymentActivity.class).setup().get();
        // Grants the camera permission and registers a handler for ACTION_IMAGE_CAPTURE, so the
        // capture intent has both a permission and an app to resolve to.
        shadowOf(pay.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "com.example.camera";
        camera.activityInfo.name = "Camera";
        shadowOf(pay.getPackageManager()).addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        click(pay, R.id.sdv_userHead);
        ((DialogFragment) pay.getFragmentManager().findFragmentByTag("")).getDialog().findViewById(R.id.btn_openCamera).performClick();
        Intent capture = shadowOf(pay).getNextStartedActivityForResult().intent;
        Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // EXTRA_OUTPUT must be a content URI under the app's own FileProvider authority, ending in
        // default_image.jpg.
        assertEquals("com.eldaria.commercepower.fileprovider", output.getAuthority());
        assertTrue(output.getPath(), output.getPath().endsWith("/default_image.jpg"));
    }
}
