package com.eldaria.commercepower.money;

import static com.eldaria.commercepower.money.MoneySteps.click;
import static com.eldaria.commercepower.money.MoneySteps.enterPassword;
import static com.eldaria.commercepower.money.MoneySteps.follow;
import static com.eldaria.commercepower.money.MoneySteps.last;
import static com.eldaria.commercepower.money.MoneySteps.open;
import static com.eldaria.commercepower.money.MoneySteps.returnFrom;
import static com.eldaria.commercepower.money.MoneySteps.text;
import static com.eldaria.commercepower.money.MoneySteps.toast;
import static com.eldaria.commercepower.money.MoneySteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;

import com.alipay.sdk.app.PayTask;
import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.H5RedShopActivity;
import com.eldaria.commercepower.activity.PayActivity;
import com.eldaria.commercepower.activity.PayH5Activity;
import com.eldaria.commercepower.activity.PayResultActivity;
import com.eldaria.commercepower.activity.PaymentActivity;
import com.eldaria.commercepower.activity.PaymentActivity2;
import com.eldaria.commercepower.activity.pay.PayBillActivity;
import com.eldaria.commercepower.activity.php.PaymentActivityByDaDaPhp;
import com.eldaria.commercepower.activity.php.PaymentActivityByGift;
import com.eldaria.commercepower.activity.php.PaymentActivityByPhp;
import com.eldaria.commercepower.fragment.H5RedShopFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.security.KeyPairGenerator;

import pay.Pay;

/** Fee payment, payments to shops (scan, in-store, H5 page). */
@RunWith(RobolectricTestRunner.class)
public class ShopPaymentJobsTest extends MoneyJobsBase {

    /**
     * Profile JSON handed to TestLogin.logIn together with the id u-1; its UserId matches that id,
     * which later request bodies are expected to carry.
     */
    private static final String USER = "{\"UserId\":\"u-1\",\"RoleType\":\"10\",\"Mobile\":\"13800000001\",\"NickName\":\"小明\","
            + "\"EnCode\":\"e-1\",\"CardBalance\":\"50\",\"RightsBalance\":\"0\"}";
    /** Base64 of "http://h5.shop.example/back", as the H5 page puts the address to go back to */
    private static final String BACK_URL_64 = "aHR0cDovL2g1LnNob3AuZXhhbXBsZS9iYWNr";

    /**
     * Runs before every test, so each one starts logged in and already has shop details and an
     * InstantPayment reply. The NotifyUrl in that reply is the address the web payment test
     * expects PayH5Activity to load.
     */
    @Before
    public void logIn() {
        TestLogin.logIn("u-1", USER);
        backend.answerEncrypted("/Index.asmx/GetShopDetails", "{\"Code\":\"200\",\"Data\":[{\"ShopImg\":\"/s.png\",\"ShopType\":\"1\"}]}");
        backend.answerEncrypted("/Index.asmx/InstantPayment",
                "{\"Code\":\"200\",\"Data\":{\"SerialNumber\":\"sn-1\",\"PrivateKey\":\"app_id=1&sign=2\",\"NotifyUrl\":\"http://pay.example/jd\"}}");
    }

    /**
     * Clicks rb_shop first and only then looks up the fragment tagged tab1, so the cast finds the
     * fragment that the shop tab shows.
     */
    private static H5RedShopFragment shopTab(MainActivity main) {
        main.findViewById(R.id.rb_shop).performClick();
        return (H5RedShopFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
    }

    /**
     * The fee screen loads the yearly totals on start, so the test waits for tv_all to show 1000
     * before tapping. An empty amount is refused with a toast. With 100 entered, the second step
     * shows 100 in tv_UserMoney and 2 in tv_money, the same value as ServiceCharge_2 in the reply.
     */
    @Test
    public void feePaymentFromTheHomeTabGoesToTheSecondStepAndPaysByAlipay() {
        backend.answerEncrypted("/Index.asmx/GetConsumption_YearData_New",
                "{\"Code\":\"200\",\"Data\":{\"AllTotalAmount\":1000,\"ServiceCharge\":5,\"ServiceCharge_2\":2}}");
        backend.answerEncrypted("/Index.asmx/GetCountryCardPayment", "{\"Code\":200,\"Data\":\"d-9\"}");
        // HomeFragmentV3 names tv_icon0 for this screen, but its layout and @OnClick have no such view: started as it would be
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        Waits.untilTrue(() -> text(pay, R.id.tv_all).contains("1000"));

        click(pay, R.id.btn);
        assertEquals("请输入消费金额", toast());
        type(pay, R.id.et_money, "100");
        click(pay, R.id.btn);
        assertEquals("100", text(pay, R.id.tv_UserMoney));
        assertEquals("2", text(pay, R.id.tv_money));

        // The Alipay result has to be preset before btn_pay is tapped. A resultStatus of 9000 is
        // Alipay's success status, which leads the screen to start PayResultActivity for a result.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        click(pay, R.id.btn_pay);
        Waits.untilTrue(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        // GetCountryCardPayment carries the typed amount, and its Data d-9 is expected inside the
        // InstantPayment body, so the two calls run in that order.
        assertTrue(MoneySteps.sent(backend, "/Index.asmx/GetCountryCardPayment").contains("100"));
        assertTrue(MoneySteps.sent(backend, "/Index.asmx/InstantPayment").contains("d-9"));
        // Coming back from the result screen is expected to finish the fee screen with RESULT_OK.
        returnFrom(pay, PayResultActivity.class);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    /**
     * A goToShop link with shop id s-7 opens PaymentActivity. Paying from the card balance
     * (rb_paygk) asks for a password, and the ShopReceipt body must carry the shop id, the amount
     * and the password together.
     */
    @Test
    public void scanPaymentFromAShopLinkPaysFromTheCardBalanceWithThePassword() {
        backend.answerEncrypted("/Index.asmx/ShopReceipt", "{\"Code\":\"200\",\"Message\":\"ok\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        follow(shopTab(main).webView, "commercepower://goToShop=s-7=小店");
        PaymentActivity pay = open(main, PaymentActivity.class);

        click(pay, R.id.btn_payBtn);
        assertEquals("请输入付款金额", toast());
        type(pay, R.id.et_payNum, "30");
        ((RadioButton) pay.findViewById(R.id.rb_paygk)).setChecked(true);
        click(pay, R.id.btn_payBtn);
        // The second tap opens the password entry; enterPassword supplies the six digits that
        // ShopReceipt must then contain.
        enterPassword("123456");
        Waits.untilTrue(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        String body = MoneySteps.sent(backend, "/Index.asmx/ShopReceipt");
        assertTrue(body, body.contains("s-7") && body.contains("30") && body.contains("123456"));
        returnFrom(pay, PayResultActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    /**
     * After the scheme, goToRedShop carries a shop id, a name, the amount 25.5, the order o-1 and
     * an order page address. The amount is prefilled, and the order id goes into InstantPayment
     * and onto the page opened after paying.
     */
    @Test
    public void inStorePaymentOfAnOrderPaysByAlipayAndOpensTheOrderPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        follow(shopTab(main).webView, "commercepower://goToRedShop=s-8=小店=25.5=o-1=http://h5.shop.example/order");
        PaymentActivity2 pay = open(main, PaymentActivity2.class);
        assertEquals("25.5", text(pay, R.id.et_payNum));

        click(pay, R.id.btn_payBtn);
        // No payment method is preselected on this screen, so the first tap is refused with a
        // toast and rb_payAli has to be checked.
        assertEquals("请选择支付方式", toast());
        ((RadioButton) pay.findViewById(R.id.rb_payAli)).setChecked(true);
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        click(pay, R.id.btn_payBtn);
        Waits.untilTrue(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        assertTrue(MoneySteps.sent(backend, "/Index.asmx/InstantPayment").contains("o-1"));
        returnFrom(pay, PayResultActivity.class);
        // After success, the order page opens at the link's address with orderId=o-1 appended as a
        // query, and the payment screen finishes.
        assertEquals("http://h5.shop.example/order?orderId=o-1", shadowOf(pay).getNextStartedActivity().getStringExtra("url"));
        assertTrue(pay.isFinishing());
    }

    /**
     * Choosing rb_payJDPay sends the InstantPayment queued in logIn and opens PayH5Activity on its
     * NotifyUrl. The page's PayInterface bridge is then called the way the page script would call
     * it, and its success reply opens the result screen with the message.
     */
    @Test
    public void jdPaymentPageReportsBackAndThePayerChecksTheOrder() throws Exception {
        backend.answerEncrypted("/Index.asmx/GetPaySingle", "{\"Code\":200,\"Data\":\"1\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        follow(shopTab(main).webView, "commercepower://goToShop=s-7=小店");
        // Built through a controller so the test can pause, stop and restart the payer later; the
        // intent is the one MainActivity started for the link.
        ActivityController<PaymentActivity> payer = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        PaymentActivity pay = payer.get();
        type(pay, R.id.et_payNum, "12");
        ((RadioButton) pay.findViewById(R.id.rb_payJDPay)).setChecked(true);
        click(pay, R.id.btn_payBtn);
        Waits.untilTrue(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayH5Activity page = open(pay, PayH5Activity.class);
        assertEquals("http://pay.example/jd", shadowOf(page.webView).getLastLoadedUrl());

        // getJavascriptInterface returns Object, so callPay(String) is looked up and invoked
        // through reflection.
        Object bridge = shadowOf(page.webView).getJavascriptInterface("PayInterface");
        Method callPay = bridge.getClass().getMethod("callPay", String.class);
        callPay.invoke(bridge, "{\"Code\":\"200\",\"Message\":\"支付成功\"}");
        PayResultActivity result = open(page, PayResultActivity.class);
        assertEquals("支付成功", text(result, R.id.tv_payResult));
        assertTrue(page.isFinishing());

        // Pausing, stopping and restarting the payer mimics returning to it after the page. On
        // restart it is expected to query GetPaySingle, and with Data 1 it finishes with
        // RESULT_OK.
        payer.pause().stop().restart();
        Waits.untilTrue(pay::isFinishing);
        assertNotNull(MoneySteps.sent(backend, "/Index.asmx/GetPaySingle"));
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    /**
     * The bill screen opens from tv_cur on the fee screen and shows the same 800 total. Its list
     * requests pages of 15 for u-1, and the two records fill the list, so ll_empty stays hidden.
     */
    @Test
    public void incentiveLimitDetailsOpenFromTheFeePaymentAndListTheRecords() {
        backend.answerEncrypted("/Index.asmx/GetConsumption_YearData_New",
                "{\"Code\":\"200\",\"Data\":{\"AllTotalAmount\":800,\"ServiceCharge\":5,\"ServiceCharge_2\":2}}");
        backend.answerEncrypted("/Index.asmx/GK_ManagementLimit_List", "{\"Code\":\"200\",\"Data\":{\"list\":["
                + "{\"SignInName\":\"签到\",\"CreateDate\":\"2026-01-02\",\"OperateValue\":1000},"
                + "{\"SignInName\":\"录单\",\"CreateDate\":\"2026-01-03\",\"OperateValue\":-200}]}}");
        PayActivity pay = Robolectric.buildActivity(PayActivity.class).setup().get();
        Waits.untilTrue(() -> text(pay, R.id.tv_all).contains("800"));
        pay.findViewById(R.id.tv_cur).performClick();
        PayBillActivity bill = open(pay, PayBillActivity.class);
        RecyclerView list = bill.findViewById(R.id.recyclerView);
        Waits.untilTrue(() -> list.getAdapter().getItemCount() >= 2);
        assertEquals("800", text(bill, R.id.tv_money));
        assertEquals("可用激励额度", text(bill, R.id.tvUpTitleName));
        assertEquals(View.GONE, bill.findViewById(R.id.ll_empty).getVisibility());
        // the first page fills the screen, so the scroll listener asks for the next
        Waits.untilTrue(() -> sentWith("/Index.asmx/GK_ManagementLimit_List", "\"PageIndex\":2"));
        assertTrue(MoneySteps.sent(backend, "/Index.asmx/GK_ManagementLimit_List").contains("\"UserId\":\"u-1\",\"PageSize\":15"));
    }

    @Test
    public void phpOrderPaymentFromTheShopTabSignsForAlipayAndGoesBack() throws Exception {
        // A fresh RSA private key, Base64-encoded, is handed to the screen through the payinfo
        // reply so that it has a usable key to sign the Alipay order with.
        KeyPairGenerator keys = KeyPairGenerator.getInstance("RSA");
        keys.initialize(1024);
        String privateKey = java.util.Base64.getEncoder().encodeToString(keys.generateKeyPair().getPrivate().getEncoded());
        backend.answerEncrypted("/h5/payment/payinfo", "{\"Code\":\"200\",\"Data\":{\"OrderId\":\"o-3\",\"OperateValue\":\"18\","
                + "\"PrivateKey\":\"" + privateKey + "\",\"BackUrl\":\"http://h5.shop.example/back\"}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // gotoAppPay passes the back address Base64-encoded, followed by an image address; the
        // amount 18 from the link is prefilled.
        follow(shopTab(main).webView, "commercepower://gotoAppPay=s-3=小店=18=o-3=" + BACK_URL_64 + "=http://img.example/a.png");
        PaymentActivityByPhp pay = open(main, PaymentActivityByPhp.class);
        assertEquals("18", text(pay, R.id.et_payNum));
        // Typing only a dot counts as no amount with the card balance method: the toast appears
        // and ShopReceipt is never sent.
        type(pay, R.id.et_payNum, ".");
        ((RadioButton) pay.findViewById(R.id.rb_paygk)).setChecked(true);
        click(pay, R.id.btn_payBtn);
        assertEquals("请输入付款金额", toast());
        assertNull(last(backend, "/Index.asmx/ShopReceipt"));
        type(pay, R.id.et_payNum, "18");

        ((RadioButton) pay.findViewById(R.id.rb_payAli)).setChecked(true);
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        click(pay, R.id.btn_payBtn);
        Waits.untilTrue(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        // The payinfo call is checked for its host as well as its path and body, since it does not
        // go to the same place as the Index.asmx calls.
        assertEquals("www.shop-portal.example", last(backend, "/h5/payment/payinfo").host);
        assertTrue(MoneySteps.sent(backend, "/h5/payment/payinfo").contains("o-3"));
        returnFrom(pay, PayResultActivity.class);
        // After success, the screen opens the back address in its plain form and finishes with
        // RESULT_OK.
        assertEquals("http://h5.shop.example/back", shadowOf(pay).getNextStartedActivity().getStringExtra("url"));
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    /**
     * The link leaves the order slot empty (the ==), so the gift screen pays without an order. It
     * takes NotifyUrl from the get_order_info.php reply and opens it as the next page's url extra.
     */
    @Test
    public void giftPaymentWithoutAnOrderTakesTheGiftMallsReply() {
        backend.answerEncrypted("/exchange/get_order_info.php",
                "{\"Code\":\"200\",\"Data\":{\"SerialNumber\":\"sn-4\",\"NotifyUrl\":\"http://pay.example/gift\"}}");
        // Here the shop activity, not MainActivity, hosts the web view the link is followed in; it
        // is started with a url extra.
        H5RedShopActivity shop = Robolectric.buildActivity(H5RedShopActivity.class,
                new Intent().putExtra("url", "http://h5.shop.example/from")).setup().get();
        follow(shop.webView, "commercepower://gotoGiftPay=s-4=礼品店=20==" + BACK_URL_64 + "=http://img.example/g.png");
        PaymentActivityByGift pay = open(shop, PaymentActivityByGift.class);
        ((RadioButton) pay.findViewById(R.id.rb_payJDPay)).setChecked(true);
        click(pay, R.id.btn_payBtn);
        Waits.untilTrue(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(MoneySteps.sent(backend, "/exchange/get_order_info.php").contains("s-4"));
        assertEquals("http://pay.example/gift", shadowOf(pay).getNextStartedActivity().getStringExtra("url"));
    }

    /**
     * rb_payWeChat is already checked when the screen opens. Its app is not installed under
     * Robolectric, so the first tap only shows a toast. Switching to rb_payJDPay then sends appPay
     * with the order o-5 and opens that reply's NotifyUrl.
     */
    @Test
    public void rushBuyOffersWeChatFirstAndPaysThroughTheJdPage() {
        backend.answerEncrypted("/sqb/rush/appPay", "{\"code\":\"200\",\"data\":{\"SerialNumber\":\"sn-5\",\"PrivateKey\":"
                + "\"appid=wx1&partnerid=p&prepayid=q&noncestr=n&timestamp=1&sign=s\",\"NotifyUrl\":\"http://pay.example/rush\"}}");
        backend.answerEncrypted("/Index.asmx/GetPaySingle", "{\"Code\":200,\"Data\":\"1\"}");
        H5RedShopActivity shop = Robolectric.buildActivity(H5RedShopActivity.class,
                new Intent().putExtra("url", "http://h5.shop.example/from")).setup().get();
        follow(shop.webView, "commercepower://rushToBuy=s-5=快店=9.9=o-5=" + BACK_URL_64 + "=http://img.example/r.png");
        ActivityController<PaymentActivityByDaDaPhp> payer = Robolectric.buildActivity(PaymentActivityByDaDaPhp.class,
                shadowOf(shop).getNextStartedActivity()).setup();
        PaymentActivityByDaDaPhp pay = payer.get();
        assertTrue(((RadioButton) pay.findViewById(R.id.rb_payWeChat)).isChecked());
        click(pay, R.id.btn_payBtn);
        Waits.untilTrue(() -> "您未安装微信".equals(toast()));

        ((RadioButton) pay.findViewById(R.id.rb_payJDPay)).setChecked(true);
        click(pay, R.id.btn_payBtn);
        Waits.untilTrue(() -> shadowOf(pay).peekNextStartedActivity() != null);
        assertTrue(MoneySteps.sent(backend, "/sqb/rush/appPay").contains("o-5"));
        assertEquals("http://pay.example/rush", shadowOf(pay).getNextStartedActivity().getStringExtra("url"));
        // As in the web payment test, restarting the payer after the page makes it finish with
        // RESULT_OK, using the GetPaySingle reply queued above.
        payer.pause().stop().restart();
        Waits.untilTrue(pay::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    /**
     * Pay.startPay reads the pay service's JSON. Type 2 opens pay_url in an ACTION_VIEW intent.
     * Type 3, with Alipay missing, shows a toast and reports order_no=n-2 to no_ali_callback
     * without starting anything. Status 1002 maps to a merchant and product mismatch message.
     */
    @Test
    public void thirdPartyH5PayOpensThePayPageOrReportsAMissingAlipay() {
        Activity activity = Robolectric.buildActivity(PayH5Activity.class, new Intent().putExtra("url", "http://pay.example/h5")).setup().get();
        Pay.startPay(activity, "{\"status\":\"0\",\"type\":2,\"out_order_no\":\"n-1\",\"pay_url\":\"http://pay.example/wap\"}");
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://pay.example/wap", view.getDataString());

        backend.answer("/no_ali_callback", "ok");
        Pay.startPay(activity, "{\"status\":\"0\",\"type\":3,\"out_order_no\":\"n-2\",\"pay_url\":\"http://pay.example/wap\"}");
        assertEquals("您尚未安装支付宝客户端，请安装后重试!", toast());
        // The callback request goes out asynchronously, so the test waits for it before checking
        // the body.
        Waits.untilTrue(() -> MoneySteps.sent(backend, "/no_ali_callback") != null);
        assertEquals("order_no=n-2", MoneySteps.sent(backend, "/no_ali_callback"));
        // getNextStartedActivity already consumed the type 2 intent above, so null here means the
        // type 3 call started nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        Pay.startPay(activity, "{\"status\":\"1002\"}");
        assertEquals("商户号与产品号不匹配!", toast());
    }
}
