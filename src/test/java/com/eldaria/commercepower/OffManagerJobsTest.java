/*
 * Robolectric tests for the offline manager screens: applying for an agent area, the dashboard,
 * its two bill lists, sub-accounts and their shares, share-voucher uploads and their review list,
 * and the offline payment page. Each test logs in u-3 with the USER profile, answers the backend
 * paths it needs, and opens a screen either from the mine tab of MainActivity or by building it
 * directly. Steps run as a user would: choose turns a wheel and waits out the field's delay,
 * photograph feeds a camera result, and tap clicks then idles the main looper. Progress is read
 * from recorded request bodies, counts of "loge" log lines, texts joined with "|" by ShownTexts,
 * toasts and started intents. The AREAS answer is replaced mid-test so the same path serves
 * provinces first and cities after.
 */
package com.eldaria.commercepower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.eldaria.commercepower.activity.H5Activity;
import com.eldaria.commercepower.activity.OfflineBillActivity;
import com.eldaria.commercepower.activity.OfflinePaymentActivity;
import com.eldaria.commercepower.activity.PayResultActivity;
import com.eldaria.commercepower.activity.offManager.ImgBillActivity;
import com.eldaria.commercepower.activity.offManager.OffImgDetailsActivity;
import com.eldaria.commercepower.activity.offManager.OffManagerActivity;
import com.eldaria.commercepower.activity.offManager.OffManagerBillActivity;
import com.eldaria.commercepower.activity.offManager.OffManagerDetailsActivity;
import com.eldaria.commercepower.activity.offManager.OffManagerImgActivity;
import com.eldaria.commercepower.activity.offManager.OffManagerSetActivity;
import com.eldaria.commercepower.activity.offManager.OfflinePaymentActivityV2;
import com.eldaria.commercepower.view.imagePager.ImagePagerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Offline managers (代理商): applying, the dashboard, its bills, sub-accounts, share vouchers, offline payment. */
@RunWith(RobolectricTestRunner.class)
public class OffManagerJobsTest extends JobsTestBase {

    /**
     * Used both as the login profile and as GetEntityUser's data, so the dashboard and forms see
     * the same user.
     */
    private static final String USER = "{\"UserId\":\"u-3\",\"Mobile\":\"13800000003\",\"NickName\":\"阿强\",\"RealName\":\"张强\",\"RoleType\":\"10\",\"EnCode\":\"enc-3\"}";
    /**
     * An enabled, formal agent: the dashboard shows 正式代理 for it, which dashboard() waits for;
     * ApplicationType 1 is shown as 市级, and OverallCost 500 becomes the titleValue passed to the
     * commission bill.
     */
    private static final String AGENT = "{\"Code\":\"200\",\"Data\":{\"RealName\":\"张强\",\"Mobile\":\"13800000003\",\"RegionName\":\"浙江杭州\",\"ApplicationType\":1,"
            + "\"AgencyCost\":100000,\"ActualMoney\":20000,\"AccumulativeMoney\":30000,\"CumulativeIncome\":1234.5,\"Identitys\":1,\"EnabledMark\":1,\"Account_Type\":1,\"OverallCost\":500}}";


    @Before
    public void logIn() {
        TestLogin.logIn("u-3", USER);
    }

    /**
     * Counts the "loge" lines that start with the prefix; tests wait on this count to know the nth
     * request of a kind has been handled, such as 1 for the province list and 2 once a province's
     * cities are asked for.
     */
    private static long logged(String start) {
        return ShadowLog.getLogsForTag("loge").stream().filter(l -> l.msg.startsWith(start)).count();
    }

    /** Picks a wheel entry as a user does: tap the field, turn the wheel, confirm, wait for the field's delay. */
    private static void choose(View select, int index) {
        select.findViewById(R.id.right_img).performClick();
        // Takes the dialog shown last, so the tap above must be what opened the wheel; index is
        // the position in the wheel's entries.
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((NumberPicker) wheel.findViewById(R.id.sd_wheel)).setValue(index);
        wheel.findViewById(R.id.sd_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Answers GetAgentView with AGENT before building, and returns only once the loaded state is
     * shown, so later taps act on a filled screen.
     */
    private OffManagerDetailsActivity dashboard() {
        backend.answerEncrypted("/Index.asmx/GetAgentView", AGENT);
        OffManagerDetailsActivity details = Robolectric.buildActivity(OffManagerDetailsActivity.class).setup().get();
        Waits.untilTrue(() -> ShownTexts.of(details).contains("正式代理"));
        return details;
    }

    /**
     * Answered with backend.answer, not answerEncrypted, unlike most paths here.
     */
    private static final String AREAS = "/Index.asmx/GetAreaList_areaId";

    /**
     * Two provinces, a rules link, and an agent check of DlMoney 100000 at Thbl 10; the fee later
     * awaited, 10000元, is 100000 at 10%.
     */
    private void answerApplicationForm() {
        backend.answer(AREAS, "{\"Code\":200,\"Data\":[{\"Layer\":1,\"AreaId\":\"p1\",\"AreaName\":\"浙江\"},{\"Layer\":1,\"AreaId\":\"p2\",\"AreaName\":\"江苏\"}]}");
        backend.answer("/Index.asmx/GetRegionalAgentContent", "{\"Code\":\"200\",\"Data\":\"http://www.agentplatform.example/rules\"}");
        backend.answerEncrypted("/Index.asmx/IsCheckAgent", "{\"Code\":\"200\",\"IsAgent\":0,\"DlMoney\":100000,\"Thbl\":10}");
    }

    /** As a user applies for a city: level 市级, the second province, its second city; waits for the fee. */
    private void pickSecondCity(OffManagerActivity apply) {
        // The province list must have arrived before any wheel is turned; its first request is
        // logged once on open.
        Waits.untilTrue(() -> logged("获取中国省市区信息") == 1);
        choose(apply.findViewById(R.id.m_type), 0);
        // Replaced before the province is chosen, so the request that choice triggers gets the two
        // cities; index 1 then picks p2, and city index 1 picks c2, 苏州.
        backend.answer(AREAS, "{\"Code\":200,\"Data\":[{\"Layer\":2,\"AreaId\":\"c1\",\"AreaName\":\"南京\"},{\"Layer\":2,\"AreaId\":\"c2\",\"AreaName\":\"苏州\"}]}");
        choose(apply.findViewById(R.id.m_province), 1);
        // Waits for the city request so the city wheel holds the new entries before it is turned.
        Waits.untilTrue(() -> logged("获取中国省市区信息") == 2);
        choose(apply.findViewById(R.id.m_city), 1);
        Waits.untilTrue(() -> ShownTexts.of(apply).contains("10000元"));
    }

    @Test
    public void applyingFromTheMineTabPicksAnAreaAndShowsTheAgencyFee() {
        answerApplicationForm();
        // Answers the referrer lookup; typing a mobile makes the form show the referrer's name.
        backend.answerEncrypted("/Index.asmx/GetRealName", "{\"Code\":\"200\",\"IsAgent\":0,\"Data\":\"李推荐\"}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        main.findViewById(R.id.tv_icon10).performClick();
        // Takes the activity the mine tab started and builds it, so the form opens as it would
        // from the tab.
        OffManagerActivity apply = ShownTexts.opened(main, OffManagerActivity.class);
        ((EditText) apply.findViewById(R.id.et_mobile)).setText("13911112222");
        Waits.untilTrue(() -> ShownTexts.of(apply).contains("李推荐"));
        pickSecondCity(apply);
        String shown = ShownTexts.of(apply);
        // The joined texts carry "|" between views, so "100000元|" checks the fee field's whole
        // text, not a prefix of a longer number.
        assertTrue(shown, shown.contains("100000元|") && shown.contains("10%|") && shown.contains("苏州"));
        // The first area request asks with AreaId 0 for the top level, the second with the chosen
        // province p2.
        assertTrue(sentWith(AREAS, "\"AreaId\":\"0\"") && sentWith(AREAS, "\"AreaId\":\"p2\""));
        // The agent check carries level 1 for wheel index 0 and the chosen city c2.
        assertTrue(sentWith("/Index.asmx/IsCheckAgent", "{\"ApplicationType\":\"1\",\"CityId\":\"c2\",\"CountyId\":\"20\",\"TownId\":\"20\"}"));

        apply.findViewById(R.id.goto_off_payment).performClick();
        // The payment button starts the offline payment screen for a result, not as a plain start.
        assertEquals(OfflinePaymentActivity.class.getName(), shadowOf(apply).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void dashboardFromTheMineTabShowsTheAgentsStateAndMoney() {
        // GetEntityUser returns USER, and the IsVisible answer decides which screen the tenth icon
        // opens.
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":200,\"Data\":" + USER + "}");
        backend.answerEncrypted("/Index.asmx/IsVisible", "{\"Code\":\"200\"}");
        backend.answerEncrypted("/Index.asmx/GetAgentView", AGENT);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        // the screen it opens depends on IsVisible's answer; a user who taps early gets the application form
        Waits.untilTrue(() -> {
            main.findViewById(R.id.tv_icon10).performClick();
            return shadowOf(main).getNextStartedActivity().getComponent().getClassName().equals(OffManagerDetailsActivity.class.getName());
        });
        // The dashboard is built on its own rather than from the intent found above.
        OffManagerDetailsActivity details = Robolectric.buildActivity(OffManagerDetailsActivity.class).setup().get();
        Waits.untilTrue(() -> ShownTexts.of(details).contains("正式代理"));
        String shown = ShownTexts.of(details);
        // Name and mobile are shown together with two spaces between them.
        assertTrue(shown, shown.contains("张强  13800000003") && shown.contains("市级") && shown.contains("浙江杭州"));
        assertTrue(shown, shown.contains("100000元") && shown.contains("1234.5元") && shown.contains("30000元") && shown.contains("500元"));

        details.findViewById(R.id.tv_tc_money_bill).performClick();
        Intent bill = shadowOf(details).getNextStartedActivity();
        assertEquals(OffManagerBillActivity.class.getName(), bill.getComponent().getClassName());
        // Type 2 and titleValue "500" are what the commission bill is opened with, the latter
        // taken from OverallCost.
        assertEquals(2, bill.getIntExtra("type", -1));
        assertEquals("500", bill.getStringExtra("titleValue"));
        // The action bar's right icon opens a web page.
        details.getSupportActionBar().getCustomView().findViewById(R.id.ab_right_icon).performClick();
        assertEquals(H5Activity.class.getName(), shadowOf(details).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void agentBillsListIncomeAndPayments() {
        // One income entry of level 1 in an area; the screen shows its level and area name with
        // two spaces between, and the cumulative income.
        backend.answerEncrypted("/Index.asmx/GetAgencyIncome", "{\"Code\":\"200\",\"CumulativeIncome\":1234.5,\"Data\":{\"list\":[{\"Description\":\"日收益\",\"CreateDate\":\"2026-04-01\",\"ApplicationType\":1,\"Area_Name\":\"杭州\",\"ActualMoney\":12.5}]}}");
        backend.answerEncrypted("/Index.asmx/GetMoney_log", "{\"Code\":\"200\",\"Data\":[{\"Description\":\"代理费\",\"CreateDate\":\"2026-03-01\",\"DayAtiveMoney\":30000}]}");
        OffManagerDetailsActivity details = dashboard();
        details.findViewById(R.id.tv_income_bill).performClick();
        OffManagerBillActivity income = ShownTexts.opened(details, OffManagerBillActivity.class);
        Waits.untilTrue(() -> ShownTexts.of(income).contains("日收益"));
        assertTrue(ShownTexts.of(income), ShownTexts.of(income).contains("市级  杭州") && ShownTexts.of(income).contains("1234.5"));
        // This body sends PageSize and PageIndex as numbers, unlike the quoted strings used by the
        // message screens.
        assertTrue(sentWith("/Index.asmx/GetAgencyIncome", "{\"UserId\":\"u-3\",\"PageSize\":50,\"PageIndex\":1}"));

        // Another button opens the same bill activity class, this time listing payments.
        details.findViewById(R.id.tv_money_bill).performClick();
        OffManagerBillActivity payments = ShownTexts.opened(details, OffManagerBillActivity.class);
        Waits.untilTrue(() -> ShownTexts.of(payments).contains("代理费"));
        assertTrue(ShownTexts.of(payments), ShownTexts.of(payments).contains("2026-03-01") && ShownTexts.of(payments).contains("代理总缴费|30000|"));
    }

    @Test
    public void subAccountsAreAddedWithTheirShareAndDeleted() {
        // One child holding a share of 30, so the screen shows 30% for it and 70% left.
        backend.answerEncrypted("/Index.asmx/GetChildrenList", "{\"Code\":\"200\",\"Data\":{\"CList\":[{\"RealName\":\"子一\",\"Mobile\":\"13700000001\",\"Share\":30}]}}");
        // IsExistence answers with a name for the typed mobile, which the add dialog shows before
        // the share is entered.
        backend.answerEncrypted("/Index.asmx/IsExistence", "{\"Code\":\"200\",\"Data\":\"子二\"}");
        backend.answerEncrypted("/Index.asmx/AddChildrenAccount", "{\"Code\":\"200\",\"Message\":\"添加成功\"}");
        backend.answerEncrypted("/Index.asmx/DeleteChildrenAccount", "{\"Code\":\"200\",\"Message\":\"删除成功\"}");
        OffManagerDetailsActivity details = dashboard();
        details.findViewById(R.id.ll_off_set).performClick();
        OffManagerSetActivity set = ShownTexts.opened(details, OffManagerSetActivity.class);
        Waits.untilTrue(() -> ShownTexts.of(set).contains("子一"));
        assertTrue(ShownTexts.of(set), ShownTexts.of(set).contains("70%") && ShownTexts.of(set).contains("30%"));

        set.findViewById(R.id.rl_add).performClick();
        Dialog add = ShownTexts.dialog(set, "add");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13700000002");
        Waits.untilTrue(() -> ShownTexts.of(add.getWindow().getDecorView()).contains("子二"));
        ((EditText) add.findViewById(R.id.et_share)).setText("20");
        add.findViewById(R.id.btn_confirmDialog).performClick();
        Waits.untilTrue(() -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));
        Waits.settle();
        // UserShare is what stays with the agent: 100 − 30 for the existing child − 20 for the new
        // one = 50.
        assertTrue(sentWith("/Index.asmx/AddChildrenAccount", "{\"UserId\":\"u-3\",\"Share\":\"20\",\"Mobile\":\"13700000002\",\"UserShare\":\"50\"}"));

        // After this tap and an idle, the first row of the list offers a delete icon.
        set.findViewById(R.id.btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((ListView) set.findViewById(R.id.lv_purchaseRecord)).getChildAt(0).findViewById(R.id.iv_del).performClick();
        Dialog delete = ShownTexts.dialog(set, "delete");
        assertTrue(ShownTexts.of(delete.getWindow().getDecorView()).contains("是否删除13700000001子账号"));
        delete.findViewById(R.id.btn_confirmDialog).performClick();
        Waits.untilTrue(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The existing child's share is sent as "30.0": the number 30 from the list comes back in
        // decimal form.
        assertTrue(sentWith("/Index.asmx/DeleteChildrenAccount", "{\"Mobile\":\"13700000001\",\"Share\":\"30.0\"}"));
    }

    /**
     * Taps a voucher, picks the camera in the dialog shown with tag "", then returns RESULT_OK to
     * the started camera intent with a 20×20 bitmap under "data", as a camera thumbnail result is
     * delivered.
     */
    private static void photograph(OffManagerImgActivity upload, int voucher) {
        upload.findViewById(voucher).performClick();
        ShownTexts.dialog(upload, "").findViewById(R.id.btn_openCamera).performClick();
        Intent camera = shadowOf(upload).getNextStartedActivity();
        shadowOf(upload).receiveResult(camera, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void shareVouchersAreUploadedFourPhotosThenSubmitted() {
        backend.answerEncrypted("/Index.asmx/GetAgentView", AGENT);
        // Code 400 here makes the dashboard open the upload screen; the voucher-list test answers
        // 200 and gets the list instead.
        backend.answerEncrypted("/Index.asmx/IsUpLodImg", "{\"Code\":\"400\",\"Message\":\"今日未上传\"}");
        backend.answerEncrypted("/Index.asmx/Base_ProxyUpload", "{\"Code\":\"200\",\"Message\":\"上传成功\"}");
        OffManagerDetailsActivity details = dashboard();
        details.findViewById(R.id.ll_share_config).performClick();
        // The screen to open is only chosen after IsUpLodImg answers, so the test waits for a
        // started intent before building it.
        Waits.untilTrue(() -> shadowOf(details).peekNextStartedActivity() != null);
        OffManagerImgActivity upload = ShownTexts.opened(details, OffManagerImgActivity.class);
        Waits.untilTrue(() -> ShownTexts.of(upload).contains("确认上传"));

        int[] vouchers = {R.id.sdv1, R.id.sdv2, R.id.sdv3, R.id.sdv4};
        for (int i = 0; i < vouchers.length; i++) {
            // Re-answered before each photo so uploads return v1 to v4 in turn; waiting for the
            // IdImg log count below keeps each answer paired with its photo.
            backend.answerEncrypted("/Index.asmx/ProxyUploading", "{\"Code\":\"200\",\"Data\":{\"FilePath\":\"/upload/v" + (i + 1) + ".png\"}}");
            photograph(upload, vouchers[i]);
            // A final copy of the expected count, for use inside the lambda.
            final long uploads = i + 1;
            Waits.untilTrue(() -> logged("IdImg") == uploads);
        }
        upload.findViewById(R.id.tv_Apply).performClick();
        Waits.untilTrue(upload::isFinishing);
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        // All four returned paths go out in voucher order, with the user id and real name.
        assertTrue(sentWith("/Index.asmx/Base_ProxyUpload", "{\"imageurl\":\"/upload/v1.png\",\"imageurl2\":\"/upload/v2.png\",\"imageurl3\":\"/upload/v3.png\",\"imageurl4\":\"/upload/v4.png\",\"inputUserId\":\"u-3\",\"inputUserName\":\"张强\"}"));
    }

    /**
     * The first upload has four images and review 0, the second one image and review 1; they show
     * as 未审核 and 已审核.
     */
    private static final String VOUCHERS = "{\"Code\":\"200\",\"Data\":{\"list\":[{\"inputTime\":\"2026-05-01 10:00:00\",\"imageurl\":\"/upload/a1.png\",\"imageurl2\":\"/upload/a2.png\",\"imageurl3\":\"/upload/a3.png\",\"imageurl4\":\"/upload/a4.png\",\"inputAppro\":0},"
            + "{\"inputTime\":\"2026-05-02 11:00:00\",\"imageurl\":\"/upload/b1.png\",\"inputAppro\":1}]}}";

    @Test
    public void voucherListFromTheDashboardShowsEachUploadAndItsReview() {
        backend.answerEncrypted("/Index.asmx/IsUpLodImg", "{\"Code\":\"200\"}");
        backend.answerEncrypted("/Index.asmx/ProxyInfo", VOUCHERS);
        OffManagerDetailsActivity details = dashboard();
        details.findViewById(R.id.ll_share_config).performClick();
        Waits.untilTrue(() -> shadowOf(details).peekNextStartedActivity() != null);
        ImgBillActivity list = ShownTexts.opened(details, ImgBillActivity.class);
        Waits.untilTrue(() -> ShownTexts.of(list).contains("已审核"));
        String shown = ShownTexts.of(list);
        assertTrue(shown, shown.contains("上传时间: 2026-05-01 10:00:00|未审核|") && shown.contains("上传时间: 2026-05-02 11:00:00|已审核|"));
        assertTrue(sentWith("/Index.asmx/ProxyInfo", "{\"inputUserId\":\"u-3\",\"PageSize\":50,\"PageIndex\":1}"));

        ((ListView) list.findViewById(R.id.lv_purchaseRecord)).getChildAt(0).findViewById(R.id.tv_more).performClick();
        Intent more = shadowOf(list).getNextStartedActivity();
        assertEquals(OffImgDetailsActivity.class.getName(), more.getComponent().getClassName());
        // The more button passes the entry's image paths on to the details screen.
        assertEquals("/upload/a3.png", more.getStringExtra("imageurl3"));
    }

    @Test
    public void voucherDetailsShowTheFourImagesAndOpenOneLarge() {
        // Type 0 opens the details read-only, so the apply button is hidden.
        Intent intent = new Intent().setClassName("com.eldaria.commercepower", OffImgDetailsActivity.class.getName())
                .putExtra("imageurl", "/upload/a1.png").putExtra("imageurl2", "/upload/a2.png")
                .putExtra("imageurl3", "/upload/a3.png").putExtra("imageurl4", "/upload/a4.png").putExtra("type", 0);
        OffImgDetailsActivity details = Robolectric.buildActivity(OffImgDetailsActivity.class, intent).setup().get();
        assertEquals(View.GONE, details.findViewById(R.id.tv_Apply).getVisibility());
        details.findViewById(R.id.sdv3).performClick();
        Intent pager = shadowOf(details).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        // The pager gets only the tapped image, its relative path joined to a host; no backend
        // request is made.
        assertEquals("[http://managersys.shop.example/upload/a3.png]", pager.getStringArrayListExtra("imgurls").toString());
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void offlinePaymentInfoFromTheMineTabShowsThePageAndOpensTheRecords() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.rb_mine).performClick();
        // The thirteenth icon opens the offline payment page, which loads a fixed detail page in
        // its web view.
        main.findViewById(R.id.tv_icon13).performClick();
        OfflinePaymentActivityV2 info = ShownTexts.opened(main, OfflinePaymentActivityV2.class);
        assertEquals("http://www.shop.example/News/Detail/e32f4ac2-f769-4608-a0e9-823e7326eae3", shadowOf(info.webView).getLastLoadedUrl());
        info.getSupportActionBar().getCustomView().findViewById(R.id.ab_right_icon).performClick();
        // The right icon opens the offline payment records, titled through the "name" extra.
        Intent records = shadowOf(info).getNextStartedActivity();
        assertEquals(OfflineBillActivity.class.getName(), records.getComponent().getClassName());
        assertEquals("线下打款记录", records.getStringExtra("name"));
    }

    /**
     * Clicks, then runs what the click posted, so toasts and dialogs exist before the assertion.
     */
    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Only taps the field's arrow; used where the field refuses with a toast instead of opening a
     * wheel.
     */
    private static void tapField(Activity activity, int select) {
        activity.findViewById(select).findViewById(R.id.right_img).performClick();
    }

    @Test
    public void applicationFormWantsTheAreasInOrderAndAFee() {
        answerApplicationForm();
        OffManagerActivity apply = Robolectric.buildActivity(OffManagerActivity.class).setup().get();
        Waits.untilTrue(() -> logged("获取中国省市区信息") == 1);
        // With a level chosen but no province, the city and town fields each refuse with a toast,
        // and the next button refuses a zero fee.
        choose(apply.findViewById(R.id.m_type), 2);
        tapField(apply, R.id.m_city);
        assertEquals("请先选择省级", ShadowToast.getTextOfLatestToast());
        tapField(apply, R.id.m_towns);
        assertEquals("请先选择拟代理区域", ShadowToast.getTextOfLatestToast());
        tap(apply, R.id.btn);
        assertEquals("代理费用必须大于0元", ShadowToast.getTextOfLatestToast());
        // A 400 answer to the province's areas gives a toast, and the fee field falls back to
        // "-元".
        backend.answer(AREAS, "{\"Code\":400,\"Message\":\"无数据\"}");
        choose(apply.findViewById(R.id.m_province), 0);
        Waits.untilTrue(() -> "暂无更多地址信息".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(ShownTexts.of(apply).contains("-元|"));
    }

    @Test
    public void applicationPaysTheFeeByAlipayAndStaysOpenWhenItIsNotPaid() {
        // Logs in again with a profile holding only id and mobile.
        TestLogin.logIn("u-3", "{\"UserId\":\"u-3\",\"Mobile\":\"13800000003\"}");
        answerApplicationForm();
        // The application returns AG-1, which the payment request must carry.
        backend.answerEncrypted("/Index.asmx/ApplicationAgent", "{\"Code\":200,\"Data\":\"AG-1\"}");
        backend.answerEncrypted("/Index.asmx/InstantPayment", "{\"Code\":\"200\",\"Data\":{\"PrivateKey\":\"order=3\"}}");
        ActivityController<OffManagerActivity> screen = Robolectric.buildActivity(OffManagerActivity.class).setup();
        OffManagerActivity apply = screen.get();
        pickSecondCity(apply);
        // the form hides its own next button (the screen points to offline payment); the code behind it runs as written
        tap(apply, R.id.btn);
        // The confirmation shows the mobile and the fee of 10000.
        assertTrue(ShownTexts.of(apply), ShownTexts.of(apply).contains("13800000003|红粉|10000|"));
        tap(apply, R.id.btn_pay);
        Waits.untilTrue(() -> shadowOf(apply).peekNextStartedActivity() != null);
        assertTrue(sentWith("/Index.asmx/ApplicationAgent", "\"c2\"") && sentWith("/Index.asmx/ApplicationAgent", "\"10000\""));
        // The payment asks for 10000 with interface 1 and type 7.
        assertTrue(sentWith("/Index.asmx/InstantPayment", "\"Money\":\"10000\",\"Interface\":\"1\",\"Type\":\"7\""));
        assertTrue(sentWith("/Index.asmx/InstantPayment", "AG-1"));

        // the Alipay stand-in answers unpaid; back on the form, it stays open
        PayResultActivity result = ShownTexts.opened(apply, PayResultActivity.class);
        // The result screen reports a failed payment.
        assertTrue(ShownTexts.of(result).contains("充值失败"));
        result.onBackPressed();
        // Replays the lifecycle of coming back from another screen: pause, stop, restart, deliver
        // the result, resume; the form must still be open after it.
        screen.pause().stop().restart();
        ShownTexts.returnResult(apply, result);
        screen.resume();
        assertTrue(!apply.isFinishing());
    }

    @Test
    public void pendingApplicationShowsItsIncomeAndIsCancelledAndARefusedViewCloses() {
        // A pending applicant: EnabledMark 0 and Identitys 0 show as 待付款代理, and CumulativeIncome
        // 88 as 88元.
        backend.answerEncrypted("/Index.asmx/GetAgentView", "{\"Code\":\"200\",\"Data\":{\"RealName\":\"张强\",\"EnabledMark\":0,\"Identitys\":0,"
                + "\"AgencyCost\":100000,\"ActualMoney\":5000,\"AccumulativeMoney\":-1,\"CumulativeIncome\":88,\"Account_Type\":0,\"Share\":12}}");
        backend.answerEncrypted("/Index.asmx/CancelApply", "{\"Code\":\"200\",\"Message\":\"已取消申请\"}");
        OffManagerDetailsActivity details = Robolectric.buildActivity(OffManagerDetailsActivity.class).setup().get();
        Waits.untilTrue(() -> ShownTexts.of(details).contains("张强"));
        assertEquals("待付款代理", ((TextView) details.findViewById(R.id.tv_state)).getText().toString());
        assertEquals("88元", ((TextView) details.findViewById(R.id.tv_income)).getText().toString());
        // The button opens a cancel dialog; confirming sends CancelApply with the user id and
        // closes the screen with the answer's message.
        tap(details, R.id.btn);
        ShownTexts.dialog(details, "cancel").findViewById(R.id.btn_confirmDialog).performClick();
        Waits.untilTrue(details::isFinishing);
        assertEquals("已取消申请", ShadowToast.getTextOfLatestToast());
        assertTrue(sentWith("/Index.asmx/CancelApply", "{\"UserId\":\"u-3\"}"));

        // A 400 answer makes a new dashboard toast the message and close.
        backend.answerEncrypted("/Index.asmx/GetAgentView", "{\"Code\":\"400\",\"Message\":\"您还不是代理商\"}");
        OffManagerDetailsActivity refused = Robolectric.buildActivity(OffManagerDetailsActivity.class).setup().get();
        Waits.untilTrue(refused::isFinishing);
        assertEquals("您还不是代理商", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void voucherUploadWantsAllFourAndBackingOutDeletesWhatWasUploaded() {
        backend.answerEncrypted("/Index.asmx/IsUpLodImg", "{\"Code\":\"400\"}");
        backend.answerEncrypted("/Index.asmx/ProxyUploading", "{\"Code\":\"200\",\"Data\":{\"FilePath\":\"/upload/only.png\"}}");
        OffManagerImgActivity upload = Robolectric.buildActivity(OffManagerImgActivity.class).setup().get();
        Waits.untilTrue(() -> ShownTexts.of(upload).contains("确认上传"));
        // Applying with no photos is refused until all four vouchers are uploaded.
        tap(upload, R.id.tv_Apply);
        assertEquals("请上传所有凭证", ShadowToast.getTextOfLatestToast());
        photograph(upload, R.id.sdv2);
        Waits.untilTrue(() -> logged("IdImg") == 1);

        // After one upload, backing out asks for confirmation; confirming closes the screen and
        // asks the backend to delete the uploaded file.
        upload.onBackPressed();
        Dialog confirm = ShownTexts.dialog(upload, "");
        assertTrue(ShownTexts.of(confirm.getWindow().getDecorView()).contains("图片已上传, 真的要返回上一页吗?"));
        confirm.findViewById(R.id.btn_confirmDialog).performClick();
        assertTrue(upload.isFinishing());
        Waits.untilTrue(() -> sentWith("/Index.asmx/DeleteFile", "/upload/only.png"));
        // No submit request is sent when backing out.
        assertTrue(!sentWith("/Index.asmx/Base_ProxyUpload", ""));
    }

    @Test
    public void aFailedVoucherUploadClosesItsLoading() {
        // With no ProxyUploading answer set, the photo's upload fails.
        backend.answerEncrypted("/Index.asmx/IsUpLodImg", "{\"Code\":\"400\"}");
        OffManagerImgActivity upload = Robolectric.buildActivity(OffManagerImgActivity.class).setup().get();
        Waits.untilTrue(() -> ShownTexts.of(upload).contains("确认上传"));
        photograph(upload, R.id.sdv1);
        request("/Index.asmx/ProxyUploading");
        Waits.settle();
        // Runs queued fragment work so a dismissed loading fragment is really gone before the
        // lookup.
        upload.getFragmentManager().executePendingTransactions();
        assertNull(upload.getFragmentManager().findFragmentByTag(""));
    }

    @Test
    public void subAccountsKeepTheTotalShareWithin100AndNumberAtMost15() {
        // One child at 30; adding another at 80 would total 110, so the add is refused with a
        // toast.
        backend.answerEncrypted("/Index.asmx/GetChildrenList", "{\"Code\":\"200\",\"Data\":{\"CList\":[{\"RealName\":\"子一\",\"Mobile\":\"13700000001\",\"Share\":30}]}}");
        OffManagerSetActivity set = Robolectric.buildActivity(OffManagerSetActivity.class).setup().get();
        Waits.untilTrue(() -> ShownTexts.of(set).contains("子一"));
        set.findViewById(R.id.rl_add).performClick();
        Dialog add = ShownTexts.dialog(set, "add");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13700000002");
        ((EditText) add.findViewById(R.id.et_share)).setText("80");
        add.findViewById(R.id.btn_confirmDialog).performClick();
        assertEquals("总分配比例不能大于100", ShadowToast.getTextOfLatestToast());

        StringBuilder fifteen = new StringBuilder();
        // i runs 10 to 24, giving fifteen children each with share 1, so the screen shows 85%
        // left; with fifteen, the add button refuses at once.
        for (int i = 10; i < 25; i++) {
            fifteen.append(fifteen.length() == 0 ? "" : ",").append("{\"RealName\":\"子").append(i).append("\",\"Mobile\":\"137000000").append(i).append("\",\"Share\":1}");
        }
        backend.answerEncrypted("/Index.asmx/GetChildrenList", "{\"Code\":\"200\",\"Data\":{\"CList\":[" + fifteen + "]}}");
        OffManagerSetActivity full = Robolectric.buildActivity(OffManagerSetActivity.class).setup().get();
        Waits.untilTrue(() -> ShownTexts.of(full).contains("85%"));
        full.findViewById(R.id.rl_add).performClick();
        assertEquals("子账号超过上限", ShadowToast.getTextOfLatestToast());
        // Neither refused add sends an AddChildrenAccount request.
        assertTrue(!sentWith("/Index.asmx/AddChildrenAccount", ""));
    }
}
