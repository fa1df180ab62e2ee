/*
 * Tests for the national-card membership, card-management and fund-settlement screens, each driven
 * as a Robolectric activity against a stubbed backend whose answers are registered before the tap
 * that sends the request. @Before loads the commission rates and logs in a user whose card is not
 * activated. Most tests then build one screen, tap it and hand the launched intent to the next
 * screen. Each test checks the labels shown, the request bodies sent and what the screen starts or
 * toasts.
 */
package com.eldaria.commercepower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.util.PhoneUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


/** J7 national-card membership, J8 national-card management, J9 fund settlement (the GK screens). */
@RunWith(RobolectricTestRunner.class)
public class NationalCardJobsTest extends MembershipJobsBase {

    /**
     * JSON fragment left open after "IsActivation": so each login appends its own status and the
     * closing brace, e.g. "{" + CARD + "\"0\"}" gives a stored user with IsActivation "0".
     */
    private static final String CARD = "\"UserId\":\"u-1\",\"NickName\":\"Ann\",\"Mobile\":\"13800000001\",\"RealName\":\"安\",\"ProvinceName\":\"北京\","
            + "\"OpenDate\":\"2026-01-01\",\"Validity\":\"2027-01-01\",\"CardNumber\":\"6200001\",\"IsActivation\":";
    @Before
    public void logIn() {
        // Registered before initTypeEntity so the rate lookup finds it; type 1 (20) and type 2
        // (80) make the prices asserted later: first opening 80 + 20 = 100.0, renewal 80.0.
        backend.answerEncrypted("/Index.asmx/GetCommissionType", "{\"Code\":\"200\",\"Data\":["
                + "{\"CommissionType\":1,\"Commission\":\"20\",\"ObjectValue\":\"10\"},{\"CommissionType\":2,\"Commission\":\"80\",\"ObjectValue\":\"10\"}]}");
        TestLogin.logIn("u-1", "{" + CARD + "\"0\"}");
        AppContext.initTypeEntity();
        Waits.settle();
        // Waiting for the type-2 value keeps screens built in a test from reading the rates before
        // they load.
        Waits.untilTrue(() -> "80".equals(AppContext.getTypeEntity(2).getCommission()));
    }

    @Test
    public void openingTheCardFromTheProfilePaysByAlipayAndShowsItActivated() {
        UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        tap(profile.findViewById(R.id.ll_member_binding));
        // Built from the intent the profile tap started, so the screen gets the same extras as a
        // real navigation.
        GKVipActivity vip = Robolectric.buildActivity(GKVipActivity.class, started(profile, GKVipActivity.class).intent).setup().get();
        assertEquals("开通会员 ¥100.0(年费80,首次开通工本费20)", text(vip, R.id.rb_gkvip));

        backend.answerEncrypted("/Index.asmx/InstantPayment", "{\"Code\":\"200\",\"Data\":{\"PrivateKey\":\"order-3\"}}");
        // Answers the refresh after payment with IsActivation "1", which is what switches the
        // screen to the activated layout.
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":\"200\",\"Data\":{" + CARD + "\"1\"}}");
        // Status 9000 is the result this test treats as a paid order; the renewal test sets none
        // and gets a failure page.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        tap(vip.findViewById(R.id.btn_gkvip));
        ShadowActivity.IntentForResult pay = started(vip, PayResultActivity.class);
        assertTrue(body("InstantPayment").contains("\"UserId\":\"u-1\",\"ShopId\":\"default\",\"Money\":\"100.0\",\"Interface\":\"1\",\"Type\":\"3\""));
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, pay.intent).setup().get();
        // The result is not delivered back by itself: the test backs out of the result screen,
        // then hands its code and intent to the membership screen.
        result.onBackPressed();
        shadowOf(vip).receiveResult(pay.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        // Polled because the user refresh that follows the result finishes asynchronously.
        Waits.untilTrue(() -> vip.findViewById(R.id.ll_gkvip2).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, vip.findViewById(R.id.ll_gkvip1).getVisibility());
    }

    @Test
    public void renewalChargesTheYearlyFeeAndAFailedAlipayPaymentChangesNothing() {
        // Logging in again with status "2" switches the label from opening to renewal, so only the
        // yearly fee is charged.
        TestLogin.logIn("u-1", "{" + CARD + "\"2\"}");
        GKVipActivity vip = Robolectric.buildActivity(GKVipActivity.class).setup().get();
        assertEquals("续费会员 ¥80.0(年费80)", text(vip, R.id.rb_gkvip));
        backend.answerEncrypted("/Index.asmx/InstantPayment", "{\"Code\":\"200\",\"Data\":{\"PrivateKey\":\"order-4\"}}");
        tap(vip.findViewById(R.id.btn_gkvip));
        ShadowActivity.IntentForResult pay = started(vip, PayResultActivity.class);
        assertTrue(body("InstantPayment").contains("\"Money\":\"80.0\",\"Interface\":\"1\",\"Type\":\"1\""));
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, pay.intent).setup().get();
        // No PayTask result was set for this payment, so the result screen reports failure.
        assertEquals("支付失败", text(result, R.id.tv_payResult));
        result.onBackPressed();
        shadowOf(vip).receiveResult(pay.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        Waits.settle();
        // A failed payment must not refresh the user, so no GetEntityUser request is sent and the
        // unpaid layout stays.
        assertEquals(0, count("GetEntityUser"));
        assertEquals(View.VISIBLE, vip.findViewById(R.id.ll_gkvip1).getVisibility());

        // Second round: the order itself is refused with Code 500, and its Message is expected as
        // the toast.
        backend.answerEncrypted("/Index.asmx/InstantPayment", "{\"Code\":\"500\",\"Message\":\"下单失败\"}");
        tap(vip.findViewById(R.id.btn_gkvip));
        Waits.untilTrue(() -> "下单失败".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aPaidMembershipWhoseUserRefreshFailsSaysSoAndKeepsTheStoredUser() {
        GKVipActivity vip = Robolectric.buildActivity(GKVipActivity.class).setup().get();
        backend.answerEncrypted("/Index.asmx/InstantPayment", "{\"Code\":\"200\",\"Data\":{\"PrivateKey\":\"order-5\"}}");
        // The refresh fails after a successful payment; the stored user must keep IsActivation
        // "0".
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":500,\"Data\":null}");
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        tap(vip.findViewById(R.id.btn_gkvip));
        ShadowActivity.IntentForResult pay = started(vip, PayResultActivity.class);
        PayResultActivity result = Robolectric.buildActivity(PayResultActivity.class, pay.intent).setup().get();
        result.onBackPressed();
        shadowOf(vip).receiveResult(pay.intent, shadowOf(result).getResultCode(), shadowOf(result).getResultIntent());
        Waits.untilTrue(() -> "网络请求失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0", PhoneUtil.getUserInfo(vip).getIsActivation());
    }

    @Test
    public void cardManagementShowsTheStatusAndOpensItsPages() {
        GKHYActivity card = Robolectric.buildActivity(GKHYActivity.class).setup().get();
        // Status "0" from the @Before login shows as not activated with an open action.
        assertEquals("未激活", text(card, R.id.tv_gkvipType));
        assertEquals("开通", text(card, R.id.tv_gkvipType2));
        assertEquals("2026-01-01", text(card, R.id.tv_startVip));
        assertEquals("2027-01-01", text(card, R.id.tv_endVip));
        assertEquals("6200001", text(card, R.id.tv_cardNumber));
        // Parallel arrays: taps[i] must start opened[i], so both need the same length, and the
        // loop runs over taps.length.
        int[] taps = {R.id.ll_gkvipType, R.id.tv_gkIn, R.id.tv_bankCard, R.id.tv_gkText};
        Class<?>[] opened = {GKVipActivity.class, CardAgentActivity.class, BankCardActivity.class, H5Activity.class};
        for (int i = 0; i < taps.length; i++) {
            tap(card.findViewById(taps[i]));
            started(card, opened[i]);
        }

        TestLogin.logIn("u-1", "{" + CARD + "\"1\"}");
        GKHYActivity active = Robolectric.buildActivity(GKHYActivity.class).setup().get();
        assertEquals("正常", text(active, R.id.tv_gkvipType));
        // Clears the intents started so far, so the null check below sees only what this tap
        // starts.
        forgetStarted(active);
        tap(active.findViewById(R.id.ll_gkvipType));
        // An active card blocks reopening the membership page and shows a toast instead.
        assertEquals("您已是国卡会员", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(active).getNextStartedActivity());
    }

    @Test
    public void fundSettlementOpensThroughItsManifestEntryAndItsButtonDoesNothing() {
        GKTXActivity settle = Robolectric.buildActivity(GKTXActivity.class).setup().get();
        forgetStarted(settle);
        tap(settle.findViewById(R.id.tv_btn));
        assertNull(shadowOf(settle).getNextStartedActivity());
        // The only request allowed is the rate lookup from logIn, so the settlement button sends
        // nothing.
        assertTrue(backend.requests().stream().noneMatch(r -> !r.path.endsWith("GetCommissionType")));
    }
}
