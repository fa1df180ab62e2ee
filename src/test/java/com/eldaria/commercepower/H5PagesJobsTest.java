/*
 * Drives the app's in-app web pages under Robolectric and checks what each page does with the
 * links it is asked to follow: command links in the app's own scheme start payment, help, share,
 * dial or camera screens, while plain web links load in place. Each test logs a user in with
 * TestLogin, queues canned server replies on the inherited backend before the action that triggers
 * them, follows a link through the page's WebViewClient, then reads the started screen from the
 * activity's queue with next(). The ID check goes through photograph(), which waits for the check
 * request and the camera launch; the test then feeds back a camera result and a stubbed OCR
 * reading to see what is uploaded and saved. Toasts, request bodies and the loading dialog's
 * fragment tag are how outcomes are observed.
 */
package com.eldaria.commercepower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.eldaria.commercepower.activity.H5Activity;
import com.eldaria.commercepower.activity.H5RedShopActivity;
import com.eldaria.commercepower.activity.HelpActivity;
import com.eldaria.commercepower.activity.gift.PayGiftActivity;
import com.eldaria.commercepower.activity.PaymentActivity;
import com.eldaria.commercepower.activity.PaymentActivity2;
import com.eldaria.commercepower.activity.php.PaymentActivityByPhp;
import com.eldaria.commercepower.activity.vip.PaymentActivityCard;
import com.eldaria.commercepower.fragment.H5RedShopFragment;
import com.eldaria.commercepower.ocr.FileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.concurrent.atomic.AtomicReference;

import backend.Backend;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * backend and request() come from JobsTestBase; each test runs against Robolectric's simulated
 * Android framework.
 */
@RunWith(RobolectricTestRunner.class)
public class H5PagesJobsTest extends JobsTestBase {

    /** A card link whose last value (the card's money) is empty. */
    private static final String BAD_CARD = "commercepower://goToCard=s-1=%E5%B0%8F%E5%BA%97=58.5=r-9=card/done=g-1=2=1=";
    /** An entity link whose last value (the page to go back to) is empty. */
    private static final String BAD_ENTITY = "commercepower://goToEntity=s-1=%E5%B0%8F%E5%BA%97=58.5=r-9=";
    /**
     * The logged-in user for all but the last test; its EnCode E1 is what the ID photo upload
     * request is later checked to carry.
     */
    private static final String USER = "{\"UserId\":\"u-1\",\"EnCode\":\"E1\",\"RoleType\":\"20\",\"DoleType\":\"50\"}";


    /** What the page's web view does with a link the page follows. */
    private static boolean follow(WebView webView, String link) {
        // Asks the page's own WebViewClient as the web view would: true means the page handled the
        // link itself and nothing is loaded, false means the web view loads it.
        return shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, link);
    }

    /** The next screen started, with or without a request code (-1). */
    private static ShadowActivity.IntentForResult next(Activity activity) {
        // Takes the screen off the shadow's queue, so each call moves on to the next one; it gives
        // null once nothing is left.
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    private static String started(Activity activity) {
        // Throws a NullPointerException when no screen was started, so it is used only where one
        // must be.
        return next(activity).intent.getComponent().getClassName();
    }

    /** Follows the ID check link; the camera it opens. */
    private ShadowActivity.IntentForResult photograph(H5RedShopActivity page) {
        // Counting requests first lets the wait tell the new real-name check apart from earlier
        // ones; with 2 already sent, it waits for a third.
        int asked = backend.requests().size();
        follow(page.webView, "commercepower://gotoIdentification");
        // peek leaves the camera intent in the queue so next() below can still take it; the wait
        // needs both the new request and the launch.
        Waits.untilTrue(() -> backend.requests().size() > asked && shadowOf(page).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult camera = next(page);
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // Started by the activity itself, the code is 102 as it stands; the tab's fragment
        // produces a code that has to be masked first.
        assertEquals(102, camera.requestCode);
        return camera;
    }

    private static H5RedShopActivity shopPage(String url) {
        // setup() runs create, start and resume, so the page has taken its url extra before it is
        // returned.
        return Robolectric.buildActivity(H5RedShopActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), H5RedShopActivity.class).putExtra("url", url)).setup().get();
    }

    @Test
    public void shopTabLoadsTheUsersShopAndFollowsItsLinks() {
        // Logged in before MainActivity is built, so the shop tab can put the user id into its
        // first URL.
        TestLogin.logIn("u-1", USER);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_shop).performClick();
        H5RedShopFragment shop = (H5RedShopFragment) main.getSupportFragmentManager().findFragmentByTag("tab1");
        // The fragment's webView field is a container whose first child is the real WebView.
        WebView web = (WebView) shop.webView.getChildAt(0);
        String loaded = shadowOf(web).getLastLoadedUrl();
        // The message argument prints the actual URL if the prefix check fails.
        assertTrue(loaded, loaded.startsWith("http://h5.shop.example/?userId=u-1&latitude="));

        H5RedShopFragment.JavaScriptinterface bridge = (H5RedShopFragment.JavaScriptinterface) shadowOf(web).getJavascriptInterface("android");
        bridge.getlogInUserInfo();
        // Idling the main looper lets any work the bridge posted there run before the last loaded
        // URL is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(web).getLastLoadedUrl().startsWith("javascript: setlogInUserInfo(\"u-1\""));
        // an outside link opens in this web view; that page gets no user id or location
        assertTrue(!follow(web, "http://news.example/a"));
        // Once the web view is on an outside page, the bridge call adds no javascript: load, so
        // the last URL stays that page.
        web.loadUrl("http://news.example/a");
        bridge.getlogInUserInfo();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://news.example/a", shadowOf(web).getLastLoadedUrl());

        // a command link is handled here; the web view does not load it
        assertTrue(follow(web, "commercepower://goToShop=13800000000=%E8%8C%B6%E5%BA%97"));
        // The link's values arrive as extras: 13800000000 as phone and the URL-encoded name
        // decoded to the two-character shop name.
        Intent pay = next(main).intent;
        assertEquals(PaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("13800000000", pay.getStringExtra("phone"));
        assertEquals("茶店", pay.getStringExtra("shopName"));
        follow(web, "commercepower://goToRedAttestation");
        // The attestation page is on the shop host, with the user id as its UserId query value.
        assertEquals("http://h5.shop.example/h5PHP/attestation.html?UserId=u-1",
                next(main).intent.getStringExtra("url"));
        follow(web, "commercepower://goToServiceCenter");
        assertEquals(HelpActivity.class.getName(), started(main));
        // The same command with no values shows the data error toast instead of starting a screen.
        follow(web, "commercepower://goToShop");
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());

        // The reload button loads the tab's first URL again, not the outside page visited since.
        shop.getView().findViewById(R.id.btn_load).performClick();
        assertEquals(loaded, shadowOf(web).getLastLoadedUrl());

        // the ID check from the tab: the camera's photo comes back to the tab
        backend.answerEncrypted("/Index.asmx/IsRealNameAuthentication", "{\"Code\":200,\"Message\":\"请拍摄\"}");
        // Replies are queued before the link is followed, so each of the three ID check requests
        // finds its answer.
        backend.answerEncrypted("/Index.asmx/UpLoadImg_Authentication", "{\"Code\":\"200\",\"Data\":{\"FilePath\":\"/up/3.jpg\"}}");
        backend.answerEncrypted("/Index.asmx/InsertRealNameAuthentication", "{\"Code\":200,\"Message\":\"认证成功\"}");
        follow(web, "commercepower://gotoIdentification");
        Waits.untilTrue(() -> shadowOf(main).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult camera = next(main);
        // A request code started from a fragment carries extra high bits added by the support
        // library, so only the low 16 bits are compared; 0x66 is 102, the code the shop page uses
        // directly.
        assertEquals(0x66, camera.requestCode & 0xffff);
        // Sets what the OCR stub will read from the next ID card photo.
        OCR.setNextIDCardResult(new IDCardResult("110101199001011234", "王明", "男", "19900101"));
        // contentType tells which side the camera took; the front side goes on to upload and save.
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("contentType", "IDCardFront"));
        // The insert request carries the path the upload reply gave, /up/3.jpg.
        assertTrue(request("/Index.asmx/InsertRealNameAuthentication").body.contains("\"CardImg\":\"/up/3.jpg\""));
        Waits.untilTrue(() -> "认证成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Links whose last value is empty end in the data error toast, and the final null check
        // shows that neither started a screen.
        follow(web, BAD_ENTITY);
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        follow(web, BAD_CARD);
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        assertNull(next(main));
    }

    /**
     * A tab opened before login loads nothing; its URL comes once the activity is resumed after a
     * login, and a screen torn down mid ID check starts no camera.
     */
    @Test
    public void shopTabLoadsOnceTheUserHasLoggedInAndOpensNothingAfterTheAppIsLeft() {
        backend.answerEncrypted("/Index.asmx/IsRealNameAuthentication", "{\"Code\":200,\"Message\":\"请拍摄\"}");
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        app.get().findViewById(R.id.rb_shop).performClick();
        WebView web = (WebView) ((H5RedShopFragment) app.get().getSupportFragmentManager().findFragmentByTag("tab1")).webView.getChildAt(0);
        // No user is stored yet, so no URL was loaded.
        assertNull(shadowOf(web).getLastLoadedUrl());
        TestLogin.logIn("u-1", USER);
        // Cycling the activity back to resumed is what makes the tab notice the new login.
        app.pause().stop().restart().start().resume();
        assertTrue(shadowOf(web).getLastLoadedUrl(), shadowOf(web).getLastLoadedUrl().startsWith("http://h5.shop.example/?userId=u-1&"));

        follow(web, "commercepower://gotoIdentification");
        // The activity is torn down right after the check link is followed; settle lets the reply
        // arrive, and no camera may be started for the destroyed screen.
        app.pause().stop().destroy();
        Waits.settle();
        assertNull(next(app.get()));
    }

    @Test
    public void shopPageBridgeStartsPaymentsSharesAndGoesBack() {
        TestLogin.logIn("u-1", USER);
        // The share reply's title and URL are what the share dialog is later checked to show.
        backend.answerEncrypted("/Index.asmx/GetShoppingCardShareInfo", "{\"Code\":\"200\",\"Data\":{\"Title\":\"购物卡\","
                + "\"ShareUrl\":\"http://share.example/9\",\"Description\":\"送你\",\"ImgUrl\":\"http://img.partner.example/9.jpg\"}}");
        // This endpoint's reply uses lowercase keys, unlike the asmx replies.
        backend.answerEncrypted("/api/sqb_convert/getConvert", "{\"Data\":{\"title\":\"游卡\",\"url\":\"http://convert.example/3\","
                + "\"content\":\"换\",\"imgUrl\":\"http://img.example/3.jpg\"}}");
        H5RedShopActivity page = shopPage("http://mall.example/h5/from/1");
        assertEquals("http://mall.example/h5/from/1", shadowOf(page.webView).getLastLoadedUrl());

        // Three values (phone, encoded name, money) start PaymentActivity2, with the money parsed
        // as 12.5.
        assertTrue(follow(page.webView, "commercepower://goToRedShop=13800000000=%E8%8C%B6%E5%BA%97=12.5"));
        Intent pay = next(page).intent;
        assertEquals(PaymentActivity2.class.getName(), pay.getComponent().getClassName());
        assertEquals(12.5, pay.getDoubleExtra("money", 0), 0);
        // With five values, the fourth and fifth become the order id and the URL to return to.
        follow(page.webView, "commercepower://goToRedShop=13800000000=shop=8=o-7=http://back.example");
        pay = next(page).intent;
        assertEquals("o-7", pay.getStringExtra("orderId"));
        assertEquals("http://back.example", pay.getStringExtra("gotoUrl"));

        // The return URL travels Base64-encoded inside the link; NO_WRAP keeps line breaks out of
        // the encoding, where they would break the link.
        String back = android.util.Base64.encodeToString("http://back.example/ok12".getBytes(), android.util.Base64.NO_WRAP);
        follow(page.webView, "commercepower://gotoAppPay=13800000000=shop=30=o-8=" + back + "=http://img.example/p.jpg");
        ShadowActivity.IntentForResult php = next(page);
        assertEquals(PaymentActivityByPhp.class.getName(), php.intent.getComponent().getClassName());
        // The PHP payment is started for a result with code 4102, and the link's Base64 value
        // comes back decoded as gotoUrl.
        assertEquals(4102, php.requestCode);
        assertEquals("http://back.example/ok12", php.intent.getStringExtra("gotoUrl"));
        assertEquals(30.0, php.intent.getDoubleExtra("money", 0), 0);

        follow(page.webView, "commercepower://goToShareShoppingCard=9");
        // The number after the command becomes the RecordId of the share info request.
        assertTrue(request("/Index.asmx/GetShoppingCardShareInfo").body.contains("\"RecordId\":\"9\""));
        Waits.untilTrue(() -> OnekeyShare.lastShown != null);
        assertEquals("购物卡", OnekeyShare.lastShown.title);
        assertEquals("http://share.example/9", OnekeyShare.lastShown.url);
        // Cleared so that only the convert share can satisfy the wait below.
        OnekeyShare.lastShown = null;
        follow(page.webView, "commercepower://gotoPhpConvert=3");
        String convert = request("/api/sqb_convert/getConvert").body;
        // The convert request sends the logged-in user id together with the link's id, 3.
        assertTrue(convert, convert.contains("\"user_id\":\"u-1\"") && convert.contains("\"sqb_convert_id\":\"3\""));
        Waits.untilTrue(() -> OnekeyShare.lastShown != null);
        assertEquals("游卡", OnekeyShare.lastShown.title);

        // A tel link becomes a dial intent; only the scheme and the number are checked, not the
        // slashes between them.
        follow(page.webView, "tel://10086");
        Intent dial = next(page).intent;
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getDataString(), dial.getDataString().startsWith("tel:") && dial.getDataString().endsWith("10086"));

        follow(page.webView, "commercepower://goToBack");
        Intent main = next(page).intent;
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Going back returns to MainActivity with CLEAR_TOP, so the screens above it are dropped,
        // and closes this page.
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        assertTrue(page.isFinishing());
    }

    @Test
    public void shopPageResultsFinishReloadAndAnswerTheFileChooser() {
        TestLogin.logIn("u-1", USER);
        H5RedShopActivity page = shopPage("http://mall.example/h5/1");
        follow(page.webView, "commercepower://glkToGiftPay");
        ShadowActivity.IntentForResult gift = next(page);
        assertEquals(PayGiftActivity.class.getName(), gift.intent.getComponent().getClassName());
        // Moving the web view elsewhere first shows that the gift result reloads the URL the page
        // was started with, not the current one.
        page.webView.loadUrl("http://mall.example/h5/other");
        shadowOf(page).receiveResult(gift.intent, Activity.RESULT_OK, new Intent());
        assertEquals("http://mall.example/h5/1", shadowOf(page.webView).getLastLoadedUrl());

        AtomicReference<Uri[]> chosen = new AtomicReference<>();
        // The chrome client accepts the file chooser request (returns true) and keeps the callback
        // until the chooser answers.
        assertTrue(shadowOf(page.webView).getWebChromeClient().onShowFileChooser(page.webView, chosen::set, null));
        ShadowActivity.IntentForResult chooser = next(page);
        assertEquals(1, chooser.requestCode);
        // Cancelling answers the callback with null rather than an empty array.
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_CANCELED, null);
        assertNull(chosen.get());

        // the back key steps back through the pages the user opened in it
        shadowOf(page.webView).pushEntryToHistory("http://mall.example/h5/1");
        // Two history entries give the back key a page to return to, so it steps back once instead
        // of closing the page.
        shadowOf(page.webView).pushEntryToHistory("http://mall.example/h5/2");
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, shadowOf(page.webView).getGoBackInvocations());
        assertTrue(!page.isFinishing());

        // A title carrying an error code is treated as a failed load and shows the error layout,
        // whose close button finishes the page.
        shadowOf(page.webView).getWebChromeClient().onReceivedTitle(page.webView, "Error 404");
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_error).getVisibility());
        page.findViewById(R.id.btn_close).performClick();
        assertTrue(page.isFinishing());

        // A second page is used because the first one is already finishing.
        H5RedShopActivity card = shopPage("http://mall.example/h5/2");
        follow(card.webView, BAD_CARD);
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        follow(card.webView, BAD_ENTITY);
        // The bad entity link starts no screen here either.
        assertNull(next(card));
        // A complete card link has ten values; the first two become the phone and the decoded shop
        // name.
        follow(card.webView, "commercepower://goToCard=p=%E5%8D%A1=50=r-1=http://back.example=g-1=2=1=100");
        ShadowActivity.IntentForResult pay = next(card);
        assertEquals(PaymentActivityCard.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals("卡", pay.intent.getStringExtra("shopName"));
        assertEquals("p", pay.intent.getStringExtra("phone"));
        // A successful card payment closes the page.
        shadowOf(card).receiveResult(pay.intent, Activity.RESULT_OK, new Intent());
        assertTrue(card.isFinishing());
    }

    @Test
    public void idCheckPhotographsTheCardUploadsItAndSavesTheReadFields() throws Exception {
        TestLogin.logIn("u-1", USER);
        backend.answerEncrypted("/Index.asmx/IsRealNameAuthentication", "{\"Code\":200,\"Message\":\"请拍摄身份证正面\"}");
        backend.answerEncrypted("/Index.asmx/UpLoadImg_Authentication", "{\"Code\":\"200\",\"Data\":{\"FilePath\":\"/up/1.jpg\"}}");
        backend.answerEncrypted("/Index.asmx/InsertRealNameAuthentication", "{\"Code\":200,\"Message\":\"认证成功\"}");
        H5RedShopActivity page = shopPage("http://mall.example/h5/1");
        // photograph() also checks that the camera was started with request code 102.
        ShadowActivity.IntentForResult camera = photograph(page);
        assertTrue(request("/Index.asmx/IsRealNameAuthentication").body.contains("\"UserId\":\"u-1\""));
        // The check reply's message is shown as a toast when the camera opens.
        assertEquals("请拍摄身份证正面", ShadowToast.getTextOfLatestToast());
        // The camera is told to write to the app's save file, so the test puts a photo at that
        // path.
        String photo = FileUtil.getSaveFile(page).getAbsolutePath();
        assertEquals(photo, camera.intent.getStringExtra("outputFilePath"));

        // the camera writes the photo where it was asked to, and answers with the side it took
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // An 8 by 8 JPEG is written so that the file exists and decodes when the result
            // arrives.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        OCR.setNextIDCardResult(new IDCardResult("110101199001011234", "王明", "男", "19900101"));
        shadowOf(page).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("contentType", "IDCardFront"));
        // The saved record combines the OCR reading (ID number and name) with the upload's file
        // path.
        String saved = request("/Index.asmx/InsertRealNameAuthentication").body;
        assertTrue(saved, saved.contains("\"IDCard\":\"110101199001011234\"") && saved.contains("\"RealName\":\"王明\"")
                && saved.contains("\"CardImg\":\"/up/1.jpg\""));
        // The upload request carries the user's EnCode, E1.
        assertTrue(request("/Index.asmx/UpLoadImg_Authentication").body.contains("E1"));
        Waits.untilTrue(() -> "认证成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Pending fragment work is run so that the loading dialog's removal shows in the lookup.
        page.getFragmentManager().executePendingTransactions();
        assertNull(page.getFragmentManager().findFragmentByTag("loading"));
    }

    @Test
    public void idCheckStopsOnTheWrongSideAndClosesItsDialogWhenTheUploadOrReadingFails() {
        TestLogin.logIn("u-1", USER);
        backend.answerEncrypted("/Index.asmx/IsRealNameAuthentication", "{\"Code\":200,\"Message\":\"请拍摄\"}");
        H5RedShopActivity page = shopPage("http://mall.example/h5/1");
        // A back-side photo is refused with a toast and nothing is uploaded; the request count
        // further down confirms this.
        shadowOf(page).receiveResult(photograph(page).intent, Activity.RESULT_OK, new Intent().putExtra("contentType", "IDCardBack"));
        assertEquals("请认证身份证正面照片", ShadowToast.getTextOfLatestToast());

        // no upload answer: the request fails
        shadowOf(page).receiveResult(photograph(page).intent, Activity.RESULT_OK, new Intent().putExtra("contentType", "IDCardFront"));
        // While the upload has no reply, the loading dialog stays up.
        page.getFragmentManager().executePendingTransactions();
        assertTrue(page.getFragmentManager().findFragmentByTag("loading") != null);
        // Looks up the upload request, which must have been sent, before waiting for the failed
        // upload to remove the dialog.
        request("/Index.asmx/UpLoadImg_Authentication");
        Waits.untilTrue(() -> {
            page.getFragmentManager().executePendingTransactions();
            return page.getFragmentManager().findFragmentByTag("loading") == null;
        });

        // uploaded, but the OCR service reads nothing
        backend.answerEncrypted("/Index.asmx/UpLoadImg_Authentication", "{\"Code\":\"200\",\"Data\":{\"FilePath\":\"/up/2.jpg\"}}");
        shadowOf(page).receiveResult(photograph(page).intent, Activity.RESULT_OK, new Intent().putExtra("contentType", "IDCardFront"));
        Waits.untilTrue(() -> {
            page.getFragmentManager().executePendingTransactions();
            // Five requests: three checks and two uploads, none of them from the back-side photo.
            // Since the OCR reads nothing, no insert follows.
            return backend.requests().size() == 5 && page.getFragmentManager().findFragmentByTag("loading") == null;
        });
        assertTrue(backend.requests().stream().noneMatch(r -> r.path.endsWith("InsertRealNameAuthentication")));
    }

    @Test
    public void webPageSharesItsNoticeAndFollowsItsLinks() {
        Intent start = new Intent(RuntimeEnvironment.getApplication(), H5Activity.class).putExtra("url", "http://news.example/1")
                .putExtra("title", "公告").putExtra("shareContent", "新店开张").putExtra("isShowShareFlag", true);
        H5Activity page = Robolectric.buildActivity(H5Activity.class, start).setup().get();
        WebView web = page.findViewById(R.id.wv_h5);
        assertEquals("http://news.example/1", shadowOf(web).getLastLoadedUrl());
        // The share icon in the action bar's custom view opens the share dialog, with the page URL
        // and the shareContent extra as its text.
        page.getSupportActionBar().getCustomView().findViewById(R.id.ab_right_icon).performClick();
        assertEquals("商权公告", OnekeyShare.lastShown.title);
        assertEquals("http://news.example/1", OnekeyShare.lastShown.url);
        assertEquals("新店开张", OnekeyShare.lastShown.text);

        follow(web, "commercepower://goToRedShop=13800000000=%E8%8C%B6=8");
        Intent pay = next(page).intent;
        assertEquals(PaymentActivity2.class.getName(), pay.getComponent().getClassName());
        assertEquals("茶", pay.getStringExtra("shopName"));
        // Two values are too few for this command, so the data error toast shows.
        follow(web, "commercepower://goToRedShop=1=2");
        assertEquals("数据异常", ShadowToast.getTextOfLatestToast());
        // Plain web links are loaded in this same web view.
        follow(web, "http://news.example/2");
        assertEquals("http://news.example/2", shadowOf(web).getLastLoadedUrl());
        follow(web, "commercepower://goToBack");
        assertTrue(page.isFinishing());
        // The same start intent with the flag switched off hides the share icon.
        H5Activity plain = Robolectric.buildActivity(H5Activity.class, start.putExtra("isShowShareFlag", false)).setup().get();
        assertEquals(View.GONE, plain.getSupportActionBar().getCustomView().findViewById(R.id.ab_right_icon).getVisibility());
    }
}
