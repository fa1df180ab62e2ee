/*
 * Robolectric tests for the contribution value screens. They run against a scripted backend that
 * answers each endpoint with encrypted JSON and records the request bodies it receives. Each test
 * logs a user in from a JSON profile, builds a screen and waits on the texts shown, on toasts or
 * on started activities. It then checks what was displayed and what was sent. The covered flows
 * are the overview totals and rows, buying by Alipay with fee tiers and an amount limit, the
 * newcomer gift hub, the eight-fold gift package, and the detail and progress screens. backend and
 * sentWith are inherited from JobsTestBase.
 */
package com.eldaria.commercepower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alipay.sdk.app.PayTask;
import com.eldaria.commercepower.activity.LoginActivity;
import com.eldaria.commercepower.activity.NickNameActivity;
import com.eldaria.commercepower.activity.PayResultActivity;
import com.eldaria.commercepower.activity.contribution.ContributionActivity;
import com.eldaria.commercepower.activity.contribution.ContributionFragmentActivity;
import com.eldaria.commercepower.activity.contribution.PayBaseActivity;
import com.eldaria.commercepower.activity.contribution.PayCB500Activity;
import com.eldaria.commercepower.activity.contribution.PayCBQuickBillActivity;
import com.eldaria.commercepower.activity.contribution.PayContribution;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Contribution value (贡献值): overview, buying it, the gift packages and its detail bills. */
@RunWith(RobolectricTestRunner.class)
public class ContributionJobsTest extends JobsTestBase {

    /**
     * Login profile. Requests must carry its UserId as user_id, and the gift package test expects
     * its NickName among the shown texts.
     */
    private static final String USER = "{\"UserId\":\"u-1\",\"Mobile\":\"13800000001\",\"NickName\":\"小明\",\"RealName\":\"王明\",\"RoleType\":\"10\"}";


    /**
     * Sets the text directly, without key events; the cast fails if the id is not an EditText.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Totals and list come from two separate requests, so both must have answered before the texts
     * are read.
     */
    @Test
    public void overviewFromTheMineTabShowsTotalsAndRows() {
        TestLogin.logIn("u-1", USER);
        // Totals are expected back with three decimals: 300.12345 shows as 300.123, 1.5 as 1.500
        // and 20 as 20.000.
        backend.answerEncrypted("/api/contribution_value/total", "{\"Code\":\"200\",\"Data\":{\"earnings\":1.5,\"sqb\":20,\"contribution_value\":300.12345}}");
        backend.answerEncrypted("/api/contribution_value/list", "{\"Code\":\"200\",\"Data\":[{\"remark\":\"购买贡献值\",\"residue_contribution_value\":100},{\"remark\":\"新人礼\",\"residue_contribution_value\":200.5}]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        // With a user logged in, this Mine tab entry opens the overview; the last test covers the
        // logged-out case.
        main.findViewById(R.id.tv_icon_mine_gxz).performClick();
        ContributionActivity overview = ShownTexts.opened(main, ContributionActivity.class);
        // Waits for the second row's remark, then settles so any answer still pending is applied
        // before anything is read.
        Waits.untilTrue(() -> ShownTexts.of(overview).contains("新人礼"));
        Waits.settle();
        String shown = ShownTexts.of(overview);
        // The '|' after each value keeps a figure from matching the start of a longer number.
        assertTrue(shown, shown.contains("300.123|") && shown.contains("1.500|") && shown.contains("20.000|"));
        assertTrue(shown, shown.contains("购买贡献值|100.000|") && shown.contains("新人礼|200.500|"));
        // The totals request must carry the logged-in id as user_id.
        assertTrue(sentWith("/api/contribution_value/total", "\"user_id\":\"u-1\""));
    }

    @Test
    public void buyingContributionPaysByAlipayAndFinishesOnSuccess() {
        TestLogin.logIn("u-1", USER);
        // Fee tiers, each with a Commission and a SortCode; after 2000 is typed, the screen is
        // expected to show a fee of 100 derived from them.
        backend.answerEncrypted("/Index.asmx/GetContributionValue", "{\"Code\":\"200\",\"Data\":[{\"Commission\":0.1,\"SortCode\":1000},{\"Commission\":0.05,\"SortCode\":5000},{\"Commission\":0.02,\"SortCode\":0}]}");
        backend.answerEncrypted("/Index.asmx/GetContribution_LimitMoney", "{\"Code\":\"200\",\"Data\":100}");
        backend.answerEncrypted("/Index.asmx/GetCountryCardPayment", "{\"Code\":200,\"Data\":\"SN-7\"}");
        backend.answerEncrypted("/Index.asmx/InstantPayment", "{\"Code\":\"200\",\"Data\":{\"PrivateKey\":\"order=1\",\"SerialNumber\":\"SN-7\"}}");
        ContributionActivity overview = Robolectric.buildActivity(ContributionActivity.class).setup().get();
        overview.findViewById(R.id.btn).performClick();
        PayContribution pay = ShownTexts.opened(overview, PayContribution.class);
        // Anything logged under the tag 'loge' is the cue that the screen's start-up requests have
        // come back.
        Waits.untilTrue(() -> !ShadowLog.getLogsForTag("loge").isEmpty());
        // the fee shows half a second after typing, once the fee tiers have come
        Waits.untilTrue(() -> {
            // The amount is retyped on every pass so that the delayed fee calculation runs again
            // once the tiers have arrived; the idle of 600 ms goes past the half-second delay.
            type(pay, R.id.et_money, "2000");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
            return ShownTexts.of(pay).contains("|100|");
        });
        // Scripts the payment SDK's next answer; status 9000 leads to the success page checked
        // below.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        pay.findViewById(R.id.btn_pay).performClick();
        Waits.untilTrue(() -> shadowOf(pay).peekNextStartedActivity() != null);
        // Payment takes two steps: GetCountryCardPayment is sent the fee 100 as Money and answers
        // SN-7, and InstantPayment then sends SN-7 with the typed amount of 2000.
        assertTrue(sentWith("/Index.asmx/GetCountryCardPayment", "\"Money\":\"100\""));
        assertTrue(sentWith("/Index.asmx/InstantPayment", "SN-7"));
        assertTrue(sentWith("/Index.asmx/InstantPayment", "2000"));

        PayResultActivity result = ShownTexts.opened(pay, PayResultActivity.class);
        assertTrue(ShownTexts.of(result).contains("充值成功"));
        // Once the result page's answer is delivered back, the purchase screen must be finishing
        // with RESULT_OK.
        result.findViewById(R.id.btn_payResult).performClick();
        ShownTexts.returnResult(pay, result);
        assertTrue(pay.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
    }

    @Test
    public void newcomerHubClaimsTheGiftAndOpensThe500Package() {
        TestLogin.logIn("u-1", USER);
        // Code 400 from isGive means the gift is unclaimed, so the hub offers the claim text and
        // button.
        backend.answerEncrypted("/api/contribution_value/isGive", "{\"Code\":\"400\",\"Message\":\"未领取\"}");
        backend.answerEncrypted("/api/contribution_value/giveContributionValue", "{\"Code\":\"200\",\"Message\":\"领取成功\"}");
        PayBaseActivity hub = Robolectric.buildActivity(PayBaseActivity.class).setup().get();
        Waits.untilTrue(() -> ShownTexts.of(hub).contains("领取100贡献值|"));
        // Claiming toasts the server's Message and switches the hub's text to the already-claimed
        // wording.
        hub.findViewById(R.id.btn2).performClick();
        Waits.untilTrue(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShownTexts.of(hub).contains("您已领取100贡献值"));
        assertTrue(sentWith("/api/contribution_value/giveContributionValue", "\"user_id\":\"u-1\""));
        // The third button opens the 500 package screen.
        hub.findViewById(R.id.btn3).performClick();
        assertEquals(PayCB500Activity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void giftPackagePaysEightTimesTheAmountAndStaysOpenWhenUnpaid() {
        TestLogin.logIn("u-1", USER);
        // With this answer the screen shows its pay-now label, which is the cue that the check has
        // finished.
        backend.answerEncrypted("/Index.asmx/IsGK_contribution500", "{\"Code\":\"200\",\"Data\":\"0\"}");
        backend.answerEncrypted("/Index.asmx/GetCountryCardPayment", "{\"Code\":200,\"Data\":\"SN-8\"}");
        backend.answerEncrypted("/Index.asmx/InstantPayment", "{\"Code\":\"200\",\"Data\":{\"PrivateKey\":\"order=2\"}}");
        PayCB500Activity gift = Robolectric.buildActivity(PayCB500Activity.class).setup().get();
        Waits.untilTrue(() -> ShownTexts.of(gift).contains("立即缴费"));
        // The amount 50 is multiplied by eight: the summary must show 400, and 400 is what the
        // payment request sends as Money.
        type(gift, R.id.et_money, "50");
        gift.findViewById(R.id.btn).performClick();
        Waits.untilTrue(() -> ShownTexts.of(gift).contains("|400|"));
        // The profile's nickname appears in the package summary.
        assertTrue(ShownTexts.of(gift), ShownTexts.of(gift).contains("小明"));
        gift.findViewById(R.id.btn_pay).performClick();
        Waits.untilTrue(() -> shadowOf(gift).peekNextStartedActivity() != null);
        assertTrue(sentWith("/Index.asmx/GetCountryCardPayment", "\"Money\":\"400\""));
        assertTrue(sentWith("/Index.asmx/InstantPayment", "SN-8"));
        // the Alipay stand-in answers unpaid: the result page says so and the package stays open
        PayResultActivity result = ShownTexts.opened(gift, PayResultActivity.class);
        // Backing out of a failed result must leave the package screen open, unlike the success
        // path above, where the purchase screen finishes.
        assertTrue(ShownTexts.of(result).contains("充值失败"));
        result.onBackPressed();
        ShownTexts.returnResult(gift, result);
        assertTrue(!gift.isFinishing());
    }

    @Test
    public void contributionDetailShowsTheItemsValueAndRows() {
        TestLogin.logIn("u-1", USER);
        // Three totals come back; type 3 in the intent selects unfreeze_contribution_value, so
        // 33.5 is shown as 33.500 under the title passed in.
        backend.answerEncrypted("/api/contribution_value/details", "{\"Code\":\"200\",\"Data\":{\"contribution_value\":12,\"unfreeze_contribution_value\":33.5,\"residue_cv_detail\":7,"
                + "\"list\":[{\"remark\":\"释放\",\"create_time\":\"2026-01-02\",\"sqb\":5},{\"remark\":\"兑换\",\"create_time\":\"2026-01-03\",\"sqb\":-2}]}}");
        Intent intent = new Intent().putExtra("title", "冻结贡献值").putExtra("p_cv_id", "9").putExtra("type", "3");
        ContributionFragmentActivity detail = Robolectric.buildActivity(ContributionFragmentActivity.class, intent.setClassName("com.eldaria.commercepower", ContributionFragmentActivity.class.getName())).setup().get();
        Waits.untilTrue(() -> ShownTexts.of(detail).contains("兑换"));
        String shown = ShownTexts.of(detail);
        assertTrue(shown, shown.contains("冻结贡献值|33.500|"));
        // Each row shows its remark, then the sqb amount signed and with three decimals (5 gives
        // +5.000, -2 gives -2.000), then its creation time.
        assertTrue(shown, shown.contains("释放|+5.000|2026-01-02|") && shown.contains("兑换|-2.000|2026-01-03|"));
        // The p_cv_id extra is forwarded in the detail request body.
        assertTrue(sentWith("/api/contribution_value/details", "\"p_cv_id\":\"9\""));
    }

    @Test
    public void progressDetailShowsPercentReleasedAndTheCap() {
        TestLogin.logIn("u-1", USER);
        // percent 2550 is shown as 25.50%, i.e. divided by 100; 200.000 is in no field of the
        // answer, so the screen derives it.
        backend.answerEncrypted("/api/contribution_value/details", "{\"Code\":\"200\",\"Data\":{\"unfreeze_contribution_value\":150,\"percent\":2550,\"money\":100,"
                + "\"list\":[{\"remark\":\"释放\",\"create_time\":\"2026-01-02\",\"sqb\":5}]}}");
        Intent intent = new Intent().setClassName("com.eldaria.commercepower", PayCBQuickBillActivity.class.getName()).putExtra("title", "快速释放").putExtra("p_cv_id", "4");
        PayCBQuickBillActivity detail = Robolectric.buildActivity(PayCBQuickBillActivity.class, intent).setup().get();
        Waits.untilTrue(() -> ShownTexts.of(detail).contains("释放"));
        String shown = ShownTexts.of(detail);
        assertTrue(shown, shown.contains("25.50%") && shown.contains("150.000") && shown.contains("100.000") && shown.contains("200.000"));
        // The bar's progress is the unfreeze value of 150, not the percent.
        assertEquals(150, ((android.widget.ProgressBar) detail.findViewById(R.id.mProgressBar)).getProgress());
        assertTrue(sentWith("/api/contribution_value/details", "\"p_cv_id\":\"4\""));
    }

    /**
     * Clicks, then runs the main looper until idle, so toasts and dialogs raised by the click
     * exist before they are read.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void purchaseChecksTheAmountAgainstTheLimitAndAsksForThePassword() {
        TestLogin.logIn("u-1", USER);
        // A limit of 100 drives both amount checks below.
        backend.answerEncrypted("/Index.asmx/GetContribution_LimitMoney", "{\"Code\":\"200\",\"Data\":100}");
        PayContribution pay = Robolectric.buildActivity(PayContribution.class).setup().get();
        Waits.untilTrue(() -> !ShadowLog.getLogsForTag("loge").isEmpty());
        // the unanswered fee tiers' failure toasts too: let it come before the checks' toasts are read
        Waits.settle();
        // Empty input is refused first; 50 is below the limit; 150 clears the minimum but is not a
        // multiple of 100. The limit appears printed as a double, 100.0.
        String[][] cases = {{"", "请输入兑换金额"}, {"50", "一次性兑换贡献值必须大于等于100.0元"}, {"150", "一次性兑换贡献值必须为100.0的倍数"}};
        for (String[] c : cases) {
            type(pay, R.id.et_money, c[0]);
            tap(pay, R.id.btn_pay);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // 200 passes both checks; paying by SQB opens the 'verify' password dialog, and confirming
        // it empty is refused before any payment request is sent.
        type(pay, R.id.et_money, "200");
        tap(pay, R.id.rb_paySqb);
        tap(pay, R.id.btn_pay);
        ShownTexts.dialog(pay, "verify").findViewById(R.id.btn_confirmDialog).performClick();
        assertEquals("交易密码不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(!sentWith("/Index.asmx/GetCountryCardPayment", ""));
    }

    @Test
    public void giftPackageWantsAnAmountAndNamesAUserWithoutNickNameByDefault() {
        // A profile with no NickName: the summary then shows the mobile number followed by a
        // default name.
        TestLogin.logIn("u-1", "{\"UserId\":\"u-1\",\"Mobile\":\"13800000001\",\"RealName\":\"王明\"}");
        backend.answerEncrypted("/Index.asmx/IsGK_contribution500", "{\"Code\":\"200\",\"Data\":\"0\"}");
        PayCB500Activity gift = Robolectric.buildActivity(PayCB500Activity.class).setup().get();
        Waits.untilTrue(() -> ShownTexts.of(gift).contains("立即缴费"));
        // With no amount typed, the button is refused with a toast and nothing is computed.
        tap(gift, R.id.btn);
        assertEquals("请输入消费金额", ShadowToast.getTextOfLatestToast());
        type(gift, R.id.et_money, "10");
        tap(gift, R.id.btn);
        Waits.untilTrue(() -> ShownTexts.of(gift).contains("红粉"));
        // 10 yields 80, the same eight-fold rule by which 50 gives 400.
        assertTrue(ShownTexts.of(gift), ShownTexts.of(gift).contains("13800000001|红粉|10|") && ShownTexts.of(gift).contains("|80|"));
        // the chosen way of paying counts: by SQB it asks for the trade password first
        tap(gift, R.id.rb_paySqb);
        tap(gift, R.id.btn_pay);
        ShownTexts.dialog(gift, "verify").findViewById(R.id.btn_confirmDialog).performClick();
        assertEquals("交易密码不能为空！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void newcomerHubReportsAFailedStatusAndSendsAUserWithoutRealNameToVerify() {
        // No isGive answer is scripted, so the status request fails, and the profile has no
        // RealName.
        TestLogin.logIn("u-1", "{\"UserId\":\"u-1\",\"NickName\":\"小明\"}");
        PayBaseActivity hub = Robolectric.buildActivity(PayBaseActivity.class).setup().get();
        Waits.untilTrue(() -> ShownTexts.of(hub).contains("状态获取失败"));
        // While the status is unknown, the claim button stays disabled.
        assertTrue(!hub.findViewById(R.id.btn2).isEnabled());
        // Without a real name, the package entry toasts, opens NickNameActivity with type 1 and
        // finishes the hub.
        hub.findViewById(R.id.btn3).performClick();
        assertEquals("请先完成实名认证", ShadowToast.getTextOfLatestToast());
        Intent verify = shadowOf(hub).getNextStartedActivity();
        assertEquals(NickNameActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals(1, verify.getIntExtra("type", 0));
        assertTrue(hub.isFinishing());
    }

    @Test
    public void overviewShowsTheServersMessageAndAnEmptyList() {
        TestLogin.logIn("u-1", USER);
        // The 400 Message is toasted as-is, while an empty list shows the empty-state text.
        backend.answerEncrypted("/api/contribution_value/total", "{\"Code\":\"400\",\"Message\":\"用户不存在\"}");
        backend.answerEncrypted("/api/contribution_value/list", "{\"Code\":\"200\",\"Data\":[]}");
        ContributionActivity overview = Robolectric.buildActivity(ContributionActivity.class).setup().get();
        Waits.untilTrue(() -> ShownTexts.of(overview).contains("暂无相关数据"));
        Waits.untilTrue(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void overviewClosesTheLoadingDialogWhenOnlyTheTotalsFail() {
        TestLogin.logIn("u-1", USER);
        // Only the list is answered and the totals request fails; the loading dialog must still be
        // removed.
        backend.answerEncrypted("/api/contribution_value/list", "{\"Code\":\"200\",\"Data\":[{\"remark\":\"新人礼\",\"residue_contribution_value\":200.5}]}");
        ContributionActivity overview = Robolectric.buildActivity(ContributionActivity.class).setup().get();
        Waits.untilTrue(() -> ShownTexts.of(overview).contains("新人礼"));
        Waits.untilTrue(() -> {
            // Applies a queued dismissal before the 'loading' fragment is looked up by tag.
            overview.getFragmentManager().executePendingTransactions();
            return overview.getFragmentManager().findFragmentByTag("loading") == null;
        });
    }

    @Test
    public void loggedOutTheMineTabSendsContributionAndSqtToLogin() {
        // No login here, so each of the three Mine entries (contribution and two for SQT) must
        // start LoginActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        for (int entry : new int[]{R.id.tv_icon_mine_gxz, R.id.tv_icon_mine_sqt, R.id.llSqtLayout}) {
            // getNextStartedActivity consumes the intent, so each pass checks only what its own
            // tap started.
            tap(main, entry);
            assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
