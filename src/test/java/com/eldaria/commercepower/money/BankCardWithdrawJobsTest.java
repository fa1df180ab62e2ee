/*
 * Tests for settling money to bank cards and for managing payout accounts, each driving real
 * screens against a stubbed backend. @Before logs in a user with balances of 1000 and 900 and
 * answers the card list, the settlement request and the minimum settlement rate, type 8 with 100.
 * The user and shop settlement tests check amount rules, card choice and the request body. The
 * account tests list and delete accounts, and add a company account through password check, region
 * pickers and bank choice.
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.BankCardActivity;
import com.eldaria.commercepower.activity.BankCardGetPhoneCardActivity;
import com.eldaria.commercepower.activity.MyWithdrawalsActivity;
import com.eldaria.commercepower.activity.MyWithdrawalsActivity2;
import com.eldaria.commercepower.activity.ShopAdministrationActivity;
import com.eldaria.commercepower.activity.balance.NewWithdrawActivity;
import com.eldaria.commercepower.custom.ChooseCardDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Settlements to bank cards, and the payout accounts. */
@RunWith(RobolectricTestRunner.class)
public class BankCardWithdrawJobsTest extends MoneyJobsBase {

    /**
     * Balance 1000 and BalanceB 900; the shop settlement screen shows the latter as ¥900.0.
     */
    private static final String USER = "{\"UserId\":\"u-1\",\"NickName\":\"小明\",\"RealName\":\"王小明\",\"RoleType\":\"10\","
            + "\"ProvinceId\":\"44\",\"ShopType\":\"0\",\"Balance\":\"1000\",\"BalanceB\":\"900\",\"CardBalance\":\"0\"}";
    /**
     * Two accounts: a bank card labelled by bank name and last four digits, 中国工商银行(2222), and an
     * account whose number is an e-mail address.
     */
    private static final String CARDS = "{\"Code\":\"200\",\"Data\":{\"rows\":["
            + "{\"bankcardid\":\"c-1\",\"bankname\":\"中国工商银行\",\"cardnumber\":\"6222000011112222\",\"province\":\"广东省\",\"city\":\"广州市\",\"subbranch\":\"天河支行\"},"
            + "{\"bankcardid\":\"c-2\",\"bankname\":\"支付宝\",\"cardnumber\":\"ming@example.com\",\"province\":\"省\",\"city\":\"市\",\"subbranch\":\"支行\"}]}}";

    @Before
    public void logIn() {
        TestLogin.logIn("u-1", USER);
        backend.answerEncrypted("/Index.asmx/GetPageUserBankCard", CARDS);
        backend.answerEncrypted("/Index.asmx/WithdrawApplication", "{\"Code\":\"200\",\"Message\":\"已提交\"}");
        // as the login leaves it: the minimum settlement (type 8) among the rates
        backend.answerEncrypted("/Index.asmx/GetCommissionType", "{\"Code\":\"200\",\"Data\":[{\"CommissionType\":8,\"Commission\":\"100.00\"}]}");
        AppContext.initTypeEntity();
        // The minimum amount check reads this rate, so the test waits until it has loaded before
        // building any screen.
        Waits.untilTrue(() -> AppContext.getTypeEntity(8).getCommission().equals("100.00"));
    }

    @Test
    public void userSettlementChecksTheAmountOffersTheUpgradeOnceAndSettlesToTheChosenCard() {
        // The charge string "30|20|12" is expected to show as 20% on the user settlement screen.
        backend.answerEncrypted("/Index.asmx/GetMember_ServiceCharge", "{\"Code\":\"200\",\"Data\":\"30|20|12\"}");
        MyWithdrawalsActivity withdraw = Robolectric.buildActivity(MyWithdrawalsActivity.class, new Intent()
                .putExtra("I_MyWithdrawalsActivity_MODE", "I_USER_MODE").putExtra("returnMoney", "1000")).setup().get();
        Spinner cards = withdraw.findViewById(R.id.spinner);
        // Waits for both the card list and the rate, since the amount checks and card choice need
        // them.
        Waits.untilTrue(() -> cards.getCount() == 2 && text(withdraw, R.id.tv_myYJ).contains("20%"));
        assertEquals("中国工商银行(2222)", cards.getItemAtPosition(0));
        // Choosing row 1 makes the e-mail account the one the request must carry.
        cards.setSelection(1);

        // Empty input and "." both count as no amount.
        refuses(withdraw, R.id.et_yj, null, R.id.btn_tx, "请输入结算金额");
        refuses(withdraw, R.id.et_yj, ".", R.id.btn_tx, "请输入结算金额");
        // 50 is below the minimum of 100 from rate type 8; 150 is not a multiple of 100; 1100
        // exceeds returnMoney 1000.
        refuses(withdraw, R.id.et_yj, "50", R.id.btn_tx, "最低结算：100");
        refuses(withdraw, R.id.et_yj, "150", R.id.btn_tx, "结算金额为100的倍数");
        refuses(withdraw, R.id.et_yj, "1100", R.id.btn_tx, "结算余额不足");

        type(withdraw, R.id.et_yj, "200");
        // The first valid press shows the upgrade panel instead of settling; 200 is expected to
        // show 16 there.
        click(withdraw, R.id.btn_tx);
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.ll_withdrawals_layout).getVisibility());
        assertEquals("16", text(withdraw, R.id.tvRateG));
        click(withdraw, R.id.tv_cancel);
        // After cancelling, a second press goes straight to the password, so the panel is offered
        // once.
        click(withdraw, R.id.btn_tx);
        enterPassword("112233");
        Waits.untilTrue(withdraw::isFinishing);
        String body = MoneySteps.sent(backend, "/Index.asmx/WithdrawApplication");
        // The body must carry the chosen account, the amount "200" and the typed password.
        assertTrue(body, body.contains("ming@example.com") && body.contains("\"200\"") && body.contains("112233"));
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());
        assertEquals("结算成功", toast());
    }

    @Test
    public void shopSettlementFromShopAdministrationSettlesToTheCardShownOrTheOneChosen() {
        ShopAdministrationActivity shop = Robolectric.buildActivity(ShopAdministrationActivity.class).setup().get();
        click(shop, R.id.tv_shopWithdrawals);
        MyWithdrawalsActivity2 withdraw = open(shop, MyWithdrawalsActivity2.class);
        // The shop screen shows the shop balance, BalanceB 900, not the user balance.
        assertEquals("¥900.0", text(withdraw, R.id.tv_money));
        // The first card in the list is the one shown by default.
        Waits.untilTrue(() -> text(withdraw, R.id.tv_crad_name).contains("2222"));

        refuses(withdraw, R.id.et_yj, ".", R.id.btn_tx, "请输入结算金额");
        // the card shown is the one settled to, without opening the choice
        type(withdraw, R.id.et_yj, "300");
        click(withdraw, R.id.btn_tx);
        enterPassword("445566");
        Waits.untilTrue(withdraw::isFinishing);
        String body = MoneySteps.sent(backend, "/Index.asmx/WithdrawApplication");
        // A bank card is sent as its number plus province|city|subbranch joined with '|', along
        // with "1".
        assertTrue(body, body.contains("6222000011112222") && body.contains("广东省|广州市|天河支行") && body.contains("\"1\""));

        // Rebuilt from the same intent to check choosing another card from the dialog.
        MyWithdrawalsActivity2 again = Robolectric.buildActivity(MyWithdrawalsActivity2.class, withdraw.getIntent()).setup().get();
        Waits.untilTrue(() -> text(again, R.id.tv_crad_name).contains("2222"));
        click(again, R.id.tv_crad_name);
        ChooseCardDialog choose = (ChooseCardDialog) again.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ChooseCardDialog).findFirst().get();
        // Picking row 1 replaces the shown card with the account's bank name and number.
        choose.onItemClick(new View(again), 1);
        assertEquals("支付宝  (ming@example.com)", text(again, R.id.tv_crad_name));

        // with no card, settling asks for one
        backend.answerEncrypted("/Index.asmx/GetPageUserBankCard", "{\"Code\":\"200\",\"Data\":{\"rows\":[]}}");
        // Built after the empty list is registered, so settling finds no card and asks for one.
        MyWithdrawalsActivity2 none = Robolectric.buildActivity(MyWithdrawalsActivity2.class, withdraw.getIntent()).setup().get();
        Waits.settle();
        refuses(none, R.id.et_yj, "300", R.id.btn_tx, "请选择银行卡");
    }

    @Test
    public void payoutAccountsFromTheBalanceSettlementListAndDeleteAnAccount() {
        backend.answerEncrypted("/Index.asmx/DeleteUserBankCard", "{\"Code\":\"200\",\"Message\":\"删除成功\"}");
        NewWithdrawActivity balance = Robolectric.buildActivity(NewWithdrawActivity.class).setup().get();
        balance.getSupportActionBar().getCustomView().findViewById(R.id.ab_right_text).performClick();
        BankCardActivity accounts = open(balance, BankCardActivity.class);
        RecyclerView list = accounts.findViewById(R.id.rv);
        Waits.untilTrue(() -> list.getChildCount() == 2);
        // Bank numbers are masked to the last four digits; the e-mail account is shown as stored.
        assertEquals("**** **** **** 2222", ((android.widget.TextView) list.getChildAt(0).findViewById(R.id.cardNumber)).getText().toString());
        assertEquals("ming@example.com", ((android.widget.TextView) list.getChildAt(1).findViewById(R.id.cardNumber)).getText().toString());

        // Row 1's delete icon targets c-2; idling the looper lets the confirm fragment tagged
        // "delete" appear.
        list.getChildAt(1).findViewById(R.id.iv).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment confirm = (DialogFragment) accounts.getFragmentManager().findFragmentByTag("delete");
        assertTrue(((android.widget.TextView) confirm.getDialog().findViewById(R.id.tv_text)).getText().toString().startsWith("是否确认删除 支付宝"));
        confirm.getDialog().findViewById(R.id.btn_confirmDialog).performClick();
        // Idled again so the delete request and its toast are processed before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        Waits.untilTrue(() -> "删除成功".equals(toast()));
        assertTrue(MoneySteps.sent(backend, "/Index.asmx/DeleteUserBankCard").contains("\"c-2\""));

        accounts.getSupportActionBar().getCustomView().findViewById(R.id.ab_right_icon).performClick();
        // The add icon starts the add screen for a result with the request code 12290.
        assertEquals(12290, shadowOf(accounts).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void addingACompanyAccountChecksThePasswordAndTheNameAndSendsTheChosenBank() throws Exception {
        // Answered without encryption, unlike the other stubs, and the same path serves provinces
        // and cities.
        backend.answer("/Index.asmx/GetAreaList_areaId", "{\"Code\":200,\"Data\":[{\"Layer\":1,\"AreaId\":\"44\",\"AreaName\":\"广东省\"}]}");
        backend.answerEncrypted("/Index.asmx/PaymentVerification", "{\"ErrNum\":\"200\"}");
        backend.answerEncrypted("/Index.asmx/InsertUserBankCard", "{\"Code\":\"200\",\"Message\":\"添加成功\"}");
        BankCardActivity accounts = Robolectric.buildActivity(BankCardActivity.class).setup().get();
        accounts.getSupportActionBar().getCustomView().findViewById(R.id.ab_right_icon).performClick();
        Intent started = shadowOf(accounts).getNextStartedActivityForResult().intent;
        // the same path answers the provinces, then the cities of the province picked: the answer changes
        // once the provinces are answered, before the screen reads them
        ActivityController<BankCardGetPhoneCardActivity> adding = Robolectric.buildActivity(BankCardGetPhoneCardActivity.class, started);
        // Pausing the main looper keeps the screen from reading the province answer during create,
        // so it can be swapped for the city answer first.
        shadowOf(Looper.getMainLooper()).pause();
        adding.create();
        // Waits until the province request has been answered, so swapping in the city answer
        // cannot replace it.
        MoneySteps.awaitAnswer(backend, "/Index.asmx/GetAreaList_areaId");
        backend.answer("/Index.asmx/GetAreaList_areaId", "{\"Code\":200,\"Data\":[{\"Layer\":2,\"AreaId\":\"4401\",\"AreaName\":\"广州市\"}]}");
        BankCardGetPhoneCardActivity add = adding.start().resume().visible().get();
        Spinner cities = add.findViewById(R.id.spinner_bankcardCity);
        Waits.untilTrue(() -> cities.getCount() > 0);

        click(add, R.id.btn_bankcard1);
        // An empty password is refused before any verification request.
        assertEquals("交易不能为空", toast());
        type(add, R.id.et_bankcardMobile, "778899");
        click(add, R.id.btn_bankcard1);
        // A verified password reveals the card form.
        Waits.untilTrue(() -> add.findViewById(R.id.ll_bankCard0).getVisibility() == View.VISIBLE);
        assertTrue(MoneySteps.sent(backend, "/Index.asmx/PaymentVerification").contains("778899"));

        // The company tab adds a bank picker; index 2 must send 中国建设银行.
        click(add, R.id.tv_company_bank);
        ((Spinner) add.findViewById(R.id.id_combobox)).setSelection(2);
        type(add, R.id.et_bankcardNum, "6227000033334444");
        type(add, R.id.et_bankUserNme, "某某");
        // A two-character company name is refused as too short.
        refuses(add, R.id.et_khh, "越秀支行", R.id.btn_bankcard2, "公司名称过短");
        type(add, R.id.et_bankUserNme, "某某科技有限公司");
        click(add, R.id.btn_bankcard2);
        Waits.untilTrue(add::isFinishing);
        String body = MoneySteps.sent(backend, "/Index.asmx/InsertUserBankCard");
        assertTrue(body, body.contains("中国建设银行") && body.contains("广东省") && body.contains("广州市")
                && body.contains("越秀支行") && body.contains("6227000033334444"));
        // The add screen reports success through the InsertUserBankCard result extra.
        assertTrue(shadowOf(add).getResultIntent().getBooleanExtra("InsertUserBankCard", false));
        assertNotNull(toast());
    }
}
