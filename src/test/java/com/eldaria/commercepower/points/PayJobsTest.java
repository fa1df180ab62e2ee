package com.eldaria.commercepower.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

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

/** J4 管理费2.0, J5 积分新人礼, J6 线下打款 (integral fees). */
@RunWith(RobolectricTestRunner.class)
public class PayJobsTest extends PointsJobsBase {

    private static Intent intent(Class<?> screen) {
        return new Intent(RuntimeEnvironment.getApplication(), screen);
    }

    @Test
    public void managementFeePaidFromSqbEndsPaid() {
        logIn();
        backend.answerEncrypted("/Index.asmx/GetConsumption_YearData_New", "{\"Code\":\"200\",\"Data\":{\"AllTotalAmount\":1000,\"ServiceCharge_3\":2,\"ServiceCharge_4\":3}}")
                .answerEncrypted("/Index.asmx/GetUserIntegral2_LimitMoney", "{\"Code\":\"200\",\"Data\":100}")
                .answerEncrypted("/Index.asmx/GetCountryCardPayment", "{\"Code\":200,\"Data\":\"c-1\"}")
                .answerEncrypted("/Index.asmx/PayShopProduct_Sqb", "{\"Code\":\"200\",\"Message\":\"ok\"}");
        PayActivityV2 screen = open(PayActivityV2.class, intent(PayActivityV2.class));
        Waits.untilTrue(() -> text(screen, R.id.tv_all).equals(": 1000.0元"));
        sent("/GetUserIntegral2_LimitMoney");
        type(screen, R.id.et_money, "300");
        tap(screen, R.id.btn);
        assertTrue(shown(screen, R.id.ll2));
        assertEquals("900", text(screen, R.id.tv_UserMoney));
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
        tap(screen, R.id.btn);
        Waits.untilTrue(() -> shown(screen, R.id.ll2));
        assertEquals("0.5", text(screen, R.id.tv_money));
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        tap(screen, R.id.btn_pay);
        assertTrue(sent("/InstantPayment").contains("\"Money\":\"0.5\",\"Interface\":\"1\",\"Type\":\"9\""));
        assertTrue(payResultReturns(screen, 4099));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void offlineRemittanceSendsVoucherAmountAndRemark() throws Exception {
        logIn();
        backend.answerEncrypted("/Index.asmx/UpLoadImg", "{\"Code\":\"200\",\"Data\":{\"FilePath\":\"/up/v.png\"}}")
                .answerEncrypted("/Index.asmx/Save_GLF_Offlineintegral", "{\"Code\":\"200\",\"Message\":\"提交成功\"}");
        OfflinePayV2Activity screen = open(OfflinePayV2Activity.class, intent(OfflinePayV2Activity.class)
                .putExtra("type", 5).putExtra("remark", "管理费2.0缴费"));
        type(screen, R.id.et_money, "500");
        tap(screen, R.id.btn);
        assertEquals("请上传消费凭证", toast());
        pickVoucher(screen);
        tap(screen, R.id.btn);
        assertEquals("{\"UserId\":\"u-1\",\"Remittance_Type\":\"5\",\"Remit_Money\":\"500\",\"Remit_Voucher\":\"/up/v.png\",\"Remarks\":\"管理费2.0缴费\"}",
                sent("/Save_GLF_Offlineintegral"));
        Waits.untilTrue(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }
}
