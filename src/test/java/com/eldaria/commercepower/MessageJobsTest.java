/*
 * Robolectric tests drive the message tab of the main screen, its two sub-lists, the search screen
 * and the message web page, against a backend whose answers are set per path before each screen
 * opens. Setup logs in user u-1 and answers the article, message-list and member-message paths.
 * openMessages builds MainActivity, taps the message button, idles the main looper and returns the
 * sub-fragment whose "mark" argument equals the tab asked for. Each test then waits for rows to
 * appear, checks the request bodies the screen sent, and taps rows to check the intents it starts.
 */
package com.eldaria.commercepower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.eldaria.commercepower.activity.H5RedShopActivity;
import com.eldaria.commercepower.activity.MsgWebActivity;
import com.eldaria.commercepower.activity.SearchMsgActivity;
import com.eldaria.commercepower.a_network.URLConfig;
import com.eldaria.commercepower.fragment.MessageFragment;
import com.eldaria.commercepower.fragment.MessageSubmenuFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.Backend;
import cn.sharesdk.onekeyshare.OnekeyShare;

@RunWith(RobolectricTestRunner.class)
public class MessageJobsTest extends JobsTestBase {

    /**
     * Set only by openMessages, so any test that reads it must open the messages first.
     */
    private MainActivity main;

    /**
     * Runs before each test; a test replaces one of these answers by answering the same path again
     * before it opens the screen, as the system, empty and search tests do.
     */
    @Before
    public void answerMessages() {
        TestLogin.logIn("u-1", null);
        // One article with id n1; its head becomes the first row, and its id feeds the detail and
        // share links checked later.
        backend.answerEncrypted("/api/article/index", "{\"Data\":[{\"NewsId\":\"n1\",\"FullHead\":\"开业公告\","
                + "\"ContentTitle\":\"欢迎\",\"ImageUrl\":\"http://img.example/n1.jpg\"}]}");
        // a last page (no "200"): the list asks for no further page
        backend.answerEncrypted("/Index.asmx/GetMessageList", "{\"Code\":\"0\",\"Data\":{\"list\":[{\"NewsId\":\"n2\",\"FullHead\":\"系统升级\"}]}}");
        // One member message whose content is shown by the system tab and whose URL is opened with
        // the user id appended.
        backend.answerEncrypted("/Index.asmx/GetMember_MessageInfo", "{\"Code\":\"0\",\"Data\":{\"list\":["
                + "{\"MessageContent\":\"您有新订单\",\"MessageUrl\":\"http://order.example/1\"}]}}");
    }

    /**
     * tab is matched against each child fragment's "mark" argument: 0 gives the article and
     * message list, 1 the member messages.
     */
    private MessageSubmenuFragment openMessages(int tab) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_message).performClick();
        // Lets the fragment work started by the click finish, so the "tab3" fragment and its
        // children exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        MessageFragment messages = (MessageFragment) main.getSupportFragmentManager().findFragmentByTag("tab3");
        for (Fragment f : messages.getChildFragmentManager().getFragments()) {
            if (f.getArguments().getInt("mark") == tab) {
                return (MessageSubmenuFragment) f;
            }
        }
        // Fails the test with the missing tab number instead of returning null to the caller.
        throw new AssertionError("no tab " + tab);
    }

    /**
     * index counts laid-out child views, not adapter items, so a row of zero height still takes an
     * index.
     */
    private static String row(RecyclerView list, int index) {
        return ((TextView) list.getChildAt(index).findViewById(R.id.tv_p1)).getText().toString();
    }

    @Test
    public void messageTabListsArticlesAndMessagesAndOpensTheirPages() {
        MessageSubmenuFragment news = openMessages(0);
        assertEquals("消息", ((TextView) main.findViewById(R.id.toolbar_title)).getText().toString());
        android.support.design.widget.TabLayout tabs = main.findViewById(R.id.tl_message);
        assertEquals("系统消息", tabs.getTabAt(1).getText().toString());
        RecyclerView list = news.recyclerView;
        // Three children: the article, a zero-height row, then the system message.
        Waits.untilTrue(() -> list.getChildCount() == 3);
        assertEquals("开业公告", row(list, 0));
        assertEquals(0, list.getChildAt(1).getHeight()); // the hidden "more" row between them takes no space
        assertEquals("系统升级", row(list, 2));
        assertEquals(View.GONE, news.llEmpty.getVisibility());
        Waits.untilTrue(() -> sentWith("/api/article/index", "{\"p\":\"1\",\"type\":\"1\"}"));
        Backend.Request more = request("/Index.asmx/GetMessageList");
        // The whole body is the failure message, so a mismatch shows what was sent; the list asks
        // with the user id, page size 50 and the tab title.
        assertTrue(more.body, more.body.contains("\"UserId\":\"u-1\"") && more.body.contains("\"PageSize\":\"50\"")
                && more.body.contains("\"MarkTitle\":\"消息\""));

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(MsgWebActivity.class.getName(), detail.getComponent().getClassName());
        // The detail link is URLConfig.sArticle1 followed by the article id and the user id: for
        // n1 and u-1 that is sArticle1 + "n1&user_id=u-1".
        assertEquals(URLConfig.sArticle1 + "n1&user_id=u-1", detail.getStringExtra("linkUrl"));
        assertEquals("开业公告", detail.getStringExtra(Constants.I_MSG_SHARE_TITLE));
        list.getChildAt(2).performClick();
        // A message row builds its link from its own NewsId, n2, rather than from sArticle1.
        assertEquals("http://www.msgapi.example/News/Detail/n2", shadowOf(main).getNextStartedActivity().getStringExtra("linkUrl"));

        // The share icon on the article row hands the same title and link that the detail page got
        // to OnekeyShare, whose lastShown keeps the last share opened.
        list.getChildAt(0).findViewById(R.id.iv_fx).performClick();
        assertEquals("开业公告", OnekeyShare.lastShown.title);
        assertEquals(URLConfig.sArticle1 + "n1&user_id=u-1", OnekeyShare.lastShown.url);
    }

    @Test
    public void systemTabListsMessagesOpensTheirLinkAndARefreshDoesNotRepeatThem() {
        // a full page of articles, which this tab can't show, doesn't keep it from its messages
        backend.answerEncrypted("/api/article/index", "{\"Data\":[" + String.join(",", java.util.Collections.nCopies(20, "{\"NewsId\":\"n1\"}")) + "]}");
        MessageSubmenuFragment system = openMessages(1);
        RecyclerView list = system.recyclerView;
        // Both conditions are awaited together, so the row count is read only once the empty view
        // is hidden.
        Waits.untilTrue(() -> list.getChildCount() == 1 && system.llEmpty.getVisibility() == View.GONE);
        assertEquals("您有新订单", row(list, 0));
        Backend.Request asked = request("/Index.asmx/GetMember_MessageInfo");
        assertTrue(asked.body, asked.body.contains("\"UserId\":\"u-1\"") && asked.body.contains("\"PageIndex\":\"1\""));

        list.getChildAt(0).performClick();
        Intent link = shadowOf(main).getNextStartedActivity();
        assertEquals(H5RedShopActivity.class.getName(), link.getComponent().getClassName());
        // The user id is appended to MessageUrl as a "?userId=" query.
        assertEquals("http://order.example/1?userId=u-1", link.getStringExtra("url"));

        // The refresh is called directly; the wait holds until a second member-message request is
        // recorded and the spinner has stopped.
        system.onRefresh();
        Waits.untilTrue(() -> backend.requests().stream().filter(r -> r.path.endsWith("GetMember_MessageInfo")).count() == 2
                && !system.swipeRefreshLayout.isRefreshing());
        // Runs the posted list update before counting, so a count of 1 shows the refreshed page
        // replaced the old row instead of adding to it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void anEmptyTabSaysSo() {
        backend.answerEncrypted("/Index.asmx/GetMember_MessageInfo", "{\"Code\":\"0\",\"Data\":{\"list\":[]}}");
        MessageSubmenuFragment system = openMessages(1);
        request("/Index.asmx/GetMember_MessageInfo");
        Waits.untilTrue(() -> system.llEmpty.getVisibility() == View.VISIBLE);
        // The empty text names system messages, matching the tab that was opened.
        assertEquals("暂无系统消息", system.tvEmpty.getText().toString());
    }

    @Test
    public void searchFindsMessagesByKeywordAndAnEmptyKeywordAsksNothing() {
        // Two results for the keyword; the second has no content title.
        backend.answerEncrypted("/Index.asmx/SerchMessage", "{\"Code\":\"200\",\"Data\":{\"list\":["
                + "{\"NewsId\":\"n5\",\"FullHead\":\"会员日\",\"ContentTitle\":\"八折\"},{\"NewsId\":\"n6\",\"FullHead\":\"会员周\"}]}}");
        openMessages(0);
        // The toolbar's next button starts the search screen, which is then built from that same
        // intent.
        main.findViewById(R.id.toolbar_next).performClick();
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchMsgActivity.class.getName(), open.getComponent().getClassName());
        SearchMsgActivity search = Robolectric.buildActivity(SearchMsgActivity.class, open).setup().get();
        View empty = search.findViewById(R.id.ll_empty);
        // Before any keyword is typed, the empty view and its tip show.
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("暂无相关数据", ((TextView) search.findViewById(R.id.tv_emptyTips)).getText().toString());

        ((EditText) search.findViewById(R.id.edit_text)).setText("会员");
        // Advances the main looper clock 800 ms, so a search delayed after typing has run before
        // the rows are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
        RecyclerView list = search.findViewById(R.id.rv_fragmentRecord);
        Waits.untilTrue(() -> list.getChildCount() == 2);
        assertEquals(View.GONE, empty.getVisibility());
        assertEquals("会员周", row(list, 1));
        Backend.Request asked = request("/Index.asmx/SerchMessage");
        // The keyword goes in MsgTitle, with page 1.
        assertTrue(asked.body, asked.body.contains("\"MsgTitle\":\"会员\"") && asked.body.contains("\"PageIndex\":\"1\""));

        list.getChildAt(0).performClick();
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals("http://www.news-portal.example/News/Detail/n5", detail.getStringExtra("linkUrl"));
        // The row's content title becomes the share content extra of the detail page.
        assertEquals("八折", detail.getStringExtra("I_MSG_SHARE_CONTENT"));

        // Requests are counted only after everything has settled, so a late search request can't
        // be mistaken for one caused by clearing.
        Waits.settle();
        int before = backend.requests().size();
        search.findViewById(R.id.iv_clear).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, empty.getVisibility());
        // Clearing the keyword and waiting one second shows the empty view again and sends no
        // request.
        assertEquals(before, backend.requests().size());
    }

    @Test
    public void messagePageLoadsItsLinkCountsTheClickAndShares() {
        // Builds the intent a message row would send: link, news id, share title, share content
        // and a relative image path.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MsgWebActivity.class)
                .putExtra("linkUrl", "http://www.msgapi.example/News/Detail/n2").putExtra("I_NEWS_ID", "n2")
                .putExtra(Constants.I_MSG_SHARE_TITLE, "系统升级").putExtra("I_MSG_SHARE_CONTENT", "今晚")
                .putExtra(Constants.I_MSG_SHARE_IMGURL, "/img/n2.jpg");
        MsgWebActivity page = Robolectric.buildActivity(MsgWebActivity.class, start).setup().get();
        assertEquals("http://www.msgapi.example/News/Detail/n2", shadowOf((WebView) page.findViewById(R.id.full_webview)).getLastLoadedUrl());
        // Opening the page records a click by sending the news id to GetClicks.
        assertTrue(request("/Index.asmx/GetClicks").body.contains("\"NewsId\":\"n2\""));
        WebView web = page.findViewById(R.id.full_webview);
        // A weixin: scheme link is claimed by the client (true) and not loaded, so the last loaded
        // URL stays the detail page.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "weixin://dl/business"));
        assertEquals("http://www.msgapi.example/News/Detail/n2", shadowOf(web).getLastLoadedUrl());
        page.getSupportActionBar().getCustomView().findViewById(R.id.ab_right_icon).performClick();
        assertEquals("系统升级", OnekeyShare.lastShown.title);
        // The shared URL is not the loaded link: it keeps the same detail path for n2 under a
        // different host.
        assertEquals("http://www.commerce.example/News/Detail/n2", OnekeyShare.lastShown.url);

        // Opened with no extras, the page reports that it could not get the information.
        Robolectric.buildActivity(MsgWebActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgWebActivity.class)).setup();
        assertEquals("获取信息失败", ShadowToast.getTextOfLatestToast());
    }
}
