/*
 * Exercises the recharge and transfer screens under Robolectric. Each test logs a user in with
 * chosen balances and role, queues encrypted backend answers, drives the activities by clicking
 * and typing, and then checks toasts, rendered text, recorded request bodies and the result codes
 * the screens set. A screen that another screen starts is rebuilt from the started intent, so its
 * extras flow as they would in the app. Results are handed back with receiveResult to check that a
 * chain of screens closes together. Where a screen must react to coming back from a pay page, an
 * ActivityController pauses, stops and restarts it.
 */
package com.eldaria.commercepower.money;

import static com.eldaria.commercepower.money.MoneySteps.click;
import static com.eldaria.commercepower.money.MoneySteps.enterPassword;
import static com.eldaria.commercepower.money.MoneySteps.open;
import static com.eldaria.commercepower.money.MoneySteps.refuses;
import static com.eldaria.commercepower.money.MoneySteps.text;
import static com.eldaria.commercepower.money.MoneySteps.toast;
import static com.eldaria.commercepower.money.MoneySteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.RadioButton;

import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.InputFriendActivity;
import com.eldaria.commercepower.activity.InputObjectActivity;
import com.eldaria.commercepower.activity.InputPayActivity;
import com.eldaria.commercepower.activity.PayH5Activity;
import com.eldaria.commercepower.activity.RechargeActivity;
import com.eldaria.commercepower.activity.RechargeChoiceActivity;
import com.eldaria.commercepower.activity.sqb.SqbActivity;
import com.eldaria.commercepower.activity.ZhuanZhangActivity;
import com.eldaria.commercepower.activity.integral.InputObjectActivityV2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/** Recharge and transfers. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTransferJobsTest extends MoneyJobsBase {


    @Test
    public void rechargeWithFeeShowsTheTotalAndPaysThroughTheJdPage() {
        // The logged-in user has role 10. The fee figures come from the consumption answer queued
        // next.
        TestLogin.logIn("u-1", "{\"UserId\":\"u-1\",\"RoleType\":\"10\"}");
        // ServiceCharge_2 of 2 is the fee the total line adds to the amount. ServiceCharge of 5
        // does not appear in the total.
        backend.answerEncrypted("/Index.asmx/GetConsumption_YearData_New",
                "{\"Code\":\"200\",\"Data\":{\"AllTotalAmount\":1000,\"CurrentConsumptionYear\":0,\"ServiceCharge\":5,\"ServiceCharge_2\":2}}");
        backend.answerEncrypted("/Index.asmx/InstantPayment",
                "{\"Code\":\"200\",\"Data\":{\"SerialNumber\":\"sn-9\",\"NotifyUrl\":\"http://pay.example/recharge\"}}");
        // The payment check answers "1", which the screen needs once it is restarted after the pay
        // page.
        backend.answerEncrypted("/Index.asmx/GetPaySingle", "{\"Code\":200,\"Data\":\"1\"}");
        RechargeChoiceActivity choice = Robolectric.buildActivity(RechargeChoiceActivity.class).setup().get();
        click(choice, R.id.ll_gkRecharge);
        // Built from the intent the choice screen started, so any extras it set reach
        // RechargeActivity.
        ActivityController<RechargeActivity> charger = Robolectric.buildActivity(RechargeActivity.class,
                shadowOf(choice).getNextStartedActivity()).setup();
        RechargeActivity recharge = charger.get();
        Waits.untilTrue(() -> text(recharge, R.id.tv_all).contains("1000"));

        // A click with an empty amount, and then one with 0, both leave the greater-than-zero
        // prompt as the field's hint. This shows 0 is refused like an empty field.
        click(recharge, R.id.btn_rechargeBalance);
        type(recharge, R.id.et_rechargeNum, "0");
        click(recharge, R.id.btn_rechargeBalance);
        assertEquals("请输入大于0的整数", ((EditText) recharge.findViewById(R.id.et_rechargeNum)).getHint().toString());

        type(recharge, R.id.et_rechargeNum, "100");
        // Typing 100 updates the total line straight away: 100 plus the fee of 2 gives 102.0, with
        // the fee shown as a double.
        assertEquals("总需支付：100+2.0=102.0", text(recharge, R.id.tv_rechargeSXF));
        ((RadioButton) recharge.findViewById(R.id.rb_rechargeJDPay)).setChecked(true);
        click(recharge, R.id.btn_rechargeBalance);
        Waits.untilTrue(() -> shadowOf(recharge).peekNextStartedActivity() != null);
        String body = MoneySteps.sent(backend, "/Index.asmx/InstantPayment");
        // The request carries the total "102" and the fee "2" as plain strings, not the 102.0
        // shown on screen.
        assertTrue(body, body.contains("\"102\"") && body.contains("\"2\""));
        PayH5Activity page = open(recharge, PayH5Activity.class);
        assertEquals("易宝充值", MoneySteps.title(page));

        // Pausing, stopping and restarting stands in for coming back from the pay page. With the
        // payment check answered, the screen finishes with RESULT_OK.
        charger.pause().stop().restart();
        Waits.untilTrue(recharge::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(recharge).getResultCode());
    }

    @Test
    public void transferHubChecksBalancesAndOpensTheTransferScreens() {
        // The stored user has role 10 and zero card balance and rights integral. The GetEntityUser
        // answer reports role 20 and card balance 30, so changes made by the reload can be seen.
        TestLogin.logIn("u-1", "{\"UserId\":\"u-1\",\"NickName\":\"小明\",\"ShopType\":\"0\",\"RoleType\":\"10\",\"CardBalance\":\"0\",\"RightsIntegral\":\"0\"}");
        backend.answerEncrypted("/Index.asmx/GetEntityUser",
                "{\"Code\":200,\"Data\":{\"UserId\":\"u-1\",\"NickName\":\"小明\",\"ShopType\":\"0\",\"RoleType\":\"20\",\"CardBalance\":\"30\",\"RightsIntegral\":\"0\"}}");
        backend.answerEncrypted("/api/user/getSqb", "{\"Code\":\"200\",\"Data\":{\"sqb\":5}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        click(main, R.id.tv_icon4);
        ZhuanZhangActivity hub = open(main, ZhuanZhangActivity.class);

        // Refused from the stored zero points, before the reload has finished.
        click(hub, R.id.ll_zz2);
        assertEquals("积分不足，无法转账", toast());
        // onResume reloads the user: role 20 may move 商权通, and the card balance is now 30
        Waits.untilTrue(() -> MoneySteps.sent(backend, "/Index.asmx/GetEntityUser") != null);
        Waits.untilTrue(() -> hub.findViewById(R.id.ll_zz4).getVisibility() == android.view.View.GONE);
        // This click needs the reloaded card balance of 30. The hub's own getSqb request carries
        // type "2", and sentWith searches the recorded bodies for it.
        click(hub, R.id.ll_zz3);
        Waits.untilTrue(() -> shadowOf(hub).peekNextStartedActivity() != null);
        // the mine tab asks too (type 6), maybe after the hub
        assertTrue(sentWith("/api/user/getSqb", "\"type\":\"2\""));
        assertEquals(SqbActivity.class.getName(), shadowOf(hub).getNextStartedActivity().getComponent().getClassName());

        click(hub, R.id.ll_zz1);
        // Peeking reads the type extra without consuming the intent, which is fetched again below.
        // This entry starts the V2 transfer screen with type 0.
        assertEquals(0, shadowOf(hub).peekNextStartedActivityForResult().intent.getIntExtra("type", -1));
        // the transfer screen returns OK once a transfer is made, and the hub closes with it
        Intent transfer = shadowOf(hub).getNextStartedActivityForResult().intent;
        assertEquals(InputObjectActivityV2.class.getName(), transfer.getComponent().getClassName());
        // A null data intent is enough, because only the result code decides whether the hub
        // closes.
        shadowOf(hub).receiveResult(transfer, Activity.RESULT_OK, null);
        assertTrue(hub.isFinishing());
    }

    @Test
    public void transferToAPhoneNumberSendsTheAmountAndPasswordAndClosesTheChain() {
        // A card balance of 5 and a rights balance of 80 make it visible which balance the amount
        // of 50 is checked against.
        TestLogin.logIn("u-1", "{\"UserId\":\"u-1\",\"Mobile\":\"13800000001\",\"CardBalance\":\"5\",\"RightsBalance\":\"80\"}");
        backend.answerEncrypted("/Index.asmx/GetEntityUserByMobile",
                "{\"Code\":\"200\",\"Data\":{\"UserId\":\"u-2\",\"NickName\":\"小红\",\"HeadIcon\":\"/h.png\"}}");
        backend.answerEncrypted("/Index.asmx/Transfer", "{\"Code\":\"200\",\"Message\":\"转账成功\"}");
        InputObjectActivity input = Robolectric.buildActivity(InputObjectActivity.class,
                new Intent().putExtra("type", 1)).setup().get();
        // An empty number and the user's own mobile are each refused with their own toast before
        // the valid number is typed.
        refuses(input, R.id.et_input, null, R.id.btn_inputNext, "手机号码不能为空");
        refuses(input, R.id.et_input, "13800000001", R.id.btn_inputNext, "不能转账到自己账户");
        type(input, R.id.et_input, "13900000002");
        click(input, R.id.btn_inputNext);

        // The payment screen is built from the started intent, so it gets the payee exactly as the
        // input screen passed it.
        Intent started = shadowOf(input).getNextStartedActivityForResult().intent;
        InputPayActivity pay = Robolectric.buildActivity(InputPayActivity.class, started).setup().get();
        // The payee name appears once the lookup by mobile has been answered.
        Waits.untilTrue(() -> "小红".equals(text(pay, R.id.tv_name)));
        // a 商权 transfer is held against the 商权 balance (80), not the 商权宝 one (5)
        type(pay, R.id.et_input, "50");
        click(pay, R.id.btn);
        // The password is entered after the pay click. The screen then sends Transfer and
        // finishes.
        enterPassword("654321");
        Waits.untilTrue(pay::isFinishing);
        String body = MoneySteps.sent(backend, "/Index.asmx/Transfer");
        // The body must hold the payee mobile, the amount "50" and the password entered.
        assertTrue(body, body.contains("13900000002") && body.contains("\"50\"") && body.contains("654321"));
        assertEquals("转账成功", toast());
        // The payment screen's own result code is handed back, and the input screen finishes with
        // RESULT_OK as well, closing the chain.
        shadowOf(input).receiveResult(started, shadowOf(pay).getResultCode(), null);
        assertTrue(input.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(input).getResultCode());

        // or to a friend from the friend list, who is paid from the 商权宝 or the 商权 account as picked
        backend.answerEncrypted("/Index.asmx/GetFriendsList",
                "{\"Code\":\"200\",\"Data\":[{\"UserId\":\"u-3\",\"NickName\":\"小刚\",\"Mobile\":\"13700000003\",\"HeadIcon\":\"/g.png\"}]}");
        InputFriendActivity friends = Robolectric.buildActivity(InputFriendActivity.class).setup().get();
        RecyclerView list = friends.findViewById(R.id.rv);
        Waits.untilTrue(() -> list.getChildCount() == 1);
        list.getChildAt(0).performClick();
        Intent toFriend = shadowOf(friends).getNextStartedActivityForResult().intent;
        // Picking a friend passes their UserId as the id extra and type 2.
        assertEquals("u-3", toFriend.getStringExtra("id"));
        assertEquals(2, toFriend.getIntExtra("type", -1));
        InputPayActivity payFriend = Robolectric.buildActivity(InputPayActivity.class, toFriend).setup().get();
        // With type 2 the account choice group is visible, and the name is shown from the intent.
        assertEquals(android.view.View.VISIBLE, payFriend.findViewById(R.id.rg_type).getVisibility());
        assertEquals("小刚", text(payFriend, R.id.tv_name));
    }

    @Test
    public void friendTransferFromTheRightsAccountIsHeldAgainstTheRightsBalance() {
        TestLogin.logIn("u-1", "{\"UserId\":\"u-1\",\"CardBalance\":\"5\",\"RightsBalance\":\"80\"}");
        backend.answerEncrypted("/Index.asmx/Transfer", "{\"Code\":\"200\",\"Message\":\"转账成功\"}");
        // Built directly with the extras the friend list sets, so no list or lookup is needed.
        InputPayActivity pay = Robolectric.buildActivity(InputPayActivity.class, new Intent().putExtra("type", 2)
                .putExtra("phone", "13700000003").putExtra("id", "u-3").putExtra("userName", "小刚")).setup().get();
        ((RadioButton) pay.findViewById(R.id.rb2)).setChecked(true);
        type(pay, R.id.et_input, "50");
        click(pay, R.id.btn);
        enterPassword("654321");
        Waits.untilTrue(pay::isFinishing);
        assertTrue(MoneySteps.sent(backend, "/Index.asmx/Transfer").contains("\"50\""));
    }
}
