/*
 * Drives the management fee, newcomer gift and offline remittance screens through Robolectric
 * against a scripted backend, and checks the request bodies they send and how each screen ends.
 * Each test registers its encrypted answers first, opens the screen, types and taps as a user
 * would, then reads the requests the backend recorded. Online payments end on a result screen
 * started for result with request code 4099. The offline remittance is started with 4101, and its
 * result is handed back by hand so the fee screen's result handling runs.
 */
package com.eldaria.commercepower.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.integral.OfflinePayV2Activity;
import com.eldaria.commercepower.activity.integral.Pay99Activity;
import com.eldaria.commercepower.activity.integral.PayActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** J4 管理费2.0, J5 积分新人礼, J6 线下打款 (integral fees). */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest extends PointsJobsBase {

    /**
     * Explicit intent for screen inside the test application, with no extras; the offline test
     * adds a type extra to it.
     */
    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    /** 管理费2.0, logged in, once its limits came: 1000 at 3 times, above at 2 times, at least 100. */
    private PayActivityV2 managementFee() {
        logIn();
        ok("/Index.asmx/GetConsumption_YearData_New", "{\"AllTotalAmount\":1000,\"ServiceCharge_3\":2,\"ServiceCharge_4\":3}")
                .ok("/Index.asmx/GetUserIntegral2_LimitMoney", "100").ok("/Index.asmx/GetCountryCardPayment", "\"c-1\"");
        PayActivityV2 screen = open(PayActivityV2.class, intent(PayActivityV2.class));
        // Waiting on the total text proves the year data answer was applied before anything is
        // typed.
        Waits.untilTrue(() -> text(screen, R.id.tv_all).equals(": 1000.0元"));
        // Blocks until the limit request was made, so the 100 minimum is in place before any
        // amount check; settle then lets its answer land.
        sent("/GetUserIntegral2_LimitMoney");
        Waits.settle();
        return screen;
    }

    @Test
    public void managementFeePaidFromSqbEndsPaid() {
        backend.answerEncrypted("/Index.asmx/PayShopProduct_Sqb", "{\"Code\":\"200\",\"Message\":\"ok\"}");
        PayActivityV2 screen = managementFee();
        type(screen, R.id.et_money, "300");
        tap(screen, R.id.btn);
        assertTrue(shown(screen, R.id.ll2));
        // 300 lies within the 1000 band, so it is charged three times: 300 × 3 = 900.
        assertEquals("900", text(screen, R.id.tv_UserMoney));
        // The voucher request carries the shown 900, while the payment itself carries the typed
        // 300 in scene 4.
        paysFromSqb(screen, "900", "300", "4");
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void newcomerGiftPaidByAlipayEndsPaid() {
        logIn();
        backend.answerEncrypted("/Index.asmx/IsGK_Activity", "{\"Code\":\"200\",\"Data\":\"0\"}")
                .answerEncrypted("/Index.asmx/GetCountryCardPayment", "{\"Code\":200,\"Data\":\"c-1\"}")
                .answerEncrypted("/Index.asmx/InstantPayment", "{\"Code\":\"200\",\"Data\":{\"SerialNumber\":\"s-1\",\"OperateValue\":\"0.5\"}}");
        Pay99Activity screen = open(Pay99Activity.class, intent(Pay99Activity.class));
        Waits.untilTrue(() -> text(screen, R.id.btn).equals("立即缴费"));
        type(screen, R.id.et_money, "10");
        // Advancing the main looper's clock runs the work delayed after typing, so the fee info is
        // filled before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertEquals("0.5元", text(screen, R.id.tv_money_info));
        tap(screen, R.id.btn);
        Waits.untilTrue(() -> shown(screen, R.id.ll2));
        assertEquals("0.5", text(screen, R.id.tv_money));
        // Queues the status that the next PayTask call hands back; with it, the result screen
        // reports paid.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        tap(screen, R.id.btn_pay);
        // Type 9 marks this payment kind; the management fee test sends Type 12 to the same
        // endpoint.
        assertTrue(sent("/InstantPayment").contains("\"Money\":\"0.5\",\"Interface\":\"1\",\"Type\":\"9\""));
        assertTrue(payResultReturns(screen, 4099));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineRemittanceOfTheManagementFeeSendsVoucherAmountAndRemark() throws Exception {
        backend.answerEncrypted("/Index.asmx/UpLoadImg", "{\"Code\":\"200\",\"Data\":{\"FilePath\":\"/up/v.png\"}}")
                .answerEncrypted("/Index.asmx/Save_GLF_Offlineintegral", "{\"Code\":\"200\",\"Message\":\"提交成功\"}");
        PayActivityV2 fee = managementFee();
        type(fee, R.id.et_money, "500");
        tap(fee, R.id.btn);
        tap(fee, R.id.rb_payYb);
        tap(fee, R.id.btn_pay);
        // The offline path is started for result with 4101, not with the 4099 of online payments.
        ShadowActivity.IntentForResult started = shadowOf(fee).getNextStartedActivityForResult();
        assertEquals(4101, started.requestCode);
        // Opening from the started intent lets the extras the fee screen put in reach this screen.
        OfflinePayV2Activity screen = open(OfflinePayV2Activity.class, started.intent);
        type(screen, R.id.et_money, "500");
        tap(screen, R.id.btn);
        // Without a voucher, the amount alone is refused.
        assertEquals("请上传消费凭证", toast());
        pickVoucher(screen);
        tap(screen, R.id.btn);
        // No remark was typed here, so the screen fills the remark itself for this payment;
        // Remit_Voucher is the FilePath from the upload answer.
        assertEquals("{\"UserId\":\"u-1\",\"Remittance_Type\":\"5\",\"Remit_Money\":\"500\",\"Remit_Voucher\":\"/up/v.png\",\"Remarks\":\"管理费2.0缴费\"}",
                sent("/Save_GLF_Offlineintegral"));
        Waits.untilTrue(screen::isFinishing);
        // Robolectric does not route results between screens itself, so the finished screen's code
        // and data are delivered to the fee screen by hand.
        shadowOf(fee).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertTrue(fee.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(fee).getResultCode());
    }

    @Test
    public void managementFeeChecksTheAmountAndAnUnpaidAlipayLeavesItOpen() {
        backend.answerEncrypted("/Index.asmx/InstantPayment", "{\"Code\":\"200\",\"Data\":{\"SerialNumber\":\"s-1\",\"OperateValue\":\"200\"}}");
        PayActivityV2 screen = managementFee();
        // Cases run in order on one field: the empty input comes first, 50 is under the 100
        // minimum and 150 is not a multiple of it.
        refuses(screen, R.id.et_money, R.id.btn,
                new String[][]{{"", "请输入消费金额"}, {"50", "一次性缴纳管理费必须大于等于100.0元"}, {"150", "一次性缴纳管理费必须为100.0的倍数"}});
        type(screen, R.id.et_money, "1200");
        tap(screen, R.id.btn);
        // 1200 is above 1000, so it is charged twice: 2400.
        assertEquals("2400", text(screen, R.id.tv_UserMoney));
        tap(screen, R.id.btn_pay);
        assertTrue(sent("/InstantPayment").contains("\"Money\":\"1200\",\"Interface\":\"1\",\"Type\":\"12\""));
        // No PayTask result was queued, so the result screen reports unpaid and the fee screen
        // must stay open.
        assertFalse(payResultReturns(screen, 4099));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void offlineRemittanceNeedsTypeVoucherRemarkAndAmount() throws Exception {
        logIn();
        OfflinePayV2Activity untyped = open(OfflinePayV2Activity.class, intent(OfflinePayV2Activity.class));
        // Without the type extra, the submit is refused before any other check.
        tap(untyped, R.id.btn);
        assertEquals("打款类型获取失败", toast());

        OfflinePayV2Activity screen = open(OfflinePayV2Activity.class, intent(OfflinePayV2Activity.class).putExtra("type", 7));
        // UpLoadImg has no answer yet, so this upload fails and the voucher still counts as
        // missing.
        pickVoucher(screen);
        tap(screen, R.id.btn);
        assertEquals("请上传消费凭证", toast());
        backend.answerEncrypted("/Index.asmx/UpLoadImg", "{\"Code\":\"200\",\"Data\":{\"FilePath\":\"/up/v.png\"}}");
        pickVoucher(screen);
        tap(screen, R.id.btn);
        // The checks run in a fixed order: voucher, then remark, then amount.
        assertEquals("请输入备注信息", toast());
        type(screen, R.id.et_Info, "充值");
        tap(screen, R.id.btn);
        assertEquals("请输入打款金额", toast());
        // None of the refused submits reached the backend.
        assertEquals(0, backend.requests().stream().filter(r -> r.path.endsWith("/Save_GLF_Offlineintegral")).count());
    }
}
