/*
 * Drives the transfer flows through Robolectric against a scripted backend. Each test scripts
 * encrypted answers for the fee, payee lookup and transfer paths, then opens a screen, either
 * directly or as the activity the transfer menu started, and types and taps as a user would. payTo
 * is the shared path through the payee step, the amount step and the password dialog. sent then
 * waits for the request to a path and returns its exact body, which the tests compare whole.
 * Answers must be scripted before the screen that asks for them is opened or tapped. The tests
 * rely on a later answer for the same path serving the requests that follow it, and paths left
 * unscripted go unanswered, which the failure tests use.
 */
package com.eldaria.commercepower.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.ZhuanZhangActivity;
import com.eldaria.commercepower.activity.gift.GiftTransferActivity;
import com.eldaria.commercepower.activity.integral.InputObjectActivityV2;
import com.eldaria.commercepower.activity.integral.IntegralActivity;
import com.eldaria.commercepower.activity.integral.IntegralBillActivity;
import com.eldaria.commercepower.activity.sqb.SqbActivity;
import com.eldaria.commercepower.activity.vip.DtInputObjectActivity;
import com.eldaria.commercepower.util.PhoneUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J1 积分互转, J2 商权宝转账, J3 转账记录, J14 兑换币转账, J15 商权通转账: ZhuanZhangActivity and the transfer screens. */
@RunWith(RobolectricTestRunner.class)
public class TransferJobsTest extends PointsJobsBase {

    /**
     * The payee's RealName equals the logged-in user's RealName in ME, so the same-owner check
     * passes. The screen shows it as "*三", '*' plus the name's last character, which payTo waits
     * for. Tests derive refused payees from it by dropping or changing RealName.
     */
    private static final String PAYEE = "{\"Code\":\"200\",\"Data\":{\"UserId\":\"u-2\",\"NickName\":\"李\",\"RealName\":\"张三\",\"HeadIcon\":\"/h.png\"}}";

    /**
     * Fee answer shared by the gift-coupon and 商权通 screens, which both ask
     * /api/sqb_transfer/transferFee.
     */
    private static final String FEE = "{\"Code\":\"200\",\"Data\":{\"transfer_fee\":\"1%\"}}";

    /** The fee answer, the payee found by mobile and a successful transfer. */
    private void answers(String feePath, String fee, String transferPath) {
        // answerEncrypted returns the backend, so the three answers chain. The transfer answer
        // carries only a Message and no Data.
        backend.answerEncrypted(feePath, fee).answerEncrypted("/Index.asmx/GetEntityUserByMobile", PAYEE)
                .answerEncrypted(transferPath, "{\"Code\":\"200\",\"Message\":\"转账成功\"}");
    }

    /** The transfer menu, logged in, after a tap on button. */
    private ZhuanZhangActivity transfers(int button) {
        // Logging in first matters because the menu checks the stored user's balances when a
        // button is tapped: zeroed balances in ME make it toast a refusal instead of starting a
        // screen.
        logIn();
        ZhuanZhangActivity transfers = open(ZhuanZhangActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZhuanZhangActivity.class));
        // The menu is returned rather than the new screen, so callers choose between next and
        // nextIntent.
        tap(transfers, button);
        return transfers;
    }

    /** Types the payee, goes on, types the amount and the password: the template the transfer screens share. */
    private void payTo(Activity screen, String amount) {
        type(screen, R.id.et_phone, "13800000002");
        // Waiting for the looked-up name keeps btn_next from being tapped before the lookup has
        // answered.
        Waits.untilTrue(() -> text(screen, R.id.tv_mobile).equals("*三"));
        tap(screen, R.id.btn_next);
        // layotu2 is the amount panel: it becomes visible only once the payee step has been
        // accepted.
        assertTrue(shown(screen, R.id.layotu2));
        type(screen, R.id.et_input, amount);
        type(screen, R.id.et_input_info, "房租");
        tap(screen, R.id.btn);
        // The password dialog is found by its tag "verify"; "123456" reappears in every request
        // body the tests compare.
        inDialog(screen, "verify", R.id.et_password, "123456", R.id.btn_confirmDialog);
    }

    @Test
    public void integralTransferSendsTheAmountAndShowsTheSuccessPanel() {
        // The fee Data "1.5" is rendered as "扣除 1.5%" in tv_integralInfo, which the next wait
        // checks.
        answers("/Index.asmx/GetIntegral_ChangeMent", "{\"Code\":\"200\",\"Data\":\"1.5\"}", "/Index.asmx/InsertUserRelationTb");
        IntegralActivity screen = next(transfers(R.id.ll_zz2), IntegralActivity.class);
        Waits.untilTrue(() -> text(screen, R.id.tv_integralInfo).contains("扣除 1.5%"));
        // Settling first lets the opening loads use the original GetEntityUser answer. Only then
        // is RightsIntegral rescripted to 10, so seeing 10 stored at the end proves the user was
        // reloaded after the transfer.
        Waits.settle();
        ok("/Index.asmx/GetEntityUser", ME.replace("\"RightsIntegral\":\"60\"", "\"RightsIntegral\":\"10\""));
        payTo(screen, "50");
        // The integral transfer sends OperateValue as the number 50.0 and TypeName 1, unlike the
        // 商权宝 and coupon transfers, which send their amounts as strings.
        assertEquals("{\"UserId_old\":\"u-1\",\"Mobile_old\":\"13800000001\",\"Zf_Password\":\"123456\",\"Mobile_new\":\"13800000002\","
                + "\"OperateValue\":50.0,\"Description\":\"房租\",\"TypeName\":1}", sent("/InsertUserRelationTb"));
        Waits.untilTrue(() -> shown(screen, R.id.layotu3));
        assertEquals("积分转账成功", text(screen, R.id.tv_title2));
        Waits.untilTrue(() -> "10".equals(PhoneUtil.getUserInfo(screen).getRightsIntegral()));
        // Four seconds of main-looper time pass so that the success panel's delayed close can run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void sqbTransferSendsTheAmountAndClosesBothScreens() {
        answers("/Index.asmx/GetIntegral_ChangeMent_Sqb", "{\"Code\":\"200\",\"Data\":\"2\"}", "/Index.asmx/Transfer");
        ZhuanZhangActivity transfers = transfers(R.id.ll_zz1);
        // The intent is kept so that the menu can later be handed the result for exactly this
        // start.
        Intent intent = nextIntent(transfers, InputObjectActivityV2.class);
        InputObjectActivityV2 screen = open(InputObjectActivityV2.class, intent);
        payTo(screen, "200");
        assertEquals("{\"UserId\":\"u-1\",\"Mobile\":\"13800000002\",\"TransferType\":\"2\",\"OperateValue\":\"200\","
                + "\"WithdrawPassword\":\"123456\",\"Type\":\"0\",\"Port\":1}", sent("/Transfer"));
        // The 商权宝 screen closes itself on success. The menu closes only after receiving RESULT_OK
        // for that intent.
        Waits.untilTrue(screen::isFinishing);
        assertEquals("转账成功", toast());
        shadowOf(transfers).receiveResult(intent, Activity.RESULT_OK, null);
        assertTrue(transfers.isFinishing());
    }

    @Test
    public void transferRecordsListTheEntries() {
        // Two record entries are scripted, so the list must count 2 rows and the empty view must
        // stay hidden.
        backend.answerEncrypted("/Index.asmx/UserIntegral_RelationTbList", "{\"Code\":\"200\",\"Data\":{\"list\":["
                + "{\"FlowNumber\":\"F1\",\"TypeName\":1,\"Mobile_new\":\"13800000002\",\"RealName_new\":\"李四\",\"OperateValue\":12.5,\"CreateDate\":\"2026-01-01\",\"Description\":\"a\"},"
                + "{\"FlowNumber\":\"F2\",\"TypeName\":2,\"Mobile_new\":\"13800000003\",\"RealName_new\":\"王五\",\"OperateValue\":100,\"CreateDate\":\"2026-01-02\",\"Description\":\"b\"}]}}");
        ZhuanZhangActivity transfers = transfers(R.id.ab_right_icon);
        IntegralBillActivity bill = next(transfers, IntegralBillActivity.class);
        // Records are asked for as the first page of 50, with "default" sort fields.
        assertEquals("{\"Sidx\":\"default\",\"Sord\":\"default\",\"UserId\":\"u-1\",\"PageSize\":50,\"PageIndex\":1}", sent("/UserIntegral_RelationTbList"));
        ListView list = bill.findViewById(R.id.lv_purchaseRecord);
        Waits.untilTrue(() -> list.getAdapter().getCount() == 2);
        assertFalse(shown(bill, R.id.ll_empty));
    }

    @Test
    public void giftCouponTransferSendsTheCoinsAndShowsTheSuccessPanel() {
        logIn();
        // getSqb's sqb 80 becomes "可用80兑换币" on the coupon screen.
        backend.answerEncrypted("/api/user/getSqb", "{\"Code\":\"200\",\"Data\":{\"sqb\":80}}");
        answers("/api/sqb_transfer/transferFee", FEE, "/api/sqb_transfer/transferTicket");
        GiftTransferActivity screen = open(GiftTransferActivity.class, new Intent(RuntimeEnvironment.getApplication(), GiftTransferActivity.class));
        Waits.untilTrue(() -> text(screen, R.id.tv_jf_info).equals("可用80兑换币"));
        payTo(screen, "30");
        // The coupon amount goes out as the string "30.0": the typed "30" rendered as a decimal.
        assertEquals("{\"user_id\":\"u-1\",\"mobile\":\"13800000002\",\"sqb\":\"30.0\",\"pay_password\":\"123456\",\"remark\":\"房租\"}",
                sent("/api/sqb_transfer/transferTicket"));
        Waits.untilTrue(() -> shown(screen, R.id.layotu3));
    }

    @Test
    public void giftCouponTransferRefusesALoneDecimalPointAndEndsAFailedTransfer() {
        logIn();
        backend.answerEncrypted("/api/user/getSqb", "{\"Code\":\"200\",\"Data\":{\"sqb\":80}}");
        backend.answerEncrypted("/api/sqb_transfer/transferFee", FEE).answerEncrypted("/Index.asmx/GetEntityUserByMobile", PAYEE);
        GiftTransferActivity screen = open(GiftTransferActivity.class, new Intent(RuntimeEnvironment.getApplication(), GiftTransferActivity.class));
        Waits.untilTrue(() -> text(screen, R.id.tv_jf_info).equals("可用80兑换币"));
        type(screen, R.id.et_phone, "13800000002");
        Waits.untilTrue(() -> text(screen, R.id.tv_mobile).equals("*三"));
        tap(screen, R.id.btn_next);
        // A lone "." counts as no amount and only triggers the prompt, so no dialog opens.
        refuses(screen, R.id.et_input, R.id.btn, new String[][]{{".", "请输入转账兑换币"}});
        // the transfer itself goes unanswered (HTTP 404): its dialog closes and the failure is told
        type(screen, R.id.et_input, "30");
        tap(screen, R.id.btn);
        inDialog(screen, "verify", R.id.et_password, "123456", R.id.btn_confirmDialog);
        // The toast is polled because the failed reply arrives off the main thread.
        Waits.untilTrue(() -> "接口异常".equals(toast()));
        // Pending transactions are run so that the loading dialog's removal is committed before
        // the tag lookup.
        screen.getFragmentManager().executePendingTransactions();
        assertNull(screen.getFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void sqtTransferOpensOnlyWithABalanceAndSendsTheAmount() {
        // With sqb 0 the menu refuses with a toast and starts nothing; the request body also shows
        // that the menu asks with type "2".
        backend.answerEncrypted("/api/user/getSqb", "{\"Code\":\"200\",\"Data\":{\"sqb\":0}}");
        answers("/api/sqb_transfer/transferFee", FEE, "/api/sqb_transfer/create");
        ZhuanZhangActivity transfers = transfers(R.id.ll_zz3);
        Waits.untilTrue(() -> "商权通不足，无法转账".equals(toast()));
        assertEquals("{\"user_id\":\"u-1\",\"type\":\"2\"}", sent("/api/user/getSqb"));

        // Rescripting the balance to 80 lets the second tap open SqbActivity. That start waits on
        // the async answer, hence the wait for a started activity.
        backend.answerEncrypted("/api/user/getSqb", "{\"Code\":\"200\",\"Data\":{\"sqb\":80}}");
        tap(transfers, R.id.ll_zz3);
        Waits.untilTrue(() -> shadowOf(transfers).peekNextStartedActivity() != null);
        SqbActivity screen = next(transfers, SqbActivity.class);
        Waits.untilTrue(() -> text(screen, R.id.tv_jf_info).equals("可用80商权通"));
        payTo(screen, "30");
        assertEquals("{\"user_id\":\"u-1\",\"mobile\":\"13800000002\",\"sqb\":\"30.0\",\"pay_password\":\"123456\",\"remark\":\"房租\"}",
                sent("/api/sqb_transfer/create"));
        Waits.untilTrue(() -> shown(screen, R.id.layotu3));
    }

    @Test
    public void integralTransferChecksThePayeeTheAmountAndThePassword() {
        // The checks run in order: empty mobile, own mobile, payee without RealName, payee with
        // another RealName. Then comes the amount, then the password.
        answers("/Index.asmx/GetIntegral_ChangeMent", "{\"Code\":\"200\",\"Data\":\"1\"}", "/Index.asmx/InsertUserRelationTb");
        IntegralActivity screen = next(transfers(R.id.ll_zz2), IntegralActivity.class);
        tap(screen, R.id.btn_next);
        assertEquals("手机号码不能为空", toast());
        // 13800000001 is the Mobile in ME, so the screen refuses a transfer to oneself.
        type(screen, R.id.et_phone, "13800000001");
        Waits.settle();
        tap(screen, R.id.btn_next);
        assertEquals("不能转账到自己账户", toast());
        // Removing RealName from the payee makes the screen ask for a real name.
        backend.answerEncrypted("/Index.asmx/GetEntityUserByMobile", PAYEE.replace("\"RealName\":\"张三\",", ""));
        type(screen, R.id.et_phone, "13800000004");
        Waits.settle();
        tap(screen, R.id.btn_next);
        assertEquals("请设置真实姓名", toast());
        // A payee named 李四 differs from the user's 张三, so only transfers between accounts of the
        // same name pass.
        backend.answerEncrypted("/Index.asmx/GetEntityUserByMobile", PAYEE.replace("张三", "李四"));
        type(screen, R.id.et_phone, "13800000003");
        Waits.untilTrue(() -> text(screen, R.id.tv_mobile).equals("*四"));
        tap(screen, R.id.btn_next);
        assertEquals("只能转到自己名下的其他账户", toast());

        backend.answerEncrypted("/Index.asmx/GetEntityUserByMobile", PAYEE);
        type(screen, R.id.et_phone, "13800000002");
        Waits.untilTrue(() -> text(screen, R.id.tv_mobile).equals("*三"));
        tap(screen, R.id.btn_next);
        // An empty amount gets the prompt and "100.5" gets the over-limit toast, while "100" below
        // reaches the password step.
        refuses(screen, R.id.et_input, R.id.btn, new String[][]{{"", "请输入转账积分"}, {"100.5", "积分额度不足"}});
        type(screen, R.id.et_input, "100");
        tap(screen, R.id.btn);
        inDialog(screen, "verify", R.id.et_password, "", R.id.btn_confirmDialog);
        assertEquals("交易密码不能为空！", toast());
        Waits.settle();
        // None of the refused attempts reached the transfer path.
        assertEquals(0, backend.requests().stream().filter(r -> r.path.endsWith("/InsertUserRelationTb")).count());
    }

    @Test
    public void transfersNeedABalanceAndAnUnknownPayeeIsRefused() {
        // Both balances are zeroed and GetEntityUser is not scripted, so the menu can only judge
        // from the stored user.
        TestLogin.logIn("u-1", ME.replace("\"RightsIntegral\":\"60\"", "\"RightsIntegral\":\"0\"").replace("\"CardBalance\":\"500\"", "\"CardBalance\":\"0\""));
        ZhuanZhangActivity transfers = open(ZhuanZhangActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZhuanZhangActivity.class));
        tap(transfers, R.id.ll_zz2);
        assertEquals("积分不足，无法转账", toast());
        tap(transfers, R.id.ll_zz1);
        assertEquals("商权宝不足，无法转账", toast());
        // Neither refused tap started a screen.
        assertNull(shadowOf(transfers).getNextStartedActivity());

        // the lookup fails (no answer): the payee is refused, the next step stays closed and the loading closes
        IntegralActivity screen = open(IntegralActivity.class, new Intent(RuntimeEnvironment.getApplication(), IntegralActivity.class));
        type(screen, R.id.et_phone, "13800000009");
        Waits.untilTrue(() -> "该账户不存在".equals(toast()));
        assertFalse(screen.findViewById(R.id.btn_next).isEnabled());
        assertNull(screen.getFragmentManager().findFragmentByTag("0"));
        lookupFails(open(InputObjectActivityV2.class, new Intent(RuntimeEnvironment.getApplication(), InputObjectActivityV2.class)));
        lookupFails(open(GiftTransferActivity.class, new Intent(RuntimeEnvironment.getApplication(), GiftTransferActivity.class)));
        lookupFails(open(SqbActivity.class, new Intent(RuntimeEnvironment.getApplication(), SqbActivity.class)));
        // DtInputObjectActivity is given the title and type extras the other screens do without.
        lookupFails(open(DtInputObjectActivity.class, new Intent(RuntimeEnvironment.getApplication(), DtInputObjectActivity.class)
                .putExtra("title", "高级会员").putExtra("type", "20")));
    }

    /** The other payee lookups, unanswered: each screen's loading closes too. */
    private static void lookupFails(Activity screen) {
        type(screen, R.id.et_phone, "13800000009");
        Waits.settle();
        // The screen's class name is the assertion message, so a failure names the screen whose
        // loading stayed open.
        assertNull(screen.getClass().getSimpleName(), screen.getFragmentManager().findFragmentByTag("0"));
    }

    @Test
    public void sqbTransferWithoutABalanceFieldIsRefused() {
        // A stored user with only a UserId has no 商权宝 balance field; the menu refuses just as for
        // a zero balance.
        TestLogin.logIn("u-1", "{\"UserId\":\"u-1\"}");
        ZhuanZhangActivity transfers = open(ZhuanZhangActivity.class, new Intent(RuntimeEnvironment.getApplication(), ZhuanZhangActivity.class));
        Waits.settle();
        tap(transfers, R.id.ll_zz1);
        assertEquals("商权宝不足，无法转账", toast());
    }
}
