/*
 * Checks the account statement and bill screens: each tab's total, its rows, the empty case, the
 * user's balances and the settlement lists. Every test logs in the same user and answers the user
 * fetch; each test then sets the list answers it needs before building the screen. Tab fragments
 * are collected with pages, either from the account screen or from a bare host activity that a
 * single bill fragment is added to. Rows are read through the list's own adapter with rows, so the
 * header that every list carries is skipped.
 */
package com.eldaria.commercepower.money;

import static com.eldaria.commercepower.money.MoneySteps.click;
import static com.eldaria.commercepower.money.MoneySteps.open;
import static com.eldaria.commercepower.money.MoneySteps.text;
import static com.eldaria.commercepower.money.MoneySteps.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.BankCardAddActivity;
import com.eldaria.commercepower.activity.ChinaCardBussinessBalanceActivity;
import com.eldaria.commercepower.activity.MyAccountActivity;
import com.eldaria.commercepower.activity.homebill.HomeBillActivity;
import com.eldaria.commercepower.fragment.AccountVPFragment;
import com.eldaria.commercepower.fragment.BillFragment;
import com.eldaria.commercepower.fragment.BillVPFragment;
import com.eldaria.commercepower.fragment.WithdrawBillFragment;
import com.eldaria.commercepower.fragment.WithdrawBillVPFragment;
import com.eldaria.commercepower.util.PhoneUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Account statements and bills. */
@RunWith(RobolectricTestRunner.class)
public class AccountBillJobsTest extends MoneyJobsBase {

    /**
     * CardBalance 12.5 and Balance 3 are the values the bill tabs show; the second test replaces
     * only the card balance.
     */
    static final String USER = "{\"UserId\":\"u-1\",\"NickName\":\"小明\",\"ShopType\":\"0\",\"RoleType\":\"10\",\"CardBalance\":\"12.5\","
            + "\"Balance\":\"3\",\"CardIntegral\":\"1\",\"RightsIntegral\":\"2\"}";
    /**
     * Two rows that differ in SZType and Mark, so every sign and state branch is hit once; Allsum
     * 300 is the tab total.
     */
    private static final String TWO_ROWS = "{\"Code\":\"200\",\"Data\":{\"Allsum\":\"300\",\"list\":["
            + "{\"CreateDate\":\"2026-01-02\",\"Value\":\"100\",\"SZType\":\"0\",\"Mark\":\"0\",\"Description\":\"消费\"},"
            + "{\"CreateDate\":\"2026-01-03\",\"Value\":\"200\",\"SZType\":\"1\",\"Mark\":\"2\",\"Description\":\"结算\"}]}}";

    @Before
    public void logIn() {
        TestLogin.logIn("u-1", USER);
        // A default answer; a test may answer the same path again with its own user.
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":200,\"Data\":" + USER + "}");
    }

    /** The texts of a list's rows (under its header), as the list's adapter draws them. */
    private static List<String> rows(ListView list, int id) {
        List<String> texts = new ArrayList<>();
        // Starting at the header count skips header views; getView is called with no view to
        // reuse, so every row is inflated fresh.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
            texts.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * Collects every child fragment of each top-level fragment, plus any top-level fragment of
     * that type itself. Children are cast without checking, so every child must be of that type,
     * and the tests rely on the manager's order to match the tabs from left to right.
     */
    private static <F extends Fragment> List<F> pages(AppCompatActivity activity, Class<F> type) {
        List<F> pages = new ArrayList<>();
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            for (Fragment child : f.getChildFragmentManager().getFragments()) {
                pages.add(type.cast(child));
            }
            if (type.isInstance(f)) {
                pages.add(type.cast(f));
            }
        }
        return pages;
    }

    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // commitNow attaches the fragment at once; idling the looper then runs the work it posted,
        // such as creating its pager pages, before pages() looks for them.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return host;
    }

    @Test
    public void accountStatementFromTheMineTabShowsEachTabsTotalAndRows() {
        backend.answerEncrypted("/Index.asmx/GetPageUserConsumption", TWO_ROWS);
        backend.answerEncrypted("/Index.asmx/GetPageUserWithdraw", "{\"Code\":\"200\",\"Data\":{\"Allsum\":\"0\",\"list\":[]}}");
        backend.answerEncrypted("/Index.asmx/GetPageUserAccountsDetail", TWO_ROWS);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        click(main, R.id.tv_icon2);
        MyAccountActivity account = open(main, MyAccountActivity.class);
        List<AccountVPFragment> tabs = pages(account, AccountVPFragment.class);
        assertEquals(3, tabs.size());
        // Tabs 0 and 2 get TWO_ROWS, so a count of 3 is the header plus both rows.
        Waits.untilTrue(() -> tabs.get(0).listView.getAdapter().getCount() == 3 && tabs.get(2).listView.getAdapter().getCount() == 3);
        assertEquals("个人消费：", text(account, R.id.tv_accountTilte));
        // Each title is a prefix chosen by SZType joined to the row's Description.
        assertEquals("[国卡余额：消费, 商权余额：结算]", rows(tabs.get(0).listView, R.id.tv_title).toString());
        assertEquals("[100, 200]", rows(tabs.get(2).listView, R.id.tv_money).toString());
        // an empty first page shows the empty text and asks for no more
        Waits.untilTrue(() -> tabs.get(1).llEmpty.getVisibility() == View.VISIBLE);
        assertEquals("暂无已结算余额记录", tabs.get(1).tvEmpty.getText().toString());
        // A count of 1 is the header alone.
        assertEquals(1, tabs.get(1).listView.getAdapter().getCount());
        // Only one withdraw request is expected, and the check is that it carries the first page
        // index as "1".
        assertTrue(MoneySteps.sent(backend, "/Index.asmx/GetPageUserWithdraw").contains("\"1\""));
    }

    @Test
    public void billTabsShowTheFetchedUsersBalancesAndStoreTheUser() {
        // Overrides the login's answer so the bill tab shows the fetched card balance of 40
        // instead of the stored 12.5.
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":200,\"Data\":" + USER.replace("12.5", "40") + "}");
        backend.answerEncrypted("/Index.asmx/GetPageUserAccountsDetail", TWO_ROWS);
        backend.answerEncrypted("/Index.asmx/GetPageUserIntegral", TWO_ROWS);
        AppCompatActivity host = host(new BillFragment());
        List<BillVPFragment> tabs = pages(host, BillVPFragment.class);
        assertEquals(3, tabs.size());
        Waits.untilTrue(() -> tabs.get(0).listView.getAdapter().getCount() == 3 && tabs.get(2).listView.getAdapter().getCount() == 3);
        // each tab asks for the user itself: the middle tab's answer too has come
        Waits.settle();
        // The card balance of 40 is drawn with two decimals as 40.00, while the middle tab shows
        // Balance exactly as sent.
        assertEquals("40.00", ((TextView) tabs.get(0).getView().findViewById(R.id.tv_accountMoney1)).getText().toString());
        assertEquals("3", ((TextView) tabs.get(1).getView().findViewById(R.id.tv_yue_Money)).getText().toString());
        assertEquals("3.00", ((TextView) tabs.get(2).getView().findViewById(R.id.tv_accountMoney1)).getText().toString());
        // SZType 0 draws a plus sign and SZType 1 a minus.
        assertEquals("[+100, -200]", rows(tabs.get(0).listView, R.id.tv_money).toString());
        // The fetched user was written back to the store, so the stored card balance is now 40.
        assertEquals("40", PhoneUtil.getUserInfo(host).getCardBalance());
    }

    @Test
    public void billTabsShowZeroForAUserWithoutBalances() {
        // The user has only an id, so every balance is missing.
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":200,\"Data\":{\"UserId\":\"u-1\"}}");
        backend.answerEncrypted("/Index.asmx/GetPageUserAccountsDetail", TWO_ROWS);
        backend.answerEncrypted("/Index.asmx/GetPageUserIntegral", TWO_ROWS);
        List<BillVPFragment> tabs = pages(host(new BillFragment()), BillVPFragment.class);
        Waits.untilTrue(() -> tabs.get(0).listView.getAdapter().getCount() == 3 && tabs.get(2).listView.getAdapter().getCount() == 3);
        Waits.settle();
        // Missing balances are drawn as 0.00 rather than left blank.
        assertEquals("0.00", ((TextView) tabs.get(0).getView().findViewById(R.id.tv_accountMoney1)).getText().toString());
        assertEquals("0.00", ((TextView) tabs.get(2).getView().findViewById(R.id.tv_accountMoney1)).getText().toString());
    }

    @Test
    public void settlementRecordsShowTheStateOfEachSettlementAndTheSqbTotal() {
        // The first tab reads the withdraw list, and the second reads the sqb list from its own
        // path.
        backend.answerEncrypted("/Index.asmx/GetPageUserWithdraw", TWO_ROWS);
        backend.answerEncrypted("/api/sqb_withdraw/list", "{\"Code\":\"200\",\"Data\":{\"aggregate\":\"88\",\"list\":["
                + "{\"create_time\":\"2026-01-05\",\"money\":\"10\",\"status\":\"审核中\"}]}}");
        AppCompatActivity host = host(new WithdrawBillFragment());
        List<WithdrawBillVPFragment> tabs = pages(host, WithdrawBillVPFragment.class);
        assertEquals(2, tabs.size());
        // Tab 0 has a header plus two rows, tab 1 a header plus its one row.
        Waits.untilTrue(() -> tabs.get(0).listView.getAdapter().getCount() == 3 && tabs.get(1).listView.getAdapter().getCount() == 2);
        // Each state text comes from the row's Mark: 0 and 2 give the two states asserted here.
        assertEquals("[处理中, 结算成功]", rows(tabs.get(0).listView, R.id.tv_title).toString());
        // The sqb tab's total is the answer's aggregate, not a sum of its rows.
        assertEquals("88", ((TextView) tabs.get(1).getView().findViewById(R.id.tv_accountMoney1)).getText().toString());
        // An sqb row's money is drawn with a minus sign, so 10 shows as -10.
        assertEquals("[-10]", rows(tabs.get(1).listView, R.id.tv_money).toString());
        // The sqb request names the user with user_id instead of UserId.
        assertTrue(MoneySteps.sent(backend, "/api/sqb_withdraw/list").contains("\"user_id\":\"u-1\""));
    }

    @Test
    public void lifeBillFromTheMineTabShowsItsTitle() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        click(main, R.id.tv_icon_mine_im);
        assertEquals("账单", title(open(main, HomeBillActivity.class)));
    }

    @Test
    public void chinaCardRechargeShowsItsTitle() {
        assertEquals("国卡充值", title(Robolectric.buildActivity(ChinaCardBussinessBalanceActivity.class).setup().get()));
    }

    @Test
    public void bankCardAddStubShowsItsToolbarAndDoesNothingOnNext() {
        BankCardAddActivity add = Robolectric.buildActivity(BankCardAddActivity.class).setup().get();
        assertEquals("添加", text(add, R.id.toolbar_title));
        click(add, R.id.tv_next);
        // After tapping next the screen stays open.
        assertTrue(!add.isFinishing());
    }
}
