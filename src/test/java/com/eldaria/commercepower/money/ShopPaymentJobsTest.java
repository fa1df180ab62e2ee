package com.eldaria.commercepower.money;

import static com.eldaria.commercepower.money.MoneySteps.click;
import static com.eldaria.commercepower.money.MoneySteps.follow;
import static com.eldaria.commercepower.money.MoneySteps.open;
import static com.eldaria.commercepower.money.MoneySteps.returnFrom;
import static com.eldaria.commercepower.money.MoneySteps.sent;
import static com.eldaria.commercepower.money.MoneySteps.text;
import static com.eldaria.commercepower.money.MoneySteps.toast;
import static com.eldaria.commercepower.money.MoneySteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;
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
import com.eldaria.commercepower.fragment.H5RedShopFragment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;

import backend.Backend;

/** Fee payment, payments to shops (scan, in-store, H5 page). */
@RunWith(RobolectricTestRunner.class)
public class ShopPaymentJobsTest {

    private static final String USER = "{\"UserId\":\"u-1\",\"RoleType\":\"10\",\"Mobile\":\"13800000001\",\"NickName\":\"小明\","
            + "\"EnCode\":\"e-1\",\"CardBalance\":\"50\",\"RightsBalance\":\"0\"}";
    private static Backend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = Backend.start().useAsProxy();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void logIn() {
        TestLogin.logIn("u-1", USER);
        backend.answerEncrypted("/Index.asmx/GetShopDetails", "{\"Code\":\"200\",\"Data\":[{\"ShopImg\":\"/s.png\",\"ShopType\":\"1\"}]}");
        backend.answerEncrypted("/Index.asmx/InstantPayment",
                "{\"Code\":\"200\",\"Data\":{\"SerialNumber\":\"sn-1\",\"PrivateKey\":\"app_id=1&sign=2\",\"NotifyUrl\":\"http://pay.example/jd\"}}");
    }

    private static H5RedShopFragment shopTab(MainActivity main) {
        main.findViewById(R.id.rb_shop).performClick();
        return (H5RedShopFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
    }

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

        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        click(pay, R.id.btn_pay);
        Waits.untilTrue(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        assertTrue(sent(backend, "/Index.asmx/GetCountryCardPayment").contains("100"));
        assertTrue(sent(backend, "/Index.asmx/InstantPayment").contains("d-9"));
        returnFrom(pay, PayResultActivity.class);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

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
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText password = findEditText(dialog.getWindow().getDecorView());
        password.setText("123456");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Waits.untilTrue(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        String body = sent(backend, "/Index.asmx/ShopReceipt");
        assertTrue(body, body.contains("s-7") && body.contains("30") && body.contains("123456"));
        returnFrom(pay, PayResultActivity.class);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void inStorePaymentOfAnOrderPaysByAlipayAndOpensTheOrderPage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        follow(shopTab(main).webView, "commercepower://goToRedShop=s-8=小店=25.5=o-1=http://h5.shop.example/order");
        PaymentActivity2 pay = open(main, PaymentActivity2.class);
        assertEquals("25.5", text(pay, R.id.et_payNum));

        click(pay, R.id.btn_payBtn);
        assertEquals("请选择支付方式", toast());
        ((RadioButton) pay.findViewById(R.id.rb_payAli)).setChecked(true);
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        click(pay, R.id.btn_payBtn);
        Waits.untilTrue(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        assertTrue(sent(backend, "/Index.asmx/InstantPayment").contains("o-1"));
        returnFrom(pay, PayResultActivity.class);
        assertEquals("http://h5.shop.example/order?orderId=o-1", shadowOf(pay).getNextStartedActivity().getStringExtra("url"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void jdPaymentPageReportsBackAndThePayerChecksTheOrder() throws Exception {
        backend.answerEncrypted("/Index.asmx/GetPaySingle", "{\"Code\":200,\"Data\":\"1\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        follow(shopTab(main).webView, "commercepower://goToShop=s-7=小店");
        ActivityController<PaymentActivity> payer = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(main).getNextStartedActivity()).setup();
        PaymentActivity pay = payer.get();
        type(pay, R.id.et_payNum, "12");
        ((RadioButton) pay.findViewById(R.id.rb_payJDPay)).setChecked(true);
        click(pay, R.id.btn_payBtn);
        Waits.untilTrue(() -> shadowOf(pay).peekNextStartedActivity() != null);
        PayH5Activity page = open(pay, PayH5Activity.class);
        assertEquals("http://pay.example/jd", shadowOf(page.webView).getLastLoadedUrl());

        Object bridge = shadowOf(page.webView).getJavascriptInterface("PayInterface");
        Method callPay = bridge.getClass().getMethod("callPay", String.class);
        callPay.invoke(bridge, "{\"Code\":\"200\",\"Message\":\"支付成功\"}");
        PayResultActivity result = open(page, PayResultActivity.class);
        assertEquals("支付成功", text(result, R.id.tv_payResult));
        assertTrue(page.isFinishing());

        payer.pause().stop().restart();
        Waits.untilTrue(pay::isFinishing);
        assertNotNull(sent(backend, "/Index.asmx/GetPaySingle"));
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    private static EditText findEditText(android.view.View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
