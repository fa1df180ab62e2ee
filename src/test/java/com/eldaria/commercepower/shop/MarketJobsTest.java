/*
 * Exercises the business-circle screens against scripted encrypted answers. Each test scripts a
 * list answer and opens a screen, then waits until its RecyclerView adapter reaches an expected
 * row count. It then taps rows or header views and checks the extras of the next started activity,
 * or the exact body and host of the requests sent. A full page gets one extra footer row (100
 * search results give 101 rows, 25 category shops 26, 20 red-return shops 21). Tapping the footer
 * starts nothing and makes the list ask for the next page or report its end. Logged-out screens
 * send "default" as UserId.
 */
package com.eldaria.commercepower.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.H5Activity;
import com.eldaria.commercepower.activity.LoginActivity;
import com.eldaria.commercepower.activity.MyClassMarketActivity;
import com.eldaria.commercepower.activity.MyClassRedMarketActivity;
import com.eldaria.commercepower.activity.MyCollectionActivity;
import com.eldaria.commercepower.activity.RedMarketActivity;
import com.eldaria.commercepower.activity.RedShopDetailActivity;
import com.eldaria.commercepower.activity.ShopDetailActivity;
import com.eldaria.commercepower.activity.StoreSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The business circle (商圈): its home, search, category and red-return lists, favourites. */
@RunWith(RobolectricTestRunner.class)
public class MarketJobsTest extends ShopJobs {

    /**
     * Two shops: s-1 with ShopType 0, and s-2 with ShopType 1 plus a slogan and two pictures.
     * Lists open s-2 in RedShopDetailActivity with those extras and s-1 in ShopDetailActivity.
     */
    private static final String SHOPS = "{\"Code\":\"200\",\"Data\":{\"list\":[{\"UserId\":\"s-1\",\"ShopName\":\"甲店\",\"ShopType\":\"0\",\"coun\":0},"
            + "{\"UserId\":\"s-2\",\"ShopName\":\"乙店\",\"ShopType\":\"1\",\"Slogan\":\"好吃\",\"ShopPic1\":\"/l.jpg\",\"ShopPic2\":\"/b.jpg\",\"coun\":1}]}}";

    /**
     * Builds count shops with ids s-0 to s-(count-1), all ShopType 0, with a comma before every
     * entry but the first. For example, shops(25) ends with s-24, the row the category test opens
     * last.
     */
    private static String shops(int count) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < count; i++) {
            list.append(i == 0 ? "" : ",").append("{\"UserId\":\"s-").append(i).append("\",\"ShopName\":\"店").append(i).append("\",\"ShopType\":\"0\"}");
        }
        return "{\"Code\":\"200\",\"Data\":{\"list\":[" + list + "]}}";
    }

    private static RecyclerView list(Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.rv);
    }

    /**
     * The count is the adapter's, so a header or footer row counts as well as the shops.
     */
    private static int rows(Activity activity) {
        return list(activity).getAdapter().getItemCount();
    }

    private static Intent started(Activity from, Class<?> screen) {
        // There is no null check here, so a screen that started nothing fails with a
        // NullPointerException on getComponent rather than an assertion message.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private static View header(RedMarketActivity market, int id) {
        // The home list's row 0 is its header, holding the carousel, the category and red strips
        // and the "more" links.
        return row(list(market), 0).findViewById(id);
    }

    @Test
    public void circleHomeShowsItsStripsAndOpensShopsCategoriesAndSearch() {
        TestLogin.logIn("u-1", "{\"UserId\":\"u-1\"}");
        backend.answerEncrypted("/Index.asmx/GetRotateImageList", "{\"Code\":\"200\",\"Data\":[{\"ImageName\":\"活动\",\"ObjectValue\":\"http://www.mall.example/a\"}]}");
        backend.answerEncrypted("/Index.asmx/GetDataItemList", "{\"Code\":200,\"Data\":[{\"ItemDetailId\":\"c-1\",\"ItemName\":\"美食\"}]}");
        backend.answerEncrypted("/Index.asmx/GetHomeProduct", SHOPS);
        RedMarketActivity market = open(RedMarketActivity.class, null);
        // Three rows are the header plus the two shops. The two GetHomeProduct requests are the
        // Type 1 and Type 0 lists.
        Waits.untilTrue(() -> rows(market) == 3 && sent("/GetHomeProduct", 2).size() == 2);
        // the red-return (Type 1) and offline (Type 0) lists are asked for at once: their order at the backend is open
        assertEquals("{\"UserId\":\"u-1\",\"Type\":\"1\",\"Latitude\":\"0.0\",\"Precision\":\"0.0\"}", sent("/GetHomeProduct", 2).stream()
                .map(r -> r.body).filter(body -> body.contains("\"Type\":\"1\"")).findFirst().orElse(null));

        // Row 2 is s-2, which has ShopType 1, so it opens the red detail with all five extras. Row
        // 1 is s-1, which opens the plain detail.
        tapRow(list(market), 2);
        Intent red = started(market, RedShopDetailActivity.class);
        assertEquals("s-2 乙店 好吃 /l.jpg /b.jpg", red.getStringExtra("projectId") + " " + red.getStringExtra("name") + " "
                + red.getStringExtra("slogan") + " " + red.getStringExtra("logo") + " " + red.getStringExtra("img"));
        tapRow(list(market), 1);
        assertEquals("s-1", started(market, ShopDetailActivity.class).getStringExtra("projectId"));
        Waits.untilTrue(() -> ((RecyclerView) header(market, R.id.rv_red_circle)).getAdapter().getItemCount() == 2);
        // The red strip opens RedShopDetailActivity even for s-1, whose ShopType is 0.
        tapRow((RecyclerView) header(market, R.id.rv_red_circle), 0);
        assertEquals("s-1", started(market, RedShopDetailActivity.class).getStringExtra("projectId"));
        Waits.untilTrue(() -> ((RecyclerView) header(market, R.id.rv_head)).getAdapter().getItemCount() == 1);
        tapRow((RecyclerView) header(market, R.id.rv_head), 0);
        Intent category = started(market, MyClassMarketActivity.class);
        // The category strip is filled from GetDataItemList, whose answer carries Code as a
        // number. The category screen gets its id, its name and ShopType "default".
        assertEquals("c-1 美食 default", category.getStringExtra("sort_id") + " " + category.getStringExtra("name") + " " + category.getStringExtra("ShopType"));
        header(market, R.id.tv_redMore).performClick();
        assertEquals("1", started(market, MyClassRedMarketActivity.class).getStringExtra("ShopType"));
        header(market, R.id.tv_likeMore).performClick();
        assertEquals("线下商家", started(market, MyClassMarketActivity.class).getStringExtra("name"));

        ViewPager carousel = (ViewPager) header(market, R.id.vp_head_Auto);
        Waits.untilTrue(() -> carousel.getAdapter().getCount() == 1);
        // ViewPager builds its pages while measuring, so a fixed 1080x540 measure is needed before
        // getChildAt(0) returns the page.
        carousel.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(540, View.MeasureSpec.EXACTLY));
        carousel.getChildAt(0).performClick();
        Intent ad = started(market, H5Activity.class);
        assertEquals("http://www.mall.example/a 活动", ad.getStringExtra("url") + " " + ad.getStringExtra("title"));

        // A blank key starts no search screen; the next key, "火锅", is passed on as searchKey.
        market.etSearchGoods.setText(" ");
        market.etSearchGoods.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(market).getNextStartedActivity());
        market.etSearchGoods.setText("火锅");
        market.etSearchGoods.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("火锅", started(market, StoreSearchActivity.class).getStringExtra("searchKey"));
    }

    @Test
    public void searchFindsShopsAndSearchesAgain() {
        backend.answerEncrypted("/Index.asmx/SearchProduct", SHOPS);
        StoreSearchActivity search = open(StoreSearchActivity.class, new Intent().putExtra("searchKey", "火锅"));
        Waits.untilTrue(() -> rows(search) == 2);
        // Opening with a searchKey searches at once: first page of 100, UserId "default" since
        // nobody is logged in.
        assertEquals("{\"UserId\":\"default\",\"PageIndex\":\"1\",\"PageSize\":\"100\",\"ShopType\":\"default\",\"KeyWord\":\"火锅\","
                + "\"Latitude\":\"0.0\",\"Precision\":\"0.0\"}", sent("/SearchProduct", 1).get(0).body);
        tapRow(list(search), 1);
        assertEquals("s-2", started(search, RedShopDetailActivity.class).getStringExtra("projectId"));

        // An empty key sends no request, so the total stays at 2: the first search and the one for
        // "烧烤".
        search.etSearchGoods.setText("");
        search.etSearchGoods.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // A Code 500 answer has its Message shown as a toast and leaves the list with 0 rows.
        backend.answerEncrypted("/Index.asmx/SearchProduct", "{\"Code\":\"500\",\"Message\":\"没有找到\"}");
        search.etSearchGoods.setText("烧烤");
        search.etSearchGoods.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        toast("没有找到");
        assertEquals(2, sent("/SearchProduct", 2).size());
        assertEquals(0, rows(search));
    }

    @Test
    public void searchWithNothingFoundShowsNoRowsAndAsksForNoMore() {
        backend.answerEncrypted("/Index.asmx/SearchProduct", "{\"Code\":\"200\",\"Data\":{\"list\":[]}}");
        StoreSearchActivity search = open(StoreSearchActivity.class, new Intent().putExtra("searchKey", "火锅"));
        // The loading dialog tagged "" closing marks the empty answer as handled; no footer
        // appears, so no second page is asked for.
        Waits.untilTrue(() -> search.getFragmentManager().findFragmentByTag("") == null);
        assertEquals(0, rows(search));
        assertEquals(1, backend.requests().size());
    }

    @Test
    public void searchFooterRowOpensNothing() {
        backend.answerEncrypted("/Index.asmx/SearchProduct", shops(100));
        StoreSearchActivity search = open(StoreSearchActivity.class, new Intent().putExtra("searchKey", "火锅"));
        Waits.untilTrue(() -> rows(search) == 101);
        // Scrolling to position 100 binds the footer row before it is tapped.
        list(search).scrollToPosition(100);
        tapRow(list(search), 100);
        assertNull(shadowOf(search).getNextStartedActivity());
    }

    @Test
    public void categoryListPagesOnToItsEnd() {
        backend.answerEncrypted("/Index.asmx/GetDistributionList", shops(25));
        MyClassMarketActivity category = open(MyClassMarketActivity.class,
                new Intent().putExtra("sort_id", "c-1").putExtra("name", "美食").putExtra("ShopType", "default"));
        // 25 shops fill the page of 25, so a footer makes 26 rows.
        Waits.untilTrue(() -> rows(category) == 26);
        assertEquals("{\"UserId\":\"default\",\"SortId\":\"c-1\",\"PageIndex\":\"1\",\"PageSize\":\"25\",\"Latitude\":\"0.0\",\"Precision\":\"0.0\","
                + "\"ShopType\":\"default\"}", sent("/GetDistributionList", 1).get(0).body);
        // The category list goes to api.commerce.example, while the red-return list at ShopType 1
        // goes to api.mall.example.
        assertEquals("api.commerce.example", sent("/GetDistributionList", 1).get(0).host);
        // Page two is answered with Code 404: the footer tap then shows the at-end toast and the
        // footer is removed, leaving 25 rows.
        backend.answerEncrypted("/Index.asmx/GetDistributionList", "{\"Code\":\"404\"}");
        list(category).scrollToPosition(25);
        tapRow(list(category), 25);
        assertNull(shadowOf(category).getNextStartedActivity());
        tapRow(list(category), 24);
        toast("已经到底了");
        assertEquals(25, rows(category));
        assertEquals("s-24", started(category, ShopDetailActivity.class).getStringExtra("projectId"));
    }

    @Test
    public void redReturnListShowsBannersAndSlogans() {
        backend.answerEncrypted("/Index.asmx/GetDistributionList", SHOPS);
        MyClassRedMarketActivity red = open(MyClassRedMarketActivity.class,
                new Intent().putExtra("sort_id", "default").putExtra("name", "红返商圈").putExtra("ShopType", "1"));
        Waits.untilTrue(() -> rows(red) == 2);
        assertEquals("api.mall.example", sent("/GetDistributionList", 1).get(0).host);
        // Only the PageSize pair is cut out of the body by the regex: the red-return list asks for
        // pages of 20.
        assertEquals("\"PageSize\":\"20\"", sent("/GetDistributionList", 1).get(0).body.replaceAll(".*(\"PageSize\":\"\\d+\").*", "$1"));
        tapRow(list(red), 1);
        // The slogan "好吃" is shown with the "宣传语：" prefix.
        assertEquals("宣传语：好吃", ((TextView) row(list(red), 1).findViewById(R.id.tv_shopSlogan)).getText().toString());
        assertEquals("乙店", started(red, RedShopDetailActivity.class).getStringExtra("name"));
    }

    @Test
    public void redReturnListAsksForPageTwoAtItsLastRow() {
        backend.answerEncrypted("/Index.asmx/GetDistributionList", shops(20));
        MyClassRedMarketActivity red = open(MyClassRedMarketActivity.class,
                new Intent().putExtra("sort_id", "default").putExtra("name", "红返商圈").putExtra("ShopType", "1"));
        Waits.untilTrue(() -> rows(red) == 21);
        list(red).scrollToPosition(20);
        tapRow(list(red), 20);
        assertNull(shadowOf(red).getNextStartedActivity());
        // 20 shops fill a page of 20, so the footer tap sends a second request for PageIndex 2.
        assertTrue(sent("/GetDistributionList", 2).get(1).body.contains("\"PageIndex\":\"2\""));
    }

    @Test
    public void favouritesListAndToggleReloadIt() {
        TestLogin.logIn("u-1", "{\"UserId\":\"u-1\"}");
        backend.answerEncrypted("/Index.asmx/GetCollectionList", SHOPS);
        MyCollectionActivity favourites = open(MyCollectionActivity.class, null);
        Waits.untilTrue(() -> rows(favourites) == 2);
        // Favourites use the logged-in UserId and pages of 20.
        assertEquals("{\"UserId\":\"u-1\",\"PageIndex\":\"1\",\"PageSize\":\"20\",\"Latitude\":\"0.0\",\"Precision\":\"0.0\"}",
                sent("/GetCollectionList", 1).get(0).body);
        tapRow(list(favourites), 0);
        assertEquals("甲店", started(favourites, ShopDetailActivity.class).getStringExtra("name"));

        backend.answerEncrypted("/Index.asmx/ShopFavorites", "{\"Code\":\"200\",\"Message\":\"取消收藏\"}");
        // Unchecking row 1 (s-2) sends ShopFavorites with Type "1"; after the answer, the list is
        // reloaded, which is the second GetCollectionList request awaited below.
        row(list(favourites), 1).findViewById(R.id.cb_redchecked).performClick();
        toast("取消收藏");
        assertEquals("{\"UserId\":\"u-1\",\"ShopId\":\"s-2\",\"Type\":\"1\"}", sent("/ShopFavorites", 1).get(0).body);
        sent("/GetCollectionList", 2);
    }

    @Test
    public void favouriteWhenLoggedOutAsksForTheLogin() {
        backend.answerEncrypted("/Index.asmx/SearchProduct", SHOPS);
        StoreSearchActivity search = open(StoreSearchActivity.class, new Intent().putExtra("searchKey", "火锅"));
        Waits.untilTrue(() -> rows(search) == 2);
        // Nobody is logged in, so the favourite box starts LoginActivity and sends nothing: the
        // search stays the only request.
        row(list(search), 0).findViewById(R.id.cb_redchecked).performClick();
        started(search, LoginActivity.class);
        assertEquals(1, backend.requests().size());
    }

    @Test
    public void circleHomeClosesItsLoadingWhenTheNetworkFails() {
        TestLogin.logIn("u-1", "{\"UserId\":\"u-1\"}");
        // Nothing is scripted, so every home request goes unanswered; the loading dialog must
        // still be removed.
        RedMarketActivity market = open(RedMarketActivity.class, null);
        Waits.settle();
        assertNull(market.getFragmentManager().findFragmentByTag("loading"));
    }
}
