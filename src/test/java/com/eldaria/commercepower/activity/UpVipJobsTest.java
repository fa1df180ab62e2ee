/*
 * Tests the upgrade screen, reached from the mine tab or built directly. Before each test, a user
 * with RoleType 10 logs in, and the backend answers for the user, the member level and commission
 * types 3 and 4. Upgrading to senior charges type 4's commission by Alipay through InstantPayment.
 * Buying a marketing centre first asks GetMarketingCenter_OK. The checked balances are then taken
 * off the Commission from GetEnterpriseCommissionType, and the remainder goes through
 * InstantPayment, or through EnterprisePayment when the balances cover it all. A failed answer is
 * expected to show its Message as a toast.
 */
package com.eldaria.commercepower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.alipay.sdk.app.PayTask;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/** J1 member upgrade and J2 marketing-centre purchase (UpVipActivity). */
@RunWith(RobolectricTestRunner.class)
public class UpVipJobsTest extends MembershipJobsBase {

    /**
     * With RoleType 10 the screen shows btnG and hides btnZ.
     */
    static final String USER = "{\"UserId\":\"u-1\",\"RoleType\":\"10\",\"DoleType\":\"0\",\"NickName\":\"Ann\",\"Mobile\":\"13800000001\"}";
    @Before
    public void logIn() {
        TestLogin.logIn("u-1", USER);
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":\"200\",\"Data\":" + USER + "}");
        backend.answerEncrypted("/Index.asmx/GetMember_Level",
                "{\"Code\":\"200\",\"Data\":{\"Validity\":\"2027-01-01\",\"SeniorUserNum\":5,\"MiddleUserNum\":2}}");
        backend.answerEncrypted("/Index.asmx/GetCommissionType", "{\"Code\":\"200\",\"Data\":["
                + "{\"CommissionType\":3,\"Commission\":\"99.00\"},{\"CommissionType\":4,\"Commission\":\"398.00\"}]}");
        AppContext.initTypeEntity();
        Waits.settle();
        // The test waits until type 4's fee of 398.00 can be read, because the senior upgrade
        // charges it.
        Waits.untilTrue(() -> "398.00".equals(AppContext.getTypeEntity(4).getCommission()));
    }

    private UpVipActivity openFromMineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_mine));
        // tv_icon1 on the mine tab is what starts UpVipActivity.
        tap(main.findViewById(R.id.tv_icon1));
        return Robolectric.buildActivity(UpVipActivity.class, started(main, UpVipActivity.class).intent).setup().get();
    }

    @Test
    public void upgradeToSeniorPaysByAlipayAndFinishesOnSuccess() {
        backend.answerEncrypted("/Index.asmx/GetEnterpriseCommissionType", "{\"Code\":\"200\",\"Data\":{\"Commission\":1000}}");
        backend.answerEncrypted("/Index.asmx/InstantPayment", "{\"Code\":\"200\",\"Data\":{\"PrivateKey\":\"order-1\"}}");
        UpVipActivity up = openFromMineTab();
        // The date text shows that the member level has arrived. settle then lets the other
        // answers land before the checks.
        Waits.untilTrue(() -> "有效期至: 2027-01-01".equals(text(up, R.id.tvDate)));
        Waits.settle();
        // tvGj shows SeniorUserNum, which is 5.
        assertEquals("5", text(up, R.id.tvGj));
        assertEquals(View.VISIBLE, up.findViewById(R.id.btnG).getVisibility());
        assertEquals(View.GONE, up.findViewById(R.id.btnZ).getVisibility());

        tap(up.findViewById(R.id.btnG));
        assertEquals(View.VISIBLE, up.findViewById(R.id.ll_pay).getVisibility());
        // The fee shows as 398, while the request below sends "398.0".
        assertEquals("398", text(up, R.id.tv_UserMoney));
        assertFalse(up.findViewById(R.id.tvPayMoney).isShown()); // the marketing centre's remainder stays hidden
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        tap(up.findViewById(R.id.btn_vip));
        // Type "2" marks the member upgrade. The recorded requests are printed if the check fails.
        assertTrue(backend.requests().toString(), body("InstantPayment").contains("\"UserId\":\"u-1\",\"ShopId\":\"default\",\"Money\":\"398.0\",\"Interface\":\"1\",\"Type\":\"2\""));

        ShadowActivity.IntentForResult pay = started(up, PayResultActivity.class);
        assertEquals(4099, pay.requestCode);
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, pay.intent).setup().get();
        result.onBackPressed();
        // The screen stays open until the success result is handed back, and only then finishes.
        assertFalse(up.isFinishing());
        shadowOf(up).receiveResult(pay.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        assertTrue(up.isFinishing());
    }

    @Test
    public void marketingCentreDeductsTheCheckedBalancesAndPaysTheRemainder() {
        // With Commission 1000, SqbSum 300 and YeSum 200, the two non-zero balances start checked.
        // The zero ones are disabled, as cb_sqt shows.
        backend.answerEncrypted("/Index.asmx/GetEnterpriseCommissionType", "{\"Code\":\"200\",\"Data\":{\"Commission\":1000,"
                + "\"FullName\":\"营销中心\",\"SqbSum\":300,\"YeSum\":200,\"SqtSum\":0,\"JfSum\":0,\"GxzSum\":0}}");
        backend.answerEncrypted("/Index.asmx/GetMarketingCenter_OK", "{\"Code\":\"200\",\"Data\":1}");
        backend.answerEncrypted("/Index.asmx/InstantPayment", "{\"Code\":\"200\",\"Data\":{\"PrivateKey\":\"order-2\"}}");
        UpVipActivity up = Robolectric.buildActivity(UpVipActivity.class).setup().get();
        Waits.untilTrue(() -> text(up, R.id.cb_sqb).contains("300"));
        Waits.settle();
        // Data 1 from GetMarketingCenter_OK lets the payment panel open.
        tap(up.findViewById(R.id.btn_dt_yxzx));
        Waits.untilTrue(() -> up.findViewById(R.id.ll_payCheck_layout).getVisibility() == View.VISIBLE);
        CheckBox sqb = up.findViewById(R.id.cb_sqb);
        CheckBox yue = up.findViewById(R.id.cb_yue);
        assertTrue(sqb.isChecked() && yue.isChecked());
        assertFalse(up.findViewById(R.id.cb_sqt).isEnabled());
        // With both balances checked, 1000 − 300 − 200 = 500 is left to pay.
        assertEquals("剩余应付金额: 500元", text(up, R.id.tvPayMoney));

        yue.performClick();
        // Unchecking yue adds its 200 back: 1000 − 300 = 700.
        assertEquals("剩余应付金额: 700元", text(up, R.id.tvPayMoney));
        tap(up.findViewById(R.id.btn_vip));
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        tap(up.findViewById(R.id.btn_vip));
        Waits.untilTrue(() -> backend.requests().toString().contains("InstantPayment"));
        String sent = body("InstantPayment");
        // Type "16" marks the marketing-centre purchase, and only the 700 remainder is charged.
        assertTrue(sent, sent.contains("\"Money\":\"700\",\"Interface\":\"1\",\"Type\":\"16\""));
        // Each balance is sent as a "1" or "0" flag for whether it was used: sqb used, yue
        // unchecked, sqt empty.
        assertTrue(sent, sent.contains("\"SqbSum\":\"1\",\"YeSum\":\"0\",\"SqtSum\":\"0\""));
    }

    @Test
    public void marketingCentreRefusalShowsTheServerMessageAndAFullCoverPaysByBalances() {
        // A Commission of 100 is below SqbSum 300, so the balance alone covers the price.
        backend.answerEncrypted("/Index.asmx/GetEnterpriseCommissionType", "{\"Code\":\"200\",\"Data\":{\"Commission\":100,\"SqbSum\":300}}");
        // Data 0 is a refusal: the Message is shown and the payment panel stays hidden.
        backend.answerEncrypted("/Index.asmx/GetMarketingCenter_OK", "{\"Code\":\"200\",\"Data\":0,\"Message\":\"未达到条件\"}");
        UpVipActivity up = Robolectric.buildActivity(UpVipActivity.class).setup().get();
        Waits.untilTrue(() -> text(up, R.id.cb_sqb).contains("300"));
        Waits.settle();
        tap(up.findViewById(R.id.btn_dt_yxzx));
        Waits.untilTrue(() -> "未达到条件".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, up.findViewById(R.id.ll_pay).getVisibility());

        backend.answerEncrypted("/Index.asmx/GetMarketingCenter_OK", "{\"Code\":\"200\",\"Data\":1}");
        // When the balance covers everything, payment goes through EnterprisePayment instead of
        // InstantPayment.
        backend.answerEncrypted("/Index.asmx/EnterprisePayment", "{\"Code\":\"200\",\"Message\":\"购买成功\"}");
        tap(up.findViewById(R.id.btn_dt_yxzx));
        Waits.untilTrue(() -> up.findViewById(R.id.ll_pay).getVisibility() == View.VISIBLE);
        tap(up.findViewById(R.id.btn_vip));
        // 600 ms of fake time passes on the main looper, so work posted with a delay up to that
        // runs before the toast check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Waits.untilTrue(() -> "购买成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(body("EnterprisePayment").contains("\"SqbSum\":\"1\",\"YeSum\":\"0\""));
    }

    @Test
    public void failedAnswersShowTheServersMessage() {
        // These failing answers replace the ones set in @Before.
        backend.answerEncrypted("/Index.asmx/GetMember_Level", "{\"Code\":\"500\",\"Message\":\"会员信息获取失败\"}");
        backend.answerEncrypted("/Index.asmx/InstantPayment", "{\"Code\":\"500\",\"Message\":\"下单失败\"}");
        UpVipActivity up = Robolectric.buildActivity(UpVipActivity.class).setup().get();
        Waits.untilTrue(() -> "会员信息获取失败".equals(ShadowToast.getTextOfLatestToast()));
        Waits.settle();
        tap(up.findViewById(R.id.btnG));
        forgetStarted(up);
        tap(up.findViewById(R.id.btn_vip));
        Waits.untilTrue(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));
        // After the failed order no payment screen was started, and the upgrade screen stays open.
        assertEquals(null, shadowOf(up).getNextStartedActivityForResult());
        assertFalse(up.isFinishing());
    }
}
