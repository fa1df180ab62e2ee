/*
 * Checks the QR-code paths of the app from end to end. A scanned text is chosen with
 * CaptureFragment.setNextResult, and scanned then opens ScanCodeActivity and returns the screen it
 * starts. The tests cover payment, membership, browser and failure outcomes. The receive-payment
 * screen draws a code that qr reads back with ZXing, and that text is fed to the scanner again, so
 * drawing and scanning are tested against each other. Each test logs in with the USER template,
 * and its ShopType decides which home tiles open a code. The partner and card-agent intro pages
 * are checked last.
 */
package com.eldaria.commercepower.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.CardAgentActivity;
import com.eldaria.commercepower.activity.GKVipActivity;
import com.eldaria.commercepower.activity.MeVipActivity;
import com.eldaria.commercepower.activity.PaymentActivity;
import com.eldaria.commercepower.activity.ReceivablesActivity;
import com.eldaria.commercepower.activity.SQDLActivity;
import com.eldaria.commercepower.activity.ScanCodeActivity;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.uuzuche.lib_zxing.activity.CaptureFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Scanning a code to pay, showing one's own receive-payment code, the partner and card-agent pages. */
@RunWith(RobolectricTestRunner.class)
public class ReceiveMoneyJobsTest extends ShopJobs {

    /**
     * The %s is filled with the ShopType. With "3" the home receive tile opens a code screen, and
     * with "0" it only shows a toast, as the tests below assert.
     */
    private static final String USER = "{\"UserId\":\"u-1\",\"NickName\":\"小明\",\"RoleType\":\"1\",\"ShopType\":\"%s\",\"AuditMark\":0}";

    /** Reads the QR code that the screen shows, as a phone's scanner would. */
    private static String qr(Activity activity) throws Exception {
        // The casts assume iv_receivables holds a BitmapDrawable. Any other drawable fails the
        // test with a ClassCastException rather than a wrong reading.
        Bitmap code = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.iv_receivables)).getDrawable()).getBitmap();
        // One ARGB int per pixel, so the buffer holds width × height entries; a 300×300 code gives
        // 90000 ints.
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // The stride passed equals the width, so rows are packed with no gap, which is the layout
        // RGBLuminanceSource expects.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        // HybridBinarizer turns luminance into black and white before decoding. If no code is
        // found, decode throws, so a blank or broken image fails the test instead of returning
        // null.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels)))).getText();
    }

    /** Opens the scanner, which reads the text, and gives the screen it starts. */
    private static Intent scanned(String text) {
        CaptureFragment.setNextResult(text);
        ScanCodeActivity scan = open(ScanCodeActivity.class, null);
        // The scanner finishes itself once it has handled the text. The started screen is only
        // recorded by then, so reading it earlier could return nothing.
        Waits.untilTrue(scan::isFinishing);
        return shadowOf(scan).getNextStartedActivity();
    }

    @Test
    public void scanFromHomePaysTheMerchantOfTheCode() {
        TestLogin.logIn("u-1", String.format(USER, "0"));
        // With the camera permission granted, the home scan button goes straight to the scanner
        // instead of asking for permission first.
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        MainActivity main = open(MainActivity.class, null);
        tap(main, R.id.ll_homeScan);
        Intent start = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanCodeActivity.class.getName(), start.getComponent().getClassName());
        // The code sits in the userId query parameter. The part after "SQ0;" becomes the "phone"
        // extra of the payment screen, here "u-9".
        Intent pay = scanned("http://pay.example/payment/pay?userId=SQ0;u-9");
        // Class name and extra are joined so that one assertion reports both on failure.
        assertEquals(PaymentActivity.class.getName() + " u-9", pay.getComponent().getClassName() + " " + pay.getStringExtra("phone"));
    }

    @Test
    public void scannedCodesOpenTheirScreensAndFailuresReturn() {
        // A bare "SQ0;" code with no URL around it reaches the payment screen in the same way.
        assertEquals("u-9", scanned("SQ0;u-9").getStringExtra("phone"));
        // The "SQ1" prefix routes to GKVipActivity instead of payment.
        assertEquals(GKVipActivity.class.getName(), scanned("SQ1;u-8").getComponent().getClassName());
        // A URL that is not a payment link is handed to a viewer intent that carries the same URL
        // unchanged.
        Intent web = scanned("http://www.other.example/x");
        assertEquals(Intent.ACTION_VIEW + " http://www.other.example/x", web.getAction() + " " + web.getData());
        // A known payment URL with an unknown prefix starts nothing checked here; the failure is
        // reported only as a toast.
        scanned("http://pay.example/payment/pay?userId=SQ7;u-9");
        toast("解析失败");

        // A null result stands for a scan that read nothing.
        CaptureFragment.setNextResult(null);
        ScanCodeActivity failed = open(ScanCodeActivity.class, null);
        Waits.untilTrue(failed::isFinishing);
        // On that failure the scanner returns no screen and finishes with result code 16385, which
        // its caller receives.
        assertEquals(16385, shadowOf(failed).getResultCode());
    }

    @Test
    public void merchantCodeFromHomeIsOneThatTheScannerPays() throws Exception {
        TestLogin.logIn("u-1", String.format(USER, "3"));
        MainActivity main = open(MainActivity.class, null);
        // With ShopType "3", this tile opens the receive-payment screen.
        tap(main, R.id.tv_addLayout3);
        ReceivablesActivity receive = follow(main, ReceivablesActivity.class);
        String code = qr(receive);
        // The drawn code is the payment URL carrying the logged-in user's id after "SQ0;".
        assertEquals("http://pay.example/payment/pay?userId=SQ0;u-1", code);
        // Feeding the drawn code back through the scanner pays the same user, closing the loop
        // between drawing and scanning.
        assertEquals("u-1", scanned(code).getStringExtra("phone"));
        // This button closes the screen with result code 10 instead of opening anything.
        tap(receive, R.id.tv_inhy);
        assertTrue(receive.isFinishing());
        assertEquals(10, shadowOf(receive).getResultCode());
    }

    @Test
    public void receiveCodeNeedsAShopAndItsType() throws Exception {
        TestLogin.logIn("u-1", String.format(USER, "0"));
        MainActivity main = open(MainActivity.class, null);
        tap(main, R.id.tv_addLayout3);
        // ShopType "0" has no personal merchant, so the tile only shows this toast.
        toast("开通个人商户即可收款");
        tap(main, R.id.tv_addLayout1);
        ReceivablesActivity card = follow(main, ReceivablesActivity.class);
        assertEquals("SQ1;u-1", qr(card));
        // Opened without the extras the home screen supplies, the screen reports a data error
        // instead of drawing a code.
        open(ReceivablesActivity.class, null);
        toast("页面数据错误,请重新进入");
    }

    @Test
    public void partnerIntroFromMembershipShowsItsSecondPage() {
        TestLogin.logIn("u-1", String.format(USER, "0"));
        MeVipActivity vip = open(MeVipActivity.class, null);
        tap(vip, R.id.tv_sqIn);
        SQDLActivity partner = follow(vip, SQDLActivity.class);
        // The button swaps the first intro page out and the second one in.
        tap(partner, R.id.btn_SQ);
        assertEquals(View.GONE, partner.findViewById(R.id.ll1).getVisibility());
        assertEquals(View.VISIBLE, partner.findViewById(R.id.ll2).getVisibility());
        // The action-bar button opens an earnings page, identified here only by its title extra.
        actionBarRight(partner).performClick();
        assertEquals("商权合伙人收益", shadowOf(partner).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void cardAgentIntroShowsItsSecondPage() {
        // Opened without a prior login, which this page does not need.
        CardAgentActivity agent = open(CardAgentActivity.class, null);
        tap(agent, R.id.btn_gk);
        assertEquals(View.VISIBLE, agent.findViewById(R.id.ll2).getVisibility());
        actionBarRight(agent).performClick();
        assertEquals("区域独家代理收益", shadowOf(agent).getNextStartedActivity().getStringExtra("title"));
    }
}
