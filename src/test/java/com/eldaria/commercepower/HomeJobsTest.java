/*
 * Checks the home screens hosted by MainActivity under Robolectric: the current tab-0 home, and
 * two older homes added by hand into the main frame. Each test logs in a user (a shop owner or a
 * plain member), queues server replies and opens a home. It then taps controls and reads which
 * screen was started, with which extras and request code, or which toast was shown. next() drains
 * the activity's started-screen queue past permission intents, so reads must follow the taps in
 * order. Logged-out cases clear the stored user and expect the login screen instead.
 */
package com.eldaria.commercepower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.eldaria.commercepower.activity.H5Activity;
import com.eldaria.commercepower.activity.H5RedShopActivity;
import com.eldaria.commercepower.activity.LoginActivity;
import com.eldaria.commercepower.activity.PayActivity;
import com.eldaria.commercepower.activity.ReceivablesActivity;
import com.eldaria.commercepower.activity.RecommendActivity;
import com.eldaria.commercepower.activity.ScanCodeActivity;
import com.eldaria.commercepower.activity.ShopIncomeActivity;
import com.eldaria.commercepower.activity.UpVipActivity;
import com.eldaria.commercepower.activity.ZhuanZhangActivity;
import com.eldaria.commercepower.activity.balance.BalanceActivity;
import com.eldaria.commercepower.activity.contribution.ContributionActivity;
import com.eldaria.commercepower.activity.contribution.SqtActivity;
import com.eldaria.commercepower.activity.integral.Pay99Activity;
import com.eldaria.commercepower.activity.integral.PayActivityV2;
import com.eldaria.commercepower.a_network.URLConfig;
import com.eldaria.commercepower.fragment.HomeFragment;
import com.eldaria.commercepower.fragment.HomeFragmentV2;
import com.eldaria.commercepower.fragment.HomeFragmentV3;
import com.eldaria.commercepower.util.PhoneUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/**
 * Each test runs under Robolectric, using the backend and request() helpers from JobsTestBase.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest extends JobsTestBase {

    /**
     * Roles 20 and 50 with shop type 3 let this user reach the owner shortcuts; its nickname is
     * changed in one server reply to show that the stored user was replaced.
     */
    private static final String SHOP_OWNER = "{\"UserId\":\"u-1\",\"NickName\":\"小明\",\"Mobile\":\"13800000000\","
            + "\"RealName\":\"王明\",\"RoleType\":\"20\",\"DoleType\":\"50\",\"ShopType\":\"3\",\"EnCode\":\"E1\"}";
    /**
     * Roles 10 and 0 get the refusal toasts instead of screens.
     */
    private static final String PLAIN_MEMBER = "{\"UserId\":\"u-2\",\"RoleType\":\"10\",\"DoleType\":\"0\",\"ShopType\":\"0\"}";

    /**
     * Set again by each open method; next(), tap() and text() read from these.
     */
    private MainActivity main;
    private Fragment home;

    @Before
    public void freshProcess() {
        // This flag is static, so it is set before each test whatever an earlier test left in it.
        Constants.IsPhpLoginFlag = true;
    }

    private void openHome() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The cast fails the test if tab 0 holds a different home type.
        home = (HomeFragmentV3) main.getSupportFragmentManager().findFragmentByTag("tab0");
    }

    /** An old home (hosted by nothing) in MainActivity's frame, as the app would host it. */
    private void openOldHome(Fragment old) {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // commitNow attaches the fragment at once, so its views can be tapped straight away.
        main.getSupportFragmentManager().beginTransaction().add(R.id.fl_main, old, "old").commitNow();
        home = old;
    }

    private void tap(int id) {
        home.getView().findViewById(id).performClick();
        // Idling the main looper lets the work the click posted run before the test looks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String text(int id) {
        return ((TextView) home.getView().findViewById(id)).getText().toString();
    }

    /** The next screen started (started with or without a request code), past the system's permission dialog. */
    private ShadowActivity.IntentForResult next() {
        ShadowActivity.IntentForResult next = shadowOf(main).getNextStartedActivityForResult();
        // The queue gives null once it is empty, so a screen that was never started ends in a
        // NullPointerException here.
        while (next.intent.getComponent() == null) {
            next = shadowOf(main).getNextStartedActivityForResult();
        }
        return next;
    }

    private String nextScreen() {
        return next().intent.getComponent().getClassName();
    }

    private Intent opens(int id, Class<?> screen) {
        tap(id);
        Intent next = next().intent;
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private ShadowActivity.IntentForResult nextForResult(Class<?> screen, int requestCode) {
        ShadowActivity.IntentForResult next = next();
        assertEquals(screen.getName(), next.intent.getComponent().getClassName());
        // Codes from fragments carry high bits, so only the low 16 are compared, e.g. 11 for
        // RecommendActivity.
        assertEquals(requestCode, next.requestCode & 0xffff);
        return next;
    }

    private static View childWithTag(ViewGroup group, Object tag) {
        for (int i = 0; i < group.getChildCount(); i++) {
            // Banner pages are found by the tag holding their position, 0 for the first picture.
            if (tag.equals(group.getChildAt(i).getTag())) {
                return group.getChildAt(i);
            }
        }
        return null;
    }

    private static void enterPassword(MainActivity main, String password) {
        // The password dialog is a framework DialogFragment tagged verify; pending transactions
        // are run so that it is attached before its dialog is read.
        main.getFragmentManager().executePendingTransactions();
        android.app.Dialog dialog = ((android.app.DialogFragment) main.getFragmentManager().findFragmentByTag("verify")).getDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(password);
        dialog.findViewById(R.id.btn_confirmDialog).performClick();
    }

    @Test
    public void homeLoadsNoticesBannerGoodsAndTheLoggedInBalances() {
        TestLogin.logIn("u-1", SHOP_OWNER);
        // Each news description holds the notice text and its URL around a semicolon; clicking the
        // first notice opens the URL part, with the text as share content.
        backend.answer("/Index.asmx/GetAppIndex_News3", "{\"Code\":200,\"Data\":[{\"description\":\"新店开张;http://news.example/1\"},"
                + "{\"description\":\"周末活动;http://t.portal.example/2\"}]}");
        backend.answerEncrypted("/Index.asmx/GetRotateImageList", "{\"Code\":200,\"Data\":["
                + "{\"ImageName\":\"春\",\"ImageFilePath\":\"http://img.example/a.jpg\",\"ObjectValue\":\"http://a.example/spring\"},"
                + "{\"ImageName\":\"抢\",\"ImageFilePath\":\"http://img.example/b.jpg\",\"ObjectValue\":\"http://shop.market.example/sqb/rush/1\"}]}");
        // Goods types 1 and 2 fill two separate lists, here with 2 items and 1 item.
        backend.answer("/exchange/goods.php?act=recommendGoods&type=1&page=1&limit=6", "{\"Code\":\"200\",\"Data\":{\"list\":["
                + "{\"detail_url\":\"http://goods.example/1\",\"goods_name\":\"茶\",\"market_price\":\"9.9\"},"
                + "{\"detail_url\":\"http://goods.example/2\",\"goods_name\":\"米\",\"market_price\":\"5\"}]}}");
        backend.answer("/exchange/goods.php?act=recommendGoods&type=2&page=1&limit=6", "{\"Code\":\"200\",\"Data\":{\"list\":["
                + "{\"detail_url\":\"http://goods.example/3\",\"goods_name\":\"油\",\"market_price\":\"20\"}]}}");
        // The user reply carries a changed nickname, so the wait can tell that the stored user was
        // replaced.
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":200,\"Data\":" + SHOP_OWNER.replace("小明", "小明明") + "}");
        backend.answerEncrypted("/Index.asmx/GetConsumption_IntegralAll", "{\"Code\":200,\"Data\":{\"AllSum\":12.5,\"AllSum2\":3.25,\"AllSum3\":100}}");
        backend.answerEncrypted("/api/login/login", "{\"code\":200}");
        openHome();

        RecyclerView goods = home.getView().findViewById(R.id.mDtRv);
        RecyclerView hot = home.getView().findViewById(R.id.mSqbRv);
        ViewGroup marquee = home.getView().findViewById(R.id.marqueeView);
        ViewGroup banner = home.getView().findViewById(R.id.vp_homeFoot);
        // Waits until every load shows together: the balance text, both adapters, two notices, the
        // second banner page, the replaced nickname and the PHP login request.
        Waits.untilTrue(() -> "12.5".equals(text(R.id.home_jf)) && goods.getAdapter() != null && hot.getAdapter() != null
                && marquee.getChildCount() == 2 && childWithTag(banner, 1) != null
                && "小明明".equals(com.eldaria.commercepower.util.PhoneUtil.getUserInfo(main).getNickName())
                && backend.requests().stream().anyMatch(r -> r.path.equals("/api/login/login")));
        // AllSum, AllSum2 and AllSum3 go to the three balance texts, shown as 12.5, 3.25 and 100.
        assertEquals("3.25", text(R.id.tv_shouyi));
        assertEquals("100", text(R.id.tv_yue));
        // The balances start masked by a password transformation until the trade password is
        // accepted.
        assertTrue(((TextView) home.getView().findViewById(R.id.home_jf)).getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals(1, hot.getAdapter().getItemCount());
        Backend.Request user = request("/Index.asmx/GetEntityUser");
        assertTrue(user.body, user.body.contains("\"UserId\":\"u-1\""));
        Backend.Request news = request("/Index.asmx/GetAppIndex_News3");
        // The news request carries the news app key.
        assertTrue(news.body, news.body.contains("YOUR_NEWS_APP_KEY"));
        Backend.Request php = request("/api/login/login");
        // The PHP login sends the stored user id and mobile number.
        assertTrue(php.body, php.body.contains("\"user_id\":\"u-1\"") && php.body.contains("\"mobile\":\"13800000000\""));

        marquee.getChildAt(0).performClick();
        Intent notice = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), notice.getComponent().getClassName());
        assertEquals("http://news.example/1", notice.getStringExtra("url"));
        assertEquals("公告", notice.getStringExtra("title"));
        assertEquals("新店开张", notice.getStringExtra("shareContent"));
        assertTrue(notice.getBooleanExtra("isShowShareFlag", false));

        childWithTag(banner, 1).performClick();
        Intent rush = shadowOf(main).getNextStartedActivity();
        assertEquals(H5RedShopActivity.class.getName(), rush.getComponent().getClassName());
        // A banner link to the rush shop gets ?user_id= plus the user id appended and opens in the
        // shop page; the other picture opens in the plain web page with its image name as title.
        assertEquals("http://shop.market.example/sqb/rush/1?user_id=u-1", rush.getStringExtra("url"));
        childWithTag(banner, 0).performClick();
        Intent spring = shadowOf(main).getNextStartedActivity();
        assertEquals(H5Activity.class.getName(), spring.getComponent().getClassName());
        assertEquals("春", spring.getStringExtra("title"));

        // The second goods row opens its detail URL in the shop page.
        goods.getChildAt(1).performClick();
        Intent card = shadowOf(main).getNextStartedActivity();
        assertEquals(H5RedShopActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("http://goods.example/2", card.getStringExtra("url"));
    }

    @Test
    public void theEyeShowsTheBalancesOnlyAfterTheTradePasswordIsAccepted() {
        TestLogin.logIn("u-1", SHOP_OWNER);
        backend.answerEncrypted("/Index.asmx/PaymentVerification", "{\"ErrNum\":\"200\",\"ErrMsg\":\"ok\"}");
        openHome();
        TextView jf = home.getView().findViewById(R.id.home_jf);

        tap(R.id.iv_eye);
        // An empty trade password is stopped on the phone: a toast, and no verification request.
        enterPassword(main, "");
        assertEquals("交易密码不能为空！", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.requests().stream().noneMatch(r -> r.path.endsWith("PaymentVerification")));

        tap(R.id.iv_eye);
        enterPassword(main, "123456");
        // An accepted password removes the mask from the balance text.
        Waits.untilTrue(() -> !(jf.getTransformationMethod() instanceof PasswordTransformationMethod));
        Backend.Request verify = request("/Index.asmx/PaymentVerification");
        assertTrue(verify.body, verify.body.contains("\"UserId\":\"u-1\"") && verify.body.contains("123456"));

        // Tapping the eye while the balances are shown masks them again without asking.
        tap(R.id.iv_eye);
        assertTrue(jf.getTransformationMethod() instanceof PasswordTransformationMethod);

        // An ErrNum other than 200 shows ErrMsg as a toast and leaves the balances masked.
        backend.answerEncrypted("/Index.asmx/PaymentVerification", "{\"ErrNum\":\"500\",\"ErrMsg\":\"密码错误\"}");
        tap(R.id.iv_eye);
        enterPassword(main, "000000");
        Waits.untilTrue(() -> "密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertTrue(jf.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void shortcutsOpenTheirScreensForAShopOwner() {
        TestLogin.logIn("u-1", SHOP_OWNER);
        openHome();
        tap(R.id.ll_shoukuan);
        assertEquals(ShopIncomeActivity.class.getName(), nextScreen());
        tap(R.id.rl_dtscLayout);
        Intent disc = next().intent;
        // The discount row opens a page on URLConfig's sDisc URL.
        assertEquals(URLConfig.sDisc, disc.getStringExtra("url"));
        tap(R.id.tv_gotoSqbShop);
        Intent gift = next().intent;
        assertEquals(H5RedShopActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals(URLConfig.sGift, gift.getStringExtra("url"));
        tap(R.id.rl_tgzqLayout);
        // RecommendActivity is started for a result with code 11.
        nextForResult(RecommendActivity.class, 11);
        tap(R.id.rl_sqtLayout);
        assertEquals(SqtActivity.class.getName(), nextScreen());

        tap(R.id.ll_homeScan);
        // Without the camera permission, a warning toast shows and the permission is requested;
        // once it is granted, the same tap opens the scanner.
        assertEquals("相机权限被拒绝，可能发生会导致程序崩溃", ShadowToast.getTextOfLatestToast());
        assertEquals(Manifest.permission.CAMERA, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(R.id.ll_homeScan);
        assertEquals(ScanCodeActivity.class.getName(), nextScreen());
    }

    @Test
    public void theQuickMenuOpensAndItsEntriesStartTheirScreens() {
        TestLogin.logIn("u-1", SHOP_OWNER);
        openHome();
        tap(R.id.iv_add);
        // The plus icon shows the quick menu.
        assertEquals(View.VISIBLE, home.getView().findViewById(R.id.ll_addLayout).getVisibility());
        tap(R.id.tv_addLayout1);
        // Both receive entries open ReceivablesActivity with request code 10: type 1 for the first
        // entry and 0 for the third.
        assertEquals(1, nextForResult(ReceivablesActivity.class, 10).intent.getIntExtra("type", -1));
        tap(R.id.tv_addLayout3);
        assertEquals(0, nextForResult(ReceivablesActivity.class, 10).intent.getIntExtra("type", -1));
        tap(R.id.tv_addLayout2);
        nextForResult(RecommendActivity.class, 11);

        // checkActivities(true) makes Robolectric refuse intents that no installed activity
        // handles, so the two pay-app entries end in their install prompts.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        tap(R.id.tv_addLayout4);
        assertEquals("请安装微信", ShadowToast.getTextOfLatestToast());
        tap(R.id.tv_addLayout5);
        assertEquals("请安装支付宝", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void membersWithoutRightsAreToldAndLoggedOutUsersAreSentToLogin() {
        TestLogin.logIn("u-2", PLAIN_MEMBER);
        openHome();
        // A plain member is refused with a toast for the receive code, recommend and personal
        // receive entries, and no screen starts.
        tap(R.id.ll_shoukuan);
        assertEquals("开通超级及以上单位会员，才可使用收款码功能", ShadowToast.getTextOfLatestToast());
        tap(R.id.rl_tgzqLayout);
        assertEquals("请升级获取推荐功能", ShadowToast.getTextOfLatestToast());
        tap(R.id.tv_addLayout3);
        assertEquals("开通个人商户即可收款", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());

        // Clearing the user preferences and the saved user info leaves the app logged out.
        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().clear().commit();
        com.eldaria.commercepower.util.SharedPreferencesUtil.saveUserInfo(main, null);
        Waits.settle();
        // The count taken before reopening lets the check below look only at the new home's
        // requests; it waits for 5 of them, then settles.
        int asked = backend.requests().size();
        openHome();
        // logged out, the home asks for the public parts only
        Waits.untilTrue(() -> backend.requests().size() >= asked + 5);
        Waits.settle();
        // None of the new requests fetch the user or the balances.
        assertTrue(backend.requests().subList(asked, backend.requests().size()).stream()
                .noneMatch(r -> r.path.endsWith("GetEntityUser") || r.path.endsWith("GetConsumption_IntegralAll")));
        // Each of these controls sends a logged-out user to the login screen, as does
        // MainActivity's pay button.
        for (int id : new int[]{R.id.ll_shoukuan, R.id.ll_homeScan, R.id.rl_qedhLayout, R.id.tv_addLayout1, R.id.sdv_homeHead}) {
            tap(id);
            assertEquals(LoginActivity.class.getName(), nextScreen());
        }
        main.findViewById(R.id.btn_pay).performClick();
        assertEquals(LoginActivity.class.getName(), nextScreen());
        assertNotNull(home);
    }

    @Test
    public void theFirstHomesIconsStartTheirScreens() {
        TestLogin.logIn("u-1", SHOP_OWNER);
        backend.answerEncrypted("/Index.asmx/GetRotateImageList", "{\"Code\":200,\"Data\":["
                + "{\"ImageName\":\"春\",\"ImageFilePath\":\"/a.jpg\",\"ObjectValue\":\"http://a.example/spring\"}]}");
        backend.answer("/Index.asmx/GetAppIndex_News3", "{\"Code\":200,\"Data\":[{\"description\":\"新店开张;http://news.example/1\"}]}");
        // HomeFragment, the first home, is added into MainActivity's frame.
        openOldHome(new HomeFragment());
        opens(R.id.tv_icon0, PayActivity.class);
        opens(R.id.iv_homeScanBoo, PayActivity.class);
        tap(R.id.iv_homeScan);
        // The scan icon asks for the camera; answering GRANTED through the activity opens the
        // scanner.
        ShadowActivity.PermissionsRequest camera = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(camera.requestCode, camera.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(ScanCodeActivity.class.getName(), nextScreen());
        opens(R.id.tv_icon1, ShopIncomeActivity.class);
        opens(R.id.tv_icon2, ZhuanZhangActivity.class);
        opens(R.id.tv_icon3, UpVipActivity.class);
        opens(R.id.tv_icon4, RecommendActivity.class);
        // The shop icon's URL starts with the user id and a latitude.
        assertTrue(opens(R.id.tv_icon5, H5RedShopActivity.class).getStringExtra("url").startsWith("http://web.example/?userId=u-1&latitude="));
        opens(R.id.tv_icon7, Pay99Activity.class);
        opens(R.id.tv_icon8, PayActivityV2.class);
        assertTrue(opens(R.id.tv_icon9, H5RedShopActivity.class).getStringExtra("url").startsWith("http://web.example/shopDetail.html?"));
        // Three icons send a sign-in log, and each of types 4, 3 and 5 appears once, matched on
        // the exact JSON text.
        Waits.untilTrue(() -> backend.requests().stream().filter(r -> r.path.endsWith("GK_ManagementLimit_log")).count() == 3);
        for (String signIn : new String[]{"4", "3", "5"}) {
            assertTrue(signIn, backend.requests().stream().anyMatch(r -> r.path.endsWith("GK_ManagementLimit_log")
                    && r.body.contains("\"UserId\":\"u-1\",\"SignInType\":" + signIn)));
        }

        ViewGroup banner = home.getView().findViewById(R.id.vp_homeFoot);
        ViewGroup marquee = home.getView().findViewById(R.id.marqueeView);
        Waits.untilTrue(() -> childWithTag(banner, 0) != null && marquee.getChildCount() == 1);
        childWithTag(banner, 0).performClick();
        Intent spring = next().intent;
        assertEquals("http://a.example/spring", spring.getStringExtra("url"));
        assertEquals("春", spring.getStringExtra("title"));
        marquee.getChildAt(0).performClick();
        assertEquals("http://news.example/1", next().intent.getStringExtra("url"));

        // After switching to a user with role 0, the first icon refuses with a toast.
        TestLogin.logIn("u-3", "{\"UserId\":\"u-3\",\"RoleType\":\"0\"}");
        tap(R.id.tv_icon0);
        assertEquals("升级到中级会员才可以获得线下录单功能", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSecondHomesIconsAndPicturesStartTheirScreens() {
        TestLogin.logIn("u-1", SHOP_OWNER);
        // Links ending in uid= get the user id appended (pictures a and c); b is used as it
        // stands.
        backend.answerEncrypted("/Index.asmx/GetRotateImageListFirst", "{\"Code\":200,\"Data\":["
                + "{\"ImageFilePath\":\"/1.jpg\",\"ObjectValue\":\"http://m.example/a?uid=\",\"ImageSize\":\"1\"},"
                + "{\"ImageFilePath\":\"/2.jpg\",\"ObjectValue\":\"http://m.example/b\",\"ImageSize\":\"0\"},"
                + "{\"ImageFilePath\":\"/3.jpg\",\"ObjectValue\":\"http://m.example/c?uid=\",\"ImageSize\":\"1\"}]}");
        openOldHome(new HomeFragmentV2());
        opens(R.id.tv_homeScanBoo, BalanceActivity.class);
        opens(R.id.tv_icon0, PayActivity.class);
        opens(R.id.tv_icon1, ContributionActivity.class);
        assertEquals("http://chat.example/index/index/index/userid/u-1", opens(R.id.tv_icon2, H5Activity.class).getStringExtra("url"));
        tap(R.id.tv_icon4);
        nextForResult(RecommendActivity.class, 11);
        assertTrue(opens(R.id.tv_icon5, H5RedShopActivity.class).getStringExtra("url").startsWith("http://shop.example/?userId=u-1&latitude="));
        opens(R.id.tv_icon7, SqtActivity.class);
        assertEquals("https://www.mall.example/h5/index/index", opens(R.id.tv_icon8, H5RedShopActivity.class).getStringExtra("url"));
        assertEquals("https://www.mall.example/h5/index/index/area/gift", opens(R.id.tv_icon9, H5RedShopActivity.class).getStringExtra("url"));

        // The pictures get click listeners once the list arrives, so the wait watches the third
        // one.
        Waits.untilTrue(() -> home.getView().findViewById(R.id.iv_home3).hasOnClickListeners());
        assertEquals("http://m.example/a?uid=u-1", opens(R.id.iv_home1, H5RedShopActivity.class).getStringExtra("url"));
        assertEquals("http://m.example/b", opens(R.id.iv_home2, H5RedShopActivity.class).getStringExtra("url"));

        RuntimeEnvironment.getApplication().getSharedPreferences("user", 0).edit().clear().commit();
        // With the stored user cleared, the gift icon and the third picture open the login screen.
        opens(R.id.tv_icon9, LoginActivity.class);
        opens(R.id.iv_home3, LoginActivity.class);
    }

    @Test
    public void theHomesKeepTheStoredUserWhenTheServerAnswersNoUser() {
        TestLogin.logIn("u-1", SHOP_OWNER);
        // A 500 reply with null data must not replace the stored user.
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":500,\"Data\":null}");
        openHome();
        request("/Index.asmx/GetEntityUser");
        Waits.settle();
        assertNotNull(PhoneUtil.getUserInfo(main));
        // The owner's receive shortcut still opens, showing that the stored roles were kept.
        opens(R.id.ll_shoukuan, ShopIncomeActivity.class);

        // the old homes, over a new home that asks for the user too
        openOldHome(new HomeFragmentV2());
        ((HomeFragmentV2) home).onRefresh();
        // After each old home refreshes, the user must still be stored.
        Waits.settle();
        assertNotNull(PhoneUtil.getUserInfo(main));
        opens(R.id.ll_shoukuan, ShopIncomeActivity.class);
        openOldHome(new HomeFragment());
        ((HomeFragment) home).onRefresh();
        Waits.settle();
        assertNotNull(PhoneUtil.getUserInfo(main));
    }

    @Test
    public void theSecondHomesPicturesStartNothingWhenThereAreNone() {
        TestLogin.logIn("u-1", SHOP_OWNER);
        // An empty picture list leaves the pictures without links.
        backend.answerEncrypted("/Index.asmx/GetRotateImageListFirst", "{\"Code\":200,\"Data\":[]}");
        openOldHome(new HomeFragmentV2());
        request("/Index.asmx/GetRotateImageListFirst");
        Waits.settle();
        tap(R.id.iv_home1);
        // Tapping the first picture starts no screen.
        assertEquals(null, shadowOf(main).getNextStartedActivityForResult());
    }
}
