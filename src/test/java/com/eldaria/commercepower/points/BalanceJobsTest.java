/*
 * Tests the 商权宝 balance account and its actions: the transfer list and its paging, moving
 * cash-back balance in, withdrawing to a bank card through either the Index.asmx or the
 * api/sqb_withdraw service, the withdraw records, and the failures that must close a loading
 * fragment. The helpers build on each other: account() logs in and opens BalanceActivity,
 * withdraw(cards) queues the card, fee and balance replies and opens NewWithdrawActivity from it,
 * and settleAmount drives the amount, the password alert and the main looper. logIn, backend, ok,
 * tap, next, sent and the other unqualified helpers are inherited.
 */
package com.eldaria.commercepower.points;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.BankCardGetPhoneCardActivity;
import com.eldaria.commercepower.activity.LoginActivity;
import com.eldaria.commercepower.activity.balance.BalanceActivity;
import com.eldaria.commercepower.activity.balance.InputBalanceActivity;
import com.eldaria.commercepower.activity.balance.NewWithdrawActivity;
import com.eldaria.commercepower.activity.balance.WithdrawBillActivity;
import com.eldaria.commercepower.activity.sqb.PaySqbActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;

/** J18 商权宝 account, J19 转入商权宝, J20 余额结算, J21 结算记录. */
@RunWith(RobolectricTestRunner.class)
public class BalanceJobsTest extends PointsJobsBase {

    /**
     * A single-card reply. The Index.asmx withdrawal joins province, city and branch with | and
     * the php service joins them with -, and the screen shows the bank name with the card's last
     * four digits.
     */
    static final String CARDS = "{\"Code\":\"200\",\"Data\":{\"rows\":[{\"bankname\":\"工商银行\",\"cardnumber\":\"6222000011112222\","
            + "\"province\":\"浙江\",\"city\":\"杭州\",\"subbranch\":\"西湖\"}]}}";

    /**
     * Logs in, then opens BalanceActivity with an explicit intent. Tests that need to be logged
     * out or logged in another way open the screen themselves instead.
     */
    private BalanceActivity account() {
        logIn();
        return open(BalanceActivity.class, new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class));
    }

    /** The withdraw screen with a card, the fees and the user's balances answered. */
    NewWithdrawActivity withdraw(String cards) {
        // All replies are queued before account() runs because the account and withdraw screens
        // send their requests as they start. The getSqb balance of 700 and the 1% service fee show
        // only after the third source is chosen.
        backend.answerEncrypted("/Index.asmx/GetPageUserBankCard", cards);
        ok("/Index.asmx/GetPresentationFee", "\"0|2|3\"").ok("/Index.asmx/GetMember_ServiceCharge", "\"10|5|2\"")
                .ok("/api/user/getSqb", "{\"sqb\":700}").ok("/api/sqb_withdraw/service", "\"1%\"");
        BalanceActivity account = account();
        tap(account, R.id.btn2);
        NewWithdrawActivity screen = next(account, NewWithdrawActivity.class);
        // Lets the start-up requests finish before the caller reads or taps the screen.
        Waits.settle();
        return screen;
    }

    /** Types the amount, taps 结算 and confirms the password in the alert. */
    static void settleAmount(Activity screen, String amount) {
        // Taps 结算, then fills the first EditText found anywhere in the alert's decor view with the
        // password and presses the positive button. Idling the main looper afterwards runs the
        // work that the click posted.
        type(screen, R.id.et_money, amount);
        tap(screen, R.id.btn);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        field(dialog.getWindow().getDecorView()).setText("123456");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the source row and lays out the list of sources that its popup shows. */
    private static RecyclerView sources(Activity screen) {
        tap(screen, R.id.rl_1);
        // Measuring and laying out the popup's list at 1000 by 1000 pixels gives the RecyclerView
        // the child views that the tests count and click.
        RecyclerView sources = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.recyclerView);
        sources.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        sources.layout(0, 0, 1000, 1000);
        return sources;
    }

    /**
     * Depth-first search that returns the first EditText found, or null when there is none. The
     * instanceof check sits in the loop condition, so a view that is neither an EditText nor a
     * ViewGroup returns null at once.
     */
    private static EditText field(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = field(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Fifteen entries of 5 make a full page at PageSize 15, which is why scrolling to the bottom
     * is expected to ask for PageIndex 2. The three action buttons are then tapped in turn, each
     * checked for the screen it starts.
     */
    @Test
    public void accountShowsTheBalanceAndTheTransfersAndOpensItsActions() {
        String entry = "{\"OperateValue\":5,\"Description\":\"转入\",\"CreateDate\":\"2026-01-01\"}";
        ok("/Index.asmx/TransferList", "{\"list\":[" + String.join(",", Collections.nCopies(15, entry)) + "]}");
        BalanceActivity screen = account();
        assertEquals("{\"UserId\":\"u-1\",\"PageSize\":15,\"PageIndex\":1}", sent("/TransferList"));
        Waits.untilTrue(() -> text(screen, R.id.tv_money).equals("500.000"));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Waits.untilTrue(() -> list.getAdapter().getItemCount() == 15);
        // a full page: the next one loads at the bottom
        Waits.settle();
        NestedScrollView scroll = screen.findViewById(R.id.nestedScrollView);
        // Scrolling to the child's measured height minus the viewport's height lands exactly at
        // the bottom; the settle above makes sure both heights have been measured.
        scroll.scrollTo(0, scroll.getChildAt(0).getMeasuredHeight() - scroll.getMeasuredHeight());
        Waits.untilTrue(() -> sent("/TransferList").endsWith("\"PageIndex\":2}"));
        int[] buttons = {R.id.btn, R.id.btn2, R.id.btn3};
        Class<?>[] screens = {InputBalanceActivity.class, NewWithdrawActivity.class, PaySqbActivity.class};
        // buttons and screens are parallel arrays: btn, btn2 and btn3 start the input, withdraw
        // and sqb pay screens, in that order.
        for (int i = 0; i < buttons.length; i++) {
            tap(screen, buttons[i]);
            nextIntent(screen, screens[i]);
        }
    }

    /**
     * The account lookup is sent with the user's own mobile. Tapping tv_all fills in the whole
     * 300.000 cash-back, which is sent as Balance 300.0 with TypeName 2 once the password dialog
     * is confirmed. The success panel layotu3 then shows and the screen closes on its own.
     */
    @Test
    public void cashBackIntoSqbSendsTheAmountAndShowsTheSuccessPanel() {
        backend.answerEncrypted("/Index.asmx/GetEntityUserByMobile", "{\"Code\":\"200\",\"Data\":{\"UserId\":\"u-1\",\"RealName\":\"张三\"}}")
                .answerEncrypted("/Index.asmx/InsertUserRelationTb_Balance", "{\"Code\":\"200\",\"Message\":\"转入成功\"}");
        BalanceActivity account = account();
        tap(account, R.id.btn);
        InputBalanceActivity screen = next(account, InputBalanceActivity.class);
        assertEquals("{\"Mobile\":\"13800000001\"}", sent("/GetEntityUserByMobile"));
        Waits.untilTrue(() -> text(screen, R.id.tv_jf_info).equals("300.000"));
        assertEquals("13800000001", text(screen, R.id.tv_phone));
        tap(screen, R.id.tv_all);
        tap(screen, R.id.btn);
        inDialog(screen, "verify", R.id.et_password, "123456", R.id.btn_confirmDialog);
        assertEquals("{\"UserId_old\":\"u-1\",\"Mobile_old\":\"13800000001\",\"Zf_Password\":\"123456\",\"Mobile_new\":\"13800000001\","
                + "\"Balance\":300.0,\"Description\":\"返现余额转入\",\"TypeName\":2}", sent("/InsertUserRelationTb_Balance"));
        Waits.untilTrue(() -> shown(screen, R.id.layotu3));
        assertEquals("返现余额转入成功", text(screen, R.id.tv_title2));
        // Idling the looper for four seconds runs the delayed close that follows the success
        // panel.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(screen.isFinishing());
    }

    /**
     * The Index.asmx path shows 500 for the default source and sends the card with WithdrawType 2.
     * On success it toasts the reply's message and finishes with RESULT_OK.
     */
    @Test
    public void withdrawFromSqbSendsTheCardAndAmountAndCloses() {
        backend.answerEncrypted("/Index.asmx/WithdrawApplication", "{\"Code\":\"200\",\"Message\":\"申请成功\"}");
        NewWithdrawActivity screen = withdraw(CARDS);
        assertEquals("500", text(screen, R.id.tv_cur_money));
        settleAmount(screen, "200");
        assertEquals("{\"UserId\":\"u-1\",\"OperateValue\":\"200\",\"SpliceMessage\":\"浙江|杭州|西湖\",\"BankName\":\"工商银行\","
                + "\"CardNumber\":\"6222000011112222\",\"Description\":\"未填写备注信息\",\"WithdrawPassword\":\"123456\",\"WithdrawType\":\"2\"}",
                sent("/WithdrawApplication"));
        Waits.untilTrue(screen::isFinishing);
        assertEquals("申请成功", toast());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /**
     * Header views are subtracted from the adapter count, so only the one record in the reply is
     * counted.
     */
    @Test
    public void withdrawRecordsShowTheTotalAndTheEntries() {
        backend.answerEncrypted("/Index.asmx/GetPageUserWithdraw", "{\"Code\":\"200\",\"Data\":{\"Allsum\":\"1200\",\"list\":["
                + "{\"Value\":\"100\",\"CreateDate\":\"d\",\"SZType\":\"1\",\"Mark\":\"1\",\"Description\":\"x\"}]}}");
        NewWithdrawActivity withdraw = withdraw(CARDS);
        tap(withdraw, R.id.btnBill);
        WithdrawBillActivity screen = next(withdraw, WithdrawBillActivity.class);
        assertEquals("{\"UserId\":\"u-1\",\"PageSize\":\"15\",\"PageIndex\":\"1\"}", sent("/GetPageUserWithdraw"));
        Waits.untilTrue(() -> text(screen, R.id.tv_accountMoney).equals("1200"));
        ListView list = screen.findViewById(R.id.lv_purchaseRecord);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount());
    }

    /**
     * An empty first page shows ll_empty, and after settling exactly one GetPageUserWithdraw
     * request has gone out, so an empty reply asks for no further page.
     */
    @Test
    public void emptyWithdrawRecordsShowTheEmptyTextAndAskForNoMore() {
        backend.answerEncrypted("/Index.asmx/GetPageUserWithdraw", "{\"Code\":\"200\",\"Data\":{\"Allsum\":\"0\",\"list\":[]}}");
        NewWithdrawActivity withdraw = withdraw(CARDS);
        tap(withdraw, R.id.btnBill);
        WithdrawBillActivity screen = next(withdraw, WithdrawBillActivity.class);
        Waits.untilTrue(() -> shown(screen, R.id.ll_empty));
        Waits.settle();
        assertEquals(1, backend.requests().stream().filter(r -> r.path.endsWith("/GetPageUserWithdraw")).count());
    }

    /**
     * refuses tries each amount in turn: empty, 150 (not a multiple of 100) and 600 (above the 500
     * balance). Picking the third source, at index 2, switches to the php service. Its 1% fee and
     * the 700 balance show, and its create body joins the address with - and adds AccountType and
     * RealName.
     */
    @Test
    public void withdrawChecksTheAmountAndSettlesSqtThroughThePhpService() {
        backend.answerEncrypted("/api/sqb_withdraw/create", "{\"Code\":\"200\",\"Message\":\"申请成功\"}");
        NewWithdrawActivity screen = withdraw(CARDS);
        refuses(screen, R.id.et_money, R.id.btn,
                new String[][]{{"", "请输入结算金额"}, {"150", "结算金额为100的倍数"}, {"600", "结算余额不足"}});
        RecyclerView sources = sources(screen);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(3, sources.getChildCount());
        assertTrue(sources.getChildAt(2).getBottom() <= popup.getHeight()); // 45dp rows: the last one fits the popup
        sources.getChildAt(2).performClick();
        assertEquals("1%", text(screen, R.id.tv_info4));
        assertEquals("700", text(screen, R.id.tv_cur_money));
        settleAmount(screen, "700");
        assertEquals("{\"UserId\":\"u-1\",\"OperateValue\":\"700\",\"SpliceMessage\":\"浙江-杭州-西湖\",\"BankName\":\"工商银行\","
                + "\"CardNumber\":\"6222000011112222\",\"Description\":\"未填写备注信息\",\"WithdrawPassword\":\"123456\",\"AccountType\":\"1\","
                + "\"RealName\":\"张三\"}", sent("/api/sqb_withdraw/create"));
        Waits.untilTrue(screen::isFinishing);
    }

    /**
     * While logged out, tapping the sqb row on the mine tab starts LoginActivity. After logIn()
     * the same tap starts BalanceActivity, so the login check runs at tap time.
     */
    @Test
    public void sqbAccountOpensFromMineOnlyWhenLoggedIn() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main, R.id.rb_mine);
        tap(main, R.id.llSqbLayout);
        nextIntent(main, LoginActivity.class);
        logIn();
        tap(main, R.id.llSqbLayout);
        nextIntent(main, BalanceActivity.class);
    }

    /**
     * With no cards, an amount of 200 is refused for lack of an account. Choosing the second
     * source, then the add entry in rl_2's popup, starts BankCardGetPhoneCardActivity for a
     * result. Even a RESULT_CANCELED return reloads the cards, after which the source title is 商权宝
     * and 200 settles with WithdrawType 2.
     */
    @Test
    public void withdrawWithoutACardAsksForOneAndReloadsTheCards() {
        NewWithdrawActivity screen = withdraw("{\"Code\":\"200\",\"Data\":{\"rows\":[]}}");
        refuses(screen, R.id.et_money, R.id.btn, new String[][]{{"200", "请选择到账账户"}});
        sources(screen).getChildAt(1).performClick(); // 商户余额, before a card is added
        tap(screen, R.id.rl_2);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_title).performClick();
        ShadowActivity.IntentForResult added = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BankCardGetPhoneCardActivity.class.getName(), added.intent.getComponent().getClassName());
        // Queued only after the empty reply was used, so that the reload triggered by the result
        // is the request that receives the card.
        backend.answerEncrypted("/Index.asmx/GetPageUserBankCard", CARDS);
        shadowOf(screen).receiveResult(added.intent, Activity.RESULT_CANCELED, null);
        Waits.untilTrue(() -> text(screen, R.id.tv_info3).equals("工商银行(2222)"));
        Waits.settle();
        assertEquals("商权宝", text(screen, R.id.tv_title));
        settleAmount(screen, "200");
        assertTrue(sent("/WithdrawApplication").endsWith("\"WithdrawType\":\"2\"}"));
    }

    /**
     * Only the fee reply is queued, so the withdraw screen's loads fail; the test waits for the
     * network toast and expects the loading fragment tagged 0 to be closed. Then, with everything
     * but WithdrawApplication queued, the settle request fails the same way and its loading must
     * be closed too.
     */
    @Test
    public void withdrawingClosesItsLoadingWhenTheUserInfoOrTheWithdrawalFails() {
        TestLogin.logIn("u-1", ME);
        ok("/Index.asmx/GetPresentationFee", "\"0|2|3\"");
        BalanceActivity account = open(BalanceActivity.class, new Intent(RuntimeEnvironment.getApplication(), BalanceActivity.class));
        tap(account, R.id.btn2);
        NewWithdrawActivity unloaded = next(account, NewWithdrawActivity.class);
        Waits.untilTrue(() -> ShadowToast.showedToast("网络异常，请稍后重试"));
        assertTrue(closed(unloaded, "0")); // the card list may fail first and close it before its add ran
        ShadowToast.reset();
        NewWithdrawActivity screen = withdraw(CARDS);
        settleAmount(screen, "200");
        Waits.untilTrue(() -> ShadowToast.showedToast("网络异常，请稍后重试"));
        assertTrue(closed(screen, ""));
    }

    /**
     * No GetEntityUserByMobile reply is queued, so the lookup fails. After settling, no fragment
     * tagged 0 is left on the input screen.
     */
    @Test
    public void cashBackIntoSqbClosesItsLoadingWhenTheAccountLookupFails() {
        BalanceActivity account = account();
        tap(account, R.id.btn);
        InputBalanceActivity screen = next(account, InputBalanceActivity.class);
        Waits.settle();
        assertEquals(null, screen.getFragmentManager().findFragmentByTag("0"));
    }
}
