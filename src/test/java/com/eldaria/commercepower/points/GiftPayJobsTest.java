/*
 * Robolectric tests for recharging gift coins and the sqb balance, offline remittance, and the
 * marketing poster screen. Screens opened for a result are not launched by Robolectric: each test
 * takes the started intent, opens it with open(), and hands the result back with receiveResult
 * where the caller's reaction matters. Amount fields update their estimates only after a delay, so
 * typeAndWait advances the main looper past it. Each test registers backend answers first, then
 * checks the JSON sent, the toasts and the finishing state.
 */
package com.eldaria.commercepower.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.H5RedShopActivity;
import com.eldaria.commercepower.activity.gift.GiftImgShareActivity;
import com.eldaria.commercepower.activity.gift.OfflinePayByChenJActivity;
import com.eldaria.commercepower.activity.gift.PayGiftActivity;
import com.eldaria.commercepower.activity.sqb.PaySqbActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.time.Duration;

/** J12 兑换币充值, J13 线下打款 (兑换币), J16 营销素材, J17 充值商权宝. */
@RunWith(RobolectricTestRunner.class)
public class GiftPayJobsTest extends PointsJobsBase {

    /**
     * A shared quota answer. The overdue test changes only xsummoney and keeps the other fields.
     */
    private static final String QUOTA = "{\"Code\":\"200\",\"Data\":[{\"xsummoney\":0,\"summoney\":3000,\"Proportion\":10,\"Overdue_amount\":5}]}";

    /**
     * Opens a screen with a plain intent that carries no extras.
     */
    private static <T extends Activity> T start(Class<T> screen) {
        return open(screen, new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** Waits out the screen's 500 ms delay after typing. */
    private static void typeAndWait(Activity screen, int id, String text) {
        type(screen, id, text);
        // 600 ms is longer than the 500 ms delay, so the estimate has been recomputed when this
        // returns.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    @Test
    public void giftCoinsPaidFromSqbEndPaid() {
        logIn();
        backend.answerEncrypted("/Index.asmx/GetIsQuotaMoney", QUOTA)
                .answerEncrypted("/Index.asmx/GetCountryCardPayment", "{\"Code\":200,\"Data\":\"c-1\"}")
                .answerEncrypted("/Index.asmx/PayShopProduct_Sqb", "{\"Code\":\"200\"}");
        H5RedShopActivity shop = open(H5RedShopActivity.class, new Intent(RuntimeEnvironment.getApplication(), H5RedShopActivity.class)
                .putExtra("url", "http://m.example/shop"));
        WebView page = shop.findViewById(R.id.wv_h5);
        // The shop's WebViewClient takes over the custom-scheme URL (returns true) and starts the
        // gift payment for a result with request code 4103.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "commercepower://glkToGiftPay"));
        ShadowActivity.IntentForResult started = shadowOf(shop).getNextStartedActivityForResult();
        assertEquals(4103, started.requestCode);
        PayGiftActivity screen = open(PayGiftActivity.class, started.intent);
        sent("/GetIsQuotaMoney");
        untilLoaded(screen);
        // Typing again on each poll retries until the quota load has landed and the estimate reads
        // 1000.
        Waits.untilTrue(() -> {
            typeAndWait(screen, R.id.et_money, "100");
            return text(screen, R.id.tv_manage_info).equals("1000");
        });
        paysFromSqb(screen, "1000", "100", "2");
    }

    @Test
    public void aFailedGiftCoinOrderClosesTheLoadingDialog() {
        logIn();
        backend.answerEncrypted("/Index.asmx/GetIsQuotaMoney", QUOTA);
        PayGiftActivity screen = start(PayGiftActivity.class);
        sent("/GetIsQuotaMoney");
        untilLoaded(screen);
        Waits.untilTrue(() -> {
            typeAndWait(screen, R.id.et_money, "100");
            return text(screen, R.id.tv_manage_info).equals("1000");
        });
        // by Alipay, the default: the order request goes unanswered (HTTP 404)
        tap(screen, R.id.btn_pay);
        sent("/api/sqb_get/appPay");
        untilLoaded(screen);
        // After the failed order, the screen stays open.
        assertFalse(screen.isFinishing());
    }

    @Test
    public void giftCoinsOfflineRemittanceSendsTheFormAndEndsTheRecharge() throws Exception {
        logIn();
        backend.answerEncrypted("/Index.asmx/UpLoadImg", "{\"Code\":\"200\",\"Data\":{\"FilePath\":\"/up/v.png\"}}")
                .answerEncrypted("/Index.asmx/Offline_PaymentInfo", "{\"Code\":\"200\",\"Message\":\"提交成功\"}");
        PayGiftActivity pay = start(PayGiftActivity.class);
        // Choosing rb_payYb makes btn_pay start the offline remittance screen with request code
        // 4101 instead of paying.
        tap(pay, R.id.rb_payYb);
        tap(pay, R.id.btn_pay);
        ShadowActivity.IntentForResult started = shadowOf(pay).getNextStartedActivityForResult();
        assertEquals(4101, started.requestCode);
        OfflinePayByChenJActivity screen = open(OfflinePayByChenJActivity.class, started.intent);
        // The remark comes prefilled for a gift-coin payment and is sent unchanged as Remarks.
        assertEquals("兑换币缴费", text(screen, R.id.et_Info));
        pickVoucher(screen);
        type(screen, R.id.et_money, "300");
        tap(screen, R.id.btn);
        assertEquals("{\"UserId\":\"u-1\",\"PayerPhoneNo\":\"13800000001\",\"Remittance_Type\":\"18\",\"Remit_Money\":\"300\","
                + "\"Remit_Voucher\":\"/up/v.png\",\"Remarks\":\"兑换币缴费\",\"otherId\":\"0\"}", sent("/Offline_PaymentInfo"));
        Waits.untilTrue(screen::isFinishing);
        // The offline screen's result code and intent are passed back by hand. RESULT_OK from it
        // closes the pay screen with RESULT_OK as well.
        shadowOf(pay).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void posterShowsTwoQrPostersAndCopiesTheText() {
        // This answer is plain, not encrypted. Its HTML content must show and be copied with the
        // tags stripped.
        backend.answer("/api/user/getPush", "{\"Code\":\"200\",\"Data\":{\"content\":\"<b>好货</b>推荐\"}}");
        GiftImgShareActivity screen = open(GiftImgShareActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GiftImgShareActivity.class).putExtra("url", "http://m.example/r?u=1"));
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter().getCount());
        Waits.untilTrue(() -> text(screen, R.id.tvContent).equals("好货推荐"));
        tap(screen, R.id.btn);
        assertEquals("内容复制成功", toast());
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("好货推荐", clipboard.getText().toString());
        // The camera directory is created up front and must hold exactly one file after the save.
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        assertTrue(camera.mkdirs() || camera.isDirectory());
        tap(screen, R.id.btn2);
        assertEquals("图片已保存到相册", toast());
        assertEquals(1, camera.list().length);
    }

    @Test
    public void sqbRechargePaidFromSqbEndsPaid() {
        logIn();
        backend.answerEncrypted("/Index.asmx/GetCountryCardPayment", "{\"Code\":200,\"Data\":\"c-1\"}")
                .answerEncrypted("/Index.asmx/PayShopProduct_Sqb", "{\"Code\":\"200\"}");
        PaySqbActivity screen = start(PaySqbActivity.class);
        typeAndWait(screen, R.id.et_number, "66");
        // After the delay, the platform price equals the typed quantity.
        assertEquals("66", text(screen, R.id.tvPlatformPrice));
        paysFromSqb(screen, "66", "66", "5");
    }

    @Test
    public void sqbRechargeChargesTheAmountTypedLastEvenBeforeTheTotalShowsIt() {
        logIn();
        backend.answerEncrypted("/Index.asmx/GetCountryCardPayment", "{\"Code\":200,\"Data\":\"c-1\"}")
                .answerEncrypted("/Index.asmx/PayShopProduct_Sqb", "{\"Code\":\"200\"}");
        PaySqbActivity screen = start(PaySqbActivity.class);
        typeAndWait(screen, R.id.et_number, "66");
        // The 88 is typed without waiting out the delay, so the total may still show 66. The
        // payment must still charge 88.
        type(screen, R.id.et_number, "88");
        paysFromSqb(screen, "88", "88", "5");
    }

    @Test
    public void giftCoinEstimateBeyondTheQuotaTakesTheRestAtTheOverdueRate() {
        logIn();
        // The used amount moves to 2900 of the 3000 quota, so a 200 estimate crosses the quota.
        backend.answerEncrypted("/Index.asmx/GetIsQuotaMoney", QUOTA.replace("\"xsummoney\":0", "\"xsummoney\":2900"));
        PayGiftActivity screen = start(PayGiftActivity.class);
        sent("/GetIsQuotaMoney");
        Waits.settle();
        // Paying with an empty amount is refused with a toast, and tvGotoVip stays hidden until
        // the amount goes beyond the quota.
        tap(screen, R.id.btn_pay);
        assertEquals("请输入兑换金额", toast());
        assertFalse(shown(screen, R.id.tvGotoVip));
        // 100 of the quota is left: 100 at 10% and 100 at 5%
        typeAndWait(screen, R.id.et_money, "200");
        assertEquals("3000", text(screen, R.id.tv_manage_info));
        assertTrue(shown(screen, R.id.tvGotoVip));
    }
}
