/*
 * Robolectric tests for the rebate speed setting, the member quota exchange and reinvestment, all
 * opened from the integral details screen. details() answers the two requests that decide whether
 * the action-bar button is shown, then opens PayV2BillActivity. It does not log in, so each test
 * logs in first, sometimes with a changed ME profile through TestLogin. The tests check the exact
 * JSON of each settings or exchange request, the toasts for refused amounts, and the screen's
 * delayed close.
 */
package com.eldaria.commercepower.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.integral.PayV2BillActivity;
import com.eldaria.commercepower.activity.optimum.OptimumActivity;
import com.eldaria.commercepower.activity.optimum.OptimumFragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** J10 优化返速 and J11 复投 / 兑换名额, opened from 积分详情. */
@RunWith(RobolectricTestRunner.class)
public class OptimumJobsTest extends PointsJobsBase {

    /**
     * Callers must already be logged in, because this helper only answers and opens.
     */
    private PayV2BillActivity details() {
        backend.answerEncrypted("/Index.asmx/GetFs_OK", "{\"Code\":\"200\",\"Data\":1}")
                .answerEncrypted("/Index.asmx/IsReturnCapital", "{\"Code\":\"200\",\"Data\":\"2|3\"}");
        return open(PayV2BillActivity.class, new Intent(RuntimeEnvironment.getApplication(), PayV2BillActivity.class));
    }

    @Test
    public void rebateSpeedSettingSendsTheChoiceAndCloses() {
        logIn();
        // The third part "z-9" comes back as zId. In the set-value count, the remaining number
        // shown is the second part minus the first: "1|3" gives 2 here, and "3|3" gives 0 in the
        // last test.
        backend.answerEncrypted("/Index.asmx/GetMember_SetValue", "{\"Code\":\"200\",\"Data\":\"1|2|z-9\"}")
                .answerEncrypted("/Index.asmx/Get_SetValueCount", "{\"Code\":\"200\",\"Data\":\"1|3\"}")
                .answerEncrypted("/Index.asmx/InsertMember_SetValue", "{\"Code\":\"200\",\"Message\":\"设置成功\"}");
        PayV2BillActivity bill = details();
        Waits.untilTrue(() -> bill.getSupportActionBar().getCustomView().findViewById(R.id.ab_right_text).isShown());
        tap(bill, R.id.ab_right_text);
        // Cancelling the dialog still opens OptimumActivity.
        inDialog(bill, "paybill", 0, null, R.id.btn_cancel);
        OptimumActivity screen = next(bill, OptimumActivity.class);
        Waits.untilTrue(() -> text(screen, R.id.tv_info03).contains("您剩余次数为2次"));
        Waits.settle();
        type(screen, R.id.et_Rebate, "3");
        tap(screen, R.id.btn_pay);
        assertEquals("{\"UserId\":\"u-1\",\"SelectType\":\"2\",\"IsType\":\"1\",\"DoubleThrow\":\"3\",\"zId\":\"z-9\"}", sent("/InsertMember_SetValue"));
        Waits.untilTrue(() -> shown(screen, R.id.rl_opt_dialog));
        // The result panel closes the screen after a delay, so four seconds are idled before
        // checking isFinishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void memberQuotaExchangeChargesAUnitMarketingCentreItsRate() {
        // The only change to the ME profile here is DoleType, from "0" to "40".
        String me = ME.replace("\"DoleType\":\"0\"", "\"DoleType\":\"40\"");
        TestLogin.logIn("u-1", me);
        ok("/Index.asmx/GetEntityUser", me).ok("/Index.asmx/GetMember_ServiceCharge", "\"10|5|2\"")
                .ok("/Index.asmx/GetSysNum", "[{\"Commission\":\"500\"},{\"Commission\":\"200\"}]").ok("/Index.asmx/GetFTNum", "{\"Commission\":\"2\"}")
                .ok("/Index.asmx/GetTFAndTGDetaile", "{\"list\":[{\"OperateValue\":\"5\",\"ReMark\":\"r\",\"CreateDate\":\"d\"}]}");
        backend.answerEncrypted("/Index.asmx/ExtensionReturnSpeed", "{\"Code\":\"200\",\"Message\":\"兑换成功\"}");
        PayV2BillActivity bill = details();
        tap(bill, R.id.tv_more5);
        OptimumFragmentActivity screen = next(bill, OptimumFragmentActivity.class);
        assertEquals("{\"UserId\":\"u-1\",\"IsType\":\"2\",\"PageSize\":15,\"PageIndex\":1}", sent("/GetTFAndTGDetaile"));
        Waits.settle();
        // The answer is swapped after the screen has settled, so only the reload after the
        // exchange gets a WithdrawTotal of 84, which tv_accountMoney1 must then show.
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":\"200\",\"Data\":" + me.replace("\"WithdrawTotal\":\"900\"", "\"WithdrawTotal\":\"84\"") + "}");
        tap(screen, R.id.ab_right_text);
        inDialog(screen, "ex", R.id.et_shopRebate, "4", R.id.btn_confirmDialog);
        assertEquals("{\"UserId\":\"u-1\",\"ExchangeNum\":4}", sent("/ExtensionReturnSpeed"));
        Waits.untilTrue(() -> text(screen, R.id.tv_accountMoney1).equals("84"));
        assertEquals("兑换成功", toast());
    }

    @Test
    public void reinvestChecksTheAmountAndShowsAJuniorMemberTheUpgradeFirst() {
        String me = ME.replace("\"RoleType\":\"20\"", "\"RoleType\":\"10\"");
        TestLogin.logIn("u-1", me);
        ok("/Index.asmx/GetEntityUser", me).ok("/Index.asmx/GetContribution_LimitMoney", "200").ok("/Index.asmx/GetMember_ServiceCharge", "\"10|5|2\"")
                .ok("/Index.asmx/GetFTNum", "{\"Commission\":\"2\"}");
        backend.answerEncrypted("/Index.asmx/FInvestIntelFace", "{\"Code\":\"200\",\"Message\":\"复投成功\"}");
        PayV2BillActivity bill = details();
        tap(bill, R.id.tv_more4);
        OptimumFragmentActivity screen = next(bill, OptimumFragmentActivity.class);
        Waits.settle();
        tap(screen, R.id.ab_right_text);
        // Each row is an amount and its refusal toast: 100 is below the 200 limit answer, 250 is
        // not a multiple of 100, and 800 exceeds what is available once the fee is included.
        String[][] amounts = {{"100", "最低兑换：200"}, {"250", "兑换金额为100的倍数"}, {"800", "额度不足(含手续费)"}};
        for (String[] amount : amounts) {
            inDialog(screen, "fi", R.id.et_shopRebate, amount[0], R.id.btn_confirmDialog);
            assertEquals(amount[1], toast());
        }
        // For a RoleType "10" member, an accepted 300 first shows the withdrawals panel with that
        // amount. Tapping tv_cancel on it still sends FInvestMoney 300.
        inDialog(screen, "fi", R.id.et_shopRebate, "300", R.id.btn_confirmDialog);
        assertTrue(shown(screen, R.id.ll_withdrawals_layout));
        assertEquals("300", text(screen, R.id.tvWithdrawalsMoney));
        tap(screen, R.id.tv_cancel);
        assertEquals("{\"UserId\":\"u-1\",\"FInvestMoney\":300}", sent("/FInvestIntelFace"));
    }

    @Test
    public void rebateSpeedCannotBeChangedWithNoChangesLeft() {
        logIn();
        ok("/Index.asmx/GetMember_SetValue", "\"1|2|z-9\"").ok("/Index.asmx/Get_SetValueCount", "\"3|3\"");
        OptimumActivity screen = open(OptimumActivity.class, new Intent(RuntimeEnvironment.getApplication(), OptimumActivity.class)
                .putExtra("title", "优化千一返速").putExtra("type", 2));
        // "3|3" leaves 0 changes.
        Waits.untilTrue(() -> text(screen, R.id.tv_info03).contains("您剩余次数为0次"));
        tap(screen, R.id.btn_pay);
        assertEquals("您剩余修改次数为0", toast());
        Waits.settle();
        // No InsertMember_SetValue request may be sent when no changes remain.
        assertEquals(0, backend.requests().stream().filter(r -> r.path.endsWith("/InsertMember_SetValue")).count());
    }
}
