/*
 * Checks the money screens' refusals and failure paths: an unpaid Alipay payment, paying oneself,
 * missing extras, a missing stored user and failed or missing answers. Each test logs in its own
 * user first, and some store no user at all. Screens are built directly from intents, and the
 * toast shown last is what most checks read.
 */
package com.eldaria.commercepower.money;

import static com.eldaria.commercepower.money.MoneySteps.click;
import static com.eldaria.commercepower.money.MoneySteps.enterPassword;
import static com.eldaria.commercepower.money.MoneySteps.refuses;
import static com.eldaria.commercepower.money.MoneySteps.returnFrom;
import static com.eldaria.commercepower.money.MoneySteps.text;
import static com.eldaria.commercepower.money.MoneySteps.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.RadioButton;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.BankCardActivity;
import com.eldaria.commercepower.activity.BankCardGetPhoneCardActivity;
import com.eldaria.commercepower.activity.InputObjectActivity;
import com.eldaria.commercepower.activity.InputPayActivity;
import com.eldaria.commercepower.activity.PayActivity;
import com.eldaria.commercepower.activity.PayResultActivity;
import com.eldaria.commercepower.activity.PaymentActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The rules the money screens rest on: billing left unpaid, refusals, the logged-out path, failed answers. */
@RunWith(RobolectricTestRunner.class)
public class MoneyRulesTest extends MoneyJobsBase {

    /**
     * The payee's phone, shop name and amount are what the payment screen reads from its intent.
     */
    private static Intent shopLink(String shop, double money) {
        return new Intent().putExtra("phone", shop).putExtra("shopName", "小店").putExtra("money", money);
    }

    @Test
    public void alipayLeftUnpaidShowsAFailedPaymentAndTheShopPaymentStaysOpen() {
        TestLogin.logIn("u-1", "{\"UserId\":\"u-1\",\"CardBalance\":\"5\"}");
        backend.answerEncrypted("/Index.asmx/InstantPayment", "{\"Code\":\"200\",\"Data\":{\"PrivateKey\":\"app_id=1&sign=2\"}}");
        PaymentActivity2 pay = Robolectric.buildActivity(PaymentActivity2.class, shopLink("s-1", 30)).setup().get();
        // the card balance (5) is checked once the password is given
        ((RadioButton) pay.findViewById(R.id.rb_paygk)).setChecked(true);
        click(pay, R.id.btn_payBtn);
        enterPassword("123456");
        // The card balance of 5 is below the amount of 30, so the payment is refused after the
        // password.
        assertEquals("余额不足", toast());

        ((RadioButton) pay.findViewById(R.id.rb_payAli)).setChecked(true);
        click(pay, R.id.btn_payBtn);
        // The Alipay path ends by starting the result screen for a result; the wait lets the
        // payment answer arrive first.
        Waits.untilTrue(() -> shadowOf(pay).peekNextStartedActivityForResult() != null);
        PayResultActivity result = (PayResultActivity) returnFrom(pay, PayResultActivity.class);
        assertEquals("支付失败", text(result, R.id.tv_payResult));
        // The payment screen stays open after a failed payment, so the user can pay again.
        assertFalse(pay.isFinishing());

        PaymentActivity2 own = Robolectric.buildActivity(PaymentActivity2.class, shopLink("u-1", 30)).setup().get();
        ((RadioButton) own.findViewById(R.id.rb_payAli)).setChecked(true);
        // The payee phone matches the logged-in user's id, which is refused.
        refuses(own, R.id.et_payNum, "30", R.id.btn_payBtn, "不可以向自己付钱");

        PaymentActivity2 noAmount = Robolectric.buildActivity(PaymentActivity2.class, new Intent().putExtra("phone", "s-1")).setup().get();
        // Without a money extra the screen reports bad data and closes at once.
        assertEquals("数据异常", toast());
        assertTrue(noAmount.isFinishing());
    }

    @Test
    public void withoutAStoredUserTheTransferAndCardScreensAskForALoginAgain() {
        // A login with no user leaves no stored user for the screens to read.
        TestLogin.logIn("u-1", null);
        InputObjectActivity transfer = Robolectric.buildActivity(InputObjectActivity.class).setup().get();
        refuses(transfer, R.id.et_input, "13900000002", R.id.btn_inputNext, "用户信息获取失败，请重新登录");
        BankCardGetPhoneCardActivity card = Robolectric.buildActivity(BankCardGetPhoneCardActivity.class).setup().get();
        refuses(card, R.id.et_bankcardMobile, "778899", R.id.btn_bankcard1, "用户信息获取失败，请重新登录");
    }

    @Test
    public void failedAnswersAreToldAndAnUnknownPayeeClosesTheTransfer() {
        TestLogin.logIn("u-1", "{\"UserId\":\"u-1\",\"CardBalance\":\"5\"}");
        // no answer set: the stand-in refuses with 404
        BankCardActivity accounts = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        Waits.untilTrue(() -> "获取失败，刷新重试".equals(toast()));

        InputPayActivity pay = Robolectric.buildActivity(InputPayActivity.class,
                new Intent().putExtra("phone", "13900000009").putExtra("type", 0)).setup().get();
        // Nothing answers the payee lookup, so the transfer screen closes with this toast.
        Waits.untilTrue(pay::isFinishing);
        assertEquals("该账户不存在", toast());
        // The account list's failed fetch only shows a toast and keeps its screen open.
        assertFalse(accounts.isFinishing());

        // A code of 500 inside a normal answer is reported just like a failed request.
        backend.answerEncrypted("/Index.asmx/GetConsumption_YearData_New", "{\"Code\":\"500\"}");
        Robolectric.buildActivity(PayActivity.class).setup();
        Waits.untilTrue(() -> "获取失败".equals(toast()));
    }
}
