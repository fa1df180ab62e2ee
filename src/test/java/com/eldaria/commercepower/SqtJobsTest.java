/*
 * Walks the SQT flows from the mine tab or from the settlement screen, with the backend answering
 * each API path. Every test logs in as "u-2" first. It taps through the app's real views, and
 * Waits lets the network callbacks run on the main looper. It then asserts both the texts the user
 * sees and the request bodies the app sent. Balances show with three decimals and bill rows show a
 * sign, so the expected strings come from the answered numbers.
 */
package com.eldaria.commercepower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.eldaria.commercepower.activity.H5Activity;
import com.eldaria.commercepower.activity.BankCardGetPhoneCardActivity;
import com.eldaria.commercepower.activity.contribution.BaseBillFragmentActivity;
import com.eldaria.commercepower.activity.contribution.CBWithdrawBillActivity;
import com.eldaria.commercepower.activity.contribution.ContributionWithdrawActivity;
import com.eldaria.commercepower.activity.sqb.PaySqbActivity;
import com.eldaria.commercepower.activity.contribution.SqtActivity;
import com.eldaria.commercepower.activity.contribution.SqtFragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/** SQT (商权通): overview, its bills by type, the detail with buy buttons, settlement and its records. */
@RunWith(RobolectricTestRunner.class)
public class SqtJobsTest extends JobsTestBase {

    /**
     * This stored user has RoleType "20" and ShopType "0". The settlement-check test replaces it
     * with a RoleType "10" user.
     */
    private static final String USER = "{\"UserId\":\"u-2\",\"Mobile\":\"13800000002\",\"NickName\":\"小红\",\"RealName\":\"李红\",\"RoleType\":\"20\",\"ShopType\":\"0\"}";


    @Before
    public void logIn() {
        TestLogin.logIn("u-2", USER);
    }

    /**
     * The mine tab has to be selected before its views (the SQT icon, the bill rows, the detail
     * row) respond to clicks.
     */
    private static MainActivity mineTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        return main;
    }

    /**
     * A bill with balance 88.5 and two rows of +10 and -30. Three tests read it back as "88.500|",
     * "+10.000" and "-30.000".
     */
    private static final String BILL = "{\"Code\":\"200\",\"Data\":{\"sqb\":88.5,\"list\":[{\"remark\":\"释放\",\"create_time\":\"2026-02-01\",\"sqb\":10},{\"remark\":\"结算\",\"create_time\":\"2026-02-02\",\"sqb\":-30}]}}";

    @Test
    public void overviewListsEachKindAndARowOpensItsBill() {
        // The overview total 1234.5 is shown as "1234.500" and the 1000 entry as "1000.000". The
        // second entry has type 3.
        backend.answerEncrypted("/api/sqb/sqbList", "{\"Code\":\"200\",\"Data\":{\"total_sqb\":1234.5,\"sqb_list\":[{\"name\":\"推荐商权通\",\"sqb\":1000,\"type\":1},{\"name\":\"消费商权通\",\"sqb\":234.5,\"type\":3}]}}");
        backend.answerEncrypted("/api/sqb/sqbDetail", BILL);
        MainActivity main = mineTab();
        main.findViewById(R.id.tv_icon_mine_sqt).performClick();
        SqtActivity sqt = ShownTexts.opened(main, SqtActivity.class);
        Waits.untilTrue(() -> ShownTexts.of(sqt).contains("消费商权通"));
        assertTrue(ShownTexts.of(sqt), ShownTexts.of(sqt).contains("1234.500|") && ShownTexts.of(sqt).contains("推荐商权通|1000.000|"));

        ((RecyclerView) sqt.findViewById(R.id.recyclerView)).getChildAt(1).performClick();
        SqtFragmentActivity bill = ShownTexts.opened(sqt, SqtFragmentActivity.class);
        Waits.untilTrue(() -> ShownTexts.of(bill).contains("结算"));
        String shown = ShownTexts.of(bill);
        assertTrue(shown, shown.contains("消费商权通|88.500|") && shown.contains("释放|+10.000|2026-02-01|") && shown.contains("结算|-30.000|2026-02-02|"));
        assertTrue(sentWith("/api/sqb/sqbDetail", "\"type\":\"3\""));

        // btn2 stays on the overview and opens a web page whose url ends with the stored user's
        // id.
        sqt.findViewById(R.id.btn2).performClick();
        assertEquals("http://portal.example/sqb/entrust?user_id=u-2", shadowOf(sqt).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void exchangeCoinBillFromTheMineTab() {
        backend.answerEncrypted("/api/sqb/sqbDetail", BILL);
        MainActivity main = mineTab();
        main.findViewById(R.id.llSqbBill_Layout).performClick();
        // The mine tab's exchange-coin bill opens the same bill screen as the overview rows, but
        // it asks sqbDetail for type 6 and shows its own title.
        SqtFragmentActivity bill = ShownTexts.opened(main, SqtFragmentActivity.class);
        Waits.untilTrue(() -> ShownTexts.of(bill).contains("结算"));
        assertTrue(ShownTexts.of(bill).contains("兑换币账单|88.500|"));
        assertTrue(sentWith("/api/sqb/sqbDetail", "\"type\":\"6\""));
    }

    @Test
    public void sqtDetailFromTheMineTabShowsTheBalanceRowsAndBuyButtons() {
        backend.answerEncrypted("/api/sqb/sqbDetail", BILL);
        MainActivity main = mineTab();
        main.findViewById(R.id.llSqtLayout).performClick();
        // The SQT detail is reached through a different activity class but is built from the same
        // BILL answer. It sends the stored user id, and its buy buttons open the pay screen and a
        // web page.
        BaseBillFragmentActivity detail = ShownTexts.opened(main, BaseBillFragmentActivity.class);
        Waits.untilTrue(() -> ShownTexts.of(detail).contains("结算"));
        String shown = ShownTexts.of(detail);
        assertTrue(shown, shown.contains("商权通|88.500|") && shown.contains("释放|+10.000|2026-02-01|"));
        assertTrue(sentWith("/api/sqb/sqbDetail", "\"user_id\":\"u-2\""));

        detail.findViewById(R.id.btn).performClick();
        assertEquals(PaySqbActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        detail.findViewById(R.id.btn3).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://mall.example/sqb/entrust?user_id=u-2", web.getStringExtra("url"));
    }

    /**
     * The popup's list can fill after the view is created. Waiting for at least one child keeps
     * getChildAt(0) from returning null. The click then picks the first offered entry.
     */
    private static void tapFirstRowOfLatestPopup() {
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Waits.untilTrue(() -> ((ViewGroup) popup.getContentView().findViewById(R.id.recyclerView)).getChildCount() > 0);
        ((ViewGroup) popup.getContentView().findViewById(R.id.recyclerView)).getChildAt(0).performClick();
    }

    @Test
    public void settlementSendsTheAmountToTheChosenCardWithThePassword() {
        // The settlement screen loads the cards, the service charge, the balance and the fee, and
        // the final create call answers success. The balance 2500 is shown as "2500.000".
        backend.answerEncrypted("/Index.asmx/GetPageUserBankCard", "{\"Code\":\"200\",\"Data\":{\"rows\":[{\"bankname\":\"工商银行\",\"cardnumber\":\"6222020000001234\",\"province\":\"浙江\",\"city\":\"杭州\",\"subbranch\":\"西湖支行\"}]}}");
        backend.answerEncrypted("/Index.asmx/GetMember_ServiceCharge", "{\"Code\":\"200\",\"Data\":\"10|8|5\"}");
        backend.answerEncrypted("/api/user/getSqb", "{\"Code\":\"200\",\"Data\":{\"sqb\":2500}}");
        backend.answerEncrypted("/api/sqb_withdraw/service", "{\"Code\":\"200\",\"data\":\"5%\"}");
        backend.answerEncrypted("/api/sqb_withdraw/create", "{\"Code\":\"200\",\"Message\":\"申请成功\"}");
        ContributionWithdrawActivity withdraw = Robolectric.buildActivity(ContributionWithdrawActivity.class).setup().get();
        Waits.untilTrue(() -> ShownTexts.of(withdraw).contains("2500.000") && ShownTexts.of(withdraw).contains("工商银行"));
        // Only the last four digits of the card number are shown, in parentheses: "...1234" gives
        // "(1234)".
        assertTrue(ShownTexts.of(withdraw), ShownTexts.of(withdraw).contains("(1234)"));

        // rl_1 opens the source popup. A source has to be chosen before the amount passes the
        // balance check.
        withdraw.findViewById(R.id.rl_1).performClick();
        tapFirstRowOfLatestPopup();
        ((EditText) withdraw.findViewById(R.id.et_money)).setText("1000");
        withdraw.findViewById(R.id.btn).performClick();
        // Tapping the button with a valid amount opens an AlertDialog that asks for the withdraw
        // password. Its EditText has no known id, so it is found by walking the dialog's views.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText password = findEditText(dialog.getWindow().getDecorView());
        password.setText("654321");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The activity finishes only after the create answer arrives on an OkHttp thread and its
        // callback runs on the main looper.
        Waits.untilTrue(withdraw::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());
        // The create body carries the amount as typed, and SpliceMessage is the card's province,
        // city and subbranch joined with "-".
        assertTrue(sentWith("/api/sqb_withdraw/create", "\"OperateValue\":\"1000\",\"SpliceMessage\":\"浙江-杭州-西湖支行\",\"BankName\":\"工商银行\",\"CardNumber\":\"6222020000001234\""));
        assertTrue(sentWith("/api/sqb_withdraw/create", "\"WithdrawPassword\":\"654321\""));
    }

    /**
     * A depth-first search that returns the first EditText in child order, or null when the tree
     * has none.
     */
    private static EditText findEditText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEditText(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void settlementRecordsFromTheSettlementScreensIcon() {
        // The records screen gets two totals and two rows. Each row shows its money with a minus
        // sign, so "1000" appears as "-1000".
        backend.answerEncrypted("/api/sqb_withdraw/list", "{\"Code\":\"200\",\"Data\":{\"total_amount\":\"3000\",\"aggregate\":\"1200\",\"list\":[{\"create_time\":\"2026-03-01\",\"money\":\"1000\",\"status\":\"已到账\"},{\"create_time\":\"2026-03-05\",\"money\":\"200\",\"status\":\"审核中\"}]}}");
        ContributionWithdrawActivity withdraw = Robolectric.buildActivity(ContributionWithdrawActivity.class).setup().get();
        withdraw.getSupportActionBar().getCustomView().findViewById(R.id.ab_right_icon).performClick();
        CBWithdrawBillActivity records = ShownTexts.opened(withdraw, CBWithdrawBillActivity.class);
        Waits.untilTrue(() -> ShownTexts.of(records).contains("审核中"));
        String shown = ShownTexts.of(records);
        // Each total follows its label as a separate TextView, so the label and the number are
        // joined by "|".
        assertTrue(shown, shown.contains("可结算总额：|3000|") && shown.contains("已结算商权通：|1200|"));
        assertTrue(shown, shown.contains("已到账") && shown.contains("-1000") && shown.contains("2026-03-05"));
        // The first load asks for page "1" for the logged-in user.
        assertTrue(sentWith("/api/sqb_withdraw/list", "\"user_id\":\"u-2\",\"p\":\"1\""));
    }

    /**
     * This returns the latest toast of the whole run. When a tap shows no new toast the result is
     * an older toast, so callers read it only after taps that are known to raise one.
     */
    private static String tryToSettle(ContributionWithdrawActivity withdraw, String amount) {
        ((EditText) withdraw.findViewById(R.id.et_money)).setText(amount);
        withdraw.findViewById(R.id.btn).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void settlementChecksAmountCardAndBalanceHintsTheFeeOnceAndWantsThePassword() {
        // This overrides the @Before login with a RoleType "10" user that has no mobile number or
        // nickname.
        TestLogin.logIn("u-2", "{\"UserId\":\"u-2\",\"RealName\":\"李红\",\"RoleType\":\"10\"}");
        backend.answerEncrypted("/Index.asmx/GetPageUserBankCard", "{\"Code\":\"200\",\"Data\":{\"rows\":[]}}");
        backend.answerEncrypted("/Index.asmx/GetMember_ServiceCharge", "{\"Code\":\"200\",\"Data\":\"10|8|5\"}");
        backend.answerEncrypted("/api/user/getSqb", "{\"Code\":\"200\",\"Data\":{\"sqb\":500}}");
        ContributionWithdrawActivity withdraw = Robolectric.buildActivity(ContributionWithdrawActivity.class).setup().get();
        // The screen is settled only when the balance is shown, four requests have gone out and
        // the "loge" tag has logged. Only then can the checks run without a late callback changing
        // the fields.
        Waits.untilTrue(() -> ShownTexts.of(withdraw).contains("500.000") && backend.requests().size() == 4);
        Waits.untilTrue(() -> !ShadowLog.getLogsForTag("loge").isEmpty());
        Waits.settle();
        // The checks run in a fixed order. An empty amount fails first, then 150 fails because it
        // is not a multiple of 100, then 200 fails because no account has been chosen.
        assertEquals("请输入结算商权通", tryToSettle(withdraw, ""));
        assertEquals("结算商权通为100的倍数", tryToSettle(withdraw, "150"));
        assertEquals("请选择到账账户", tryToSettle(withdraw, "200"));

        // no card yet: the card field offers to add one, and coming back reloads the cards
        withdraw.findViewById(R.id.rl_2).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_title).performClick();
        Intent addCard = shadowOf(withdraw).getNextStartedActivity();
        assertEquals(BankCardGetPhoneCardActivity.class.getName(), addCard.getComponent().getClassName());
        backend.answerEncrypted("/Index.asmx/GetPageUserBankCard", "{\"Code\":\"200\",\"Data\":{\"rows\":[{\"bankname\":\"支付宝\",\"cardnumber\":\"li@example.com\"}]}}");
        shadowOf(withdraw).receiveResult(addCard, Activity.RESULT_OK, null);
        Waits.untilTrue(() -> ShownTexts.of(withdraw).contains("li@example.com"));
        Waits.settle();

        // An account is now chosen but the source is not. The source field is still empty and
        // shows only its hint, and 200 is refused as over the allowance.
        assertEquals("商权通额度不足", tryToSettle(withdraw, "200"));
        TextView source = withdraw.findViewById(R.id.tv_title);
        assertTrue(source.getText().length() == 0 && "请选择结算来源".contentEquals(source.getHint()));
        withdraw.findViewById(R.id.rl_1).performClick();
        tapFirstRowOfLatestPopup();
        // With the source chosen, the balance is 500, so 600 is refused.
        assertEquals("商权通额度不足", tryToSettle(withdraw, "600"));
        // The first valid attempt shows the fee hint layout, and its texts include "6" on its own.
        // After cancel, the next attempt skips the hint and opens the password dialog.
        tryToSettle(withdraw, "200");
        assertEquals(View.VISIBLE, withdraw.findViewById(R.id.ll_withdrawals_layout).getVisibility());
        assertTrue(ShownTexts.of(withdraw), ShownTexts.of(withdraw).contains("|6|"));
        withdraw.findViewById(R.id.tv_cancel).performClick();
        tryToSettle(withdraw, "200");
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(!sentWith("/api/sqb_withdraw/create", ""));
    }
}
