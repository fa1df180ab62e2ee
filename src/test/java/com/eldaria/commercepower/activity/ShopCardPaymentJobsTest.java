/*
 * Tests for shopping-card and entity-voucher checkout reached from the shop tab's web page.
 * fromShopTab feeds a link to the page's WebViewClient and returns the checkout intent it starts.
 * The link packs shop, amount, record and return path into '='-separated fields. Each test then
 * pays by Alipay, JD or the card balance and checks the request body and the shop page opened
 * afterwards. The logged-in user's card balance of 40 decides which balance payments pass.
 */
package com.eldaria.commercepower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.content.Intent;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.vip.PaymentActivityCard;
import com.eldaria.commercepower.activity.vip.PaymentActivityEntity;
import com.eldaria.commercepower.fragment.H5RedShopFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** J10 shopping-card checkout and J11 entity-voucher checkout, opened from the shop tab's web page. */
@RunWith(RobolectricTestRunner.class)
public class ShopCardPaymentJobsTest extends MembershipJobsBase {

    @Before
    public void logIn() {
        // CardBalance 40: a 30 checkout can be paid from the balance, a 58.5 one is refused as
        // insufficient.
        TestLogin.logIn("u-1", "{\"UserId\":\"u-1\",\"NickName\":\"Ann\",\"Mobile\":\"13800000001\",\"CardBalance\":\"40\"}");
    }

    /** The shop tab's page navigates to url; returns the checkout it starts. */
    private Intent fromShopTab(String url, Class<?> checkout) {
        // Opens the shop tab, takes the WebView inside the fragment tagged "tab1" and feeds the
        // link to its client as if the page had navigated there.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_shop));
        H5RedShopFragment shop = (H5RedShopFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        android.webkit.WebView page = (android.webkit.WebView) shop.webView.getChildAt(0);
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
        return started(main, checkout).intent;
    }

    /**
     * Depth-first search for the first EditText under view, returning null when there is none; the
     * password dialog's field is found this way rather than by id.
     */
    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The instanceof check in the loop condition stops the search at leaf views without a cast
        // failing.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Pays from the card balance (国卡) with the password 123456; the receipt is answered as done. */
    private void payFromTheCardBalance(Activity pay) {
        // Registered before the tap so the receipt request meets it.
        backend.answerEncrypted("/Index.asmx/ShopReceipt", "{\"Code\":\"200\"}");
        pay.findViewById(R.id.rb_paygk).performClick();
        tap(pay.findViewById(R.id.btn_payBtn));
        // The pay button opens a password dialog; the helper fills it and confirms with the
        // positive button.
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(password.getWindow().getDecorView()).setText("123456");
        tap(password.getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Checks the checkout started the shop page at url, set RESULT_OK and is finishing.
     */
    private static void assertOpensShopPage(Activity checkout, String url) {
        Intent next = started(checkout, H5RedShopActivity.class).intent;
        assertEquals(url, next.getStringExtra("url"));
        assertEquals(Activity.RESULT_OK, shadowOf(checkout).getResultCode());
        assertTrue(checkout.isFinishing());
    }

    @Test
    public void shoppingCardPaidByAlipayOpensTheCardPage() {
        // Fields after goToCard: shop s-1, encoded name 小店, amount 58.5, record r-9, path
        // card/done, then g-1, 2, 1, 100, which the final URL shows as goodId, num, CardType and
        // CardMoney.
        Intent intent = fromShopTab("commercepower://goToCard=s-1=%E5%B0%8F%E5%BA%97=58.5=r-9=card/done=g-1=2=1=100", PaymentActivityCard.class);
        PaymentActivityCard pay = Robolectric.buildActivity(PaymentActivityCard.class, intent).setup().get();
        assertEquals("小店", text(pay, R.id.tv_shopName));
        assertEquals("58.5", text(pay, R.id.et_payNum));
        backend.answerEncrypted("/Index.asmx/InstantPayment", "{\"Code\":\"200\",\"Data\":{\"PrivateKey\":\"order-5\"}}");
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        pay.findViewById(R.id.rb_payAli).performClick();
        tap(pay.findViewById(R.id.btn_payBtn));
        ShadowActivity.IntentForResult ali = started(pay, PayResultActivity.class);
        String sent = body("InstantPayment");
        // Alipay is Interface 1, and a shopping card is Type 14; ShopId is "default" here, not the
        // link's s-1.
        assertTrue(sent, sent.contains("\"UserId\":\"u-1\",\"ShopId\":\"default\",\"Money\":\"58.5\",\"Interface\":\"1\",\"Type\":\"14\""));
        // The link's record id travels as OtherId.
        assertTrue(sent, sent.contains("\"Category\":\"0\",\"OtherId\":\"r-9\""));

        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, ali.intent).setup().get();
        result.onBackPressed();
        shadowOf(pay).receiveResult(ali.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        // The return URL is the path card/done with goodId=g-1, num=2, CardType=1, recordId=r-9
        // and CardMoney=100 from the link's fields.
        assertOpensShopPage(pay, "http://h5.example/card/done?goodId=g-1&num=2&CardType=1&recordId=r-9&CardMoney=100");
    }

    @Test
    public void entityVoucherPaidByJdOpensTheVoucherPageWhenTheOrderReportsPaid() {
        Intent intent = fromShopTab("commercepower://goToEntity=s-1=shop=30=e-7=entity/done", PaymentActivityEntity.class);
        // The controller is kept so the test can replay leaving and returning to the screen later.
        ActivityController<PaymentActivityEntity> controller = Robolectric.buildActivity(PaymentActivityEntity.class, intent).setup();
        PaymentActivityEntity pay = controller.get();
        // A JD order answers with SerialNumber and NotifyUrl instead of PrivateKey; the NotifyUrl
        // is what the pay page opens.
        backend.answerEncrypted("/Index.asmx/InstantPayment", "{\"Code\":\"200\",\"Data\":{\"SerialNumber\":\"sn-1\",\"NotifyUrl\":\"http://jd.example/pay\"}}");
        backend.answerEncrypted("/Index.asmx/GetPaySingle", "{\"Code\":200,\"Data\":\"1\"}");
        pay.findViewById(R.id.rb_payJDPay).performClick();
        tap(pay.findViewById(R.id.btn_payBtn));
        Intent jd = started(pay, PayH5Activity.class).intent;
        assertTrue(body("InstantPayment").contains("\"Money\":\"30\",\"Interface\":\"2\",\"Type\":\"15\""));
        assertEquals("http://jd.example/pay", jd.getStringExtra("url"));

        // Coming back from the JD page is simulated by a full stop/restart cycle; the screen then
        // checks the order with GetPaySingle, and Data "1" counts as paid.
        controller.pause().stop().restart().start().resume();
        Waits.untilTrue(pay::isFinishing);
        // The order check is keyed by the serial number from the order answer.
        assertTrue(body("GetPaySingle").contains("sn-1"));
        // Entity checkout returns to a different base URL than the card page, with entityId from
        // the link's fifth field.
        assertOpensShopPage(pay, "http://t.payment.example/entity/done?entityId=e-7");
    }

    @Test
    public void checkoutChecksTheAmountThePayMethodThePasswordAndTheCardBalance() {
        // No extras at all gives the data-error toast and finishes at once.
        PaymentActivityCard broken = Robolectric.buildActivity(PaymentActivityCard.class).setup().get();
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertTrue(broken.isFinishing());

        // Only money and recordId are given: enough to build the screen without the shop link.
        Intent intent = new Intent().putExtra("money", 58.5).putExtra("recordId", "r-9");
        PaymentActivityCard pay = Robolectric.buildActivity(PaymentActivityCard.class, intent).setup().get();
        // Paying without choosing a method is refused first.
        tap(pay.findViewById(R.id.btn_payBtn));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.rb_paygk).performClick();
        tap(pay.findViewById(R.id.btn_payBtn));
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming an empty password is refused with the empty-content toast.
        tap(password.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        tap(pay.findViewById(R.id.btn_payBtn));
        password = (AlertDialog) ShadowDialog.getLatestDialog();
        editText(password.getWindow().getDecorView()).setText("123456");
        tap(password.getButton(AlertDialog.BUTTON_POSITIVE));
        // 58.5 exceeds the balance of 40, so the payment stops with the insufficient-balance
        // toast.
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // All three refusals are decided on the device; no request reaches the backend and the
        // screen stays open.
        assertTrue(backend.requests().isEmpty());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void shoppingCardPaidFromTheCardBalancePaysTheLinksShop() {
        // 30 fits within the balance of 40, so the receipt is sent.
        Intent intent = fromShopTab("commercepower://goToCard=s-1=shop=30=r-9=card/done=g-1=2=1=100", PaymentActivityCard.class);
        PaymentActivityCard pay = Robolectric.buildActivity(PaymentActivityCard.class, intent).setup().get();
        payFromTheCardBalance(pay);
        // The balance receipt pays the link's shop s-1 rather than the "default" shop used by the
        // Alipay order.
        assertTrue(body("ShopReceipt").contains("\"ShopId\":\"s-1\",\"Money\":\"30\""));
    }

    @Test
    public void entityVoucherPaidFromTheCardBalanceGoesThroughThePayResult() {
        Intent intent = fromShopTab("commercepower://goToEntity=s-1=shop=30=e-7=entity/done", PaymentActivityEntity.class);
        PaymentActivityEntity pay = Robolectric.buildActivity(PaymentActivityEntity.class, intent).setup().get();
        payFromTheCardBalance(pay);
        ShadowActivity.IntentForResult receipt = started(pay, PayResultActivity.class);
        // The entity receipt adds Type "0" and the typed password to the same shop and amount.
        assertTrue(body("ShopReceipt").contains("\"ShopId\":\"s-1\",\"Money\":\"30\",\"Type\":\"0\",\"PassWord\":\"123456\""));

        // The result screen is started with payMode "yue" and must show success for it.
        assertEquals("yue", receipt.intent.getStringExtra("payMode"));
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, receipt.intent).setup().get();
        assertEquals("支付成功", text(result, R.id.tv_payResult));
        result.onBackPressed();
        shadowOf(pay).receiveResult(receipt.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        // Backing out of the result ends the checkout on the same entity page as the JD path.
        assertOpensShopPage(pay, "http://t.payment.example/entity/done?entityId=e-7");
    }
}
