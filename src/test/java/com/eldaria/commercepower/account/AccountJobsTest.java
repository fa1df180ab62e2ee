/*
 * Robolectric tests that drive the account screens (the mine tab of the main screen, the profile,
 * the nickname and real-name editor, and settings) against the fake backend from BackendTest. Each
 * test logs a user in through TestLogin or stays logged out, registers the server's canned
 * answers, opens a screen with the Screens helpers, taps views, and uses Waits until queued looper
 * work and backend answers have landed. The stored user read through PhoneUtil and
 * SharedPreferencesUtil is state shared by the app and the tests, which check it both before and
 * after a server answer overwrites it. An answer must be registered before the tap or open that
 * sends its request, because a request with no answer fails and shows the network-error toast.
 */
package com.eldaria.commercepower.account;

import static com.eldaria.commercepower.account.Screens.assertRowsOpen;
import static com.eldaria.commercepower.account.Screens.body;
import static com.eldaria.commercepower.account.Screens.click;
import static com.eldaria.commercepower.account.Screens.dialog;
import static com.eldaria.commercepower.account.Screens.open;
import static com.eldaria.commercepower.account.Screens.submit;
import static com.eldaria.commercepower.account.Screens.text;
import static com.eldaria.commercepower.account.Screens.type;
import static com.eldaria.commercepower.account.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.H5Activity;
import com.eldaria.commercepower.activity.LoginActivity;
import com.eldaria.commercepower.activity.NickNameActivity;
import com.eldaria.commercepower.activity.SafeCenterActivity;
import com.eldaria.commercepower.activity.SetActivity;
import com.eldaria.commercepower.activity.ThirdBingActivity;
import com.eldaria.commercepower.activity.UserInfoActivity;
import com.eldaria.commercepower.fragment.MineFragmentV2;
import com.eldaria.commercepower.shop.ShopJobs;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest extends BackendTest {

    /**
     * The stored profile of user u-7. Its empty RealName is what the profile shows as unset, and
     * answerUser swaps only its nickname so that a server answer can be told apart from this
     * stored copy.
     */
    static final String USER = "{\"UserId\":\"u-7\",\"EnCode\":\"EN7\",\"NickName\":\"小红\",\"RealName\":\"\",\"Mobile\":\"13800000000\","
            + "\"RoleType\":\"20\",\"ShopType\":\"1\",\"Gender\":\"男\",\"ProvinceName\":\"\",\"CardBalance\":\"12.5\",\"Email\":\"\"}";

    /**
     * Answers GetEntityUser with USER, changing the nickname. The nickname is the only place in
     * USER where its text occurs, so replace touches nothing else; answerUser("小明") gives the same
     * user named 小明.
     */
    private void answerUser(String nickName) {
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":200,\"Data\":" + USER.replace("小红", nickName) + "}");
    }

    /**
     * getNextStartedActivity takes the start off the shadow's queue, so each call returns the next
     * start in order; with no start left, getComponent fails on null.
     */
    private static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void theMineTabShowsTheStoredUserThenTheServersAndOpensSettings() {
        TestLogin.logIn("u-7", USER);
        answerUser("小明");
        // The phone is read from the stored user at once, but the name only changes when the
        // GetEntityUser answer lands, so the name is waited for.
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.rb_mine);
        View mine = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        assertEquals("13800000000", text(mine, R.id.tv_minePhone));
        Waits.untilTrue(() -> "小明".equals(text(mine, R.id.tv_mineName)));
        assertEquals("低价会员", text(mine, R.id.tv_sq));
        assertTrue(body(backend, "/GetEntityUser").contains("u-7"));
        // The fetched user replaces the stored one, which still had the old nickname.
        assertEquals("小明", PhoneUtil.getUserInfo(ctx).getNickName());

        click(mine.findViewById(R.id.llSet));
        assertEquals(SetActivity.class.getName(), started(main));
        click(mine.findViewById(R.id.tv_icon8));
        assertEquals("com.eldaria.commercepower.activity.RecommendActivity", started(main));
        click(mine.findViewById(R.id.tv_icon6));
        // The attestation page is opened in a web screen whose url extra carries the logged-in
        // user id.
        assertEquals("http://t.app.example/h5PHP/attestation.html?UserId=u-7",
                shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void theMineTabOfALoggedOutUserAsksNothingAndSendsItsIconsToLogin() {
        // With no login, every icon in the loop goes to LoginActivity, and the tab never asks the
        // server for a user.
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.rb_mine);
        View mine = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        for (int icon : new int[]{R.id.tv_my_income, R.id.tv_icon8, R.id.tv_icon_mine_sqb, R.id.tv_icon6}) {
            click(mine.findViewById(icon));
            assertEquals(LoginActivity.class.getName(), started(main));
        }
        assertNull(body(backend, "/GetEntityUser"));
    }

    @Test
    public void changingTheGenderUpdatesTheProfileAndReloadsIt() {
        // Both the update and the reload of the profile are answered before the screen opens,
        // because the switch sends the update at once.
        TestLogin.logIn("u-7", USER);
        backend.answerEncrypted("/Index.asmx/UpdateUserEntity", "{\"Code\":\"200\"}");
        answerUser("小红");
        UserInfoActivity info = open(UserInfoActivity.class, null);
        assertEquals("小红", text(info, R.id.tv_nickname));
        assertEquals("未设置", text(info, R.id.tv_RealName));
        ((Switch) info.findViewById(R.id.switch_gender)).setChecked(true);
        // The reload comes after the update's answer, so waiting for it also waits for the update
        // to finish.
        Waits.untilTrue(() -> body(backend, "/GetEntityUser") != null);
        assertSent("/UpdateUserEntity", "u-7", "Gender", "女");
        // The first recorded request is the gender update, and this checks the host it went to.
        assertEquals("api.shop.example", backend.requests().get(0).host);
        waitForToast("修改成功");
        // the reload's answer sets the names again: it lands before the new nickname comes back
        Waits.settle();

        click(info, R.id.ll_nickname);
        ShadowActivity.IntentForResult nick = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(NickNameActivity.class.getName(), nick.intent.getComponent().getClassName());
        // Type 0 is the nickname mode of NickNameActivity; type 1, used further down, is the
        // real-name mode.
        assertEquals(0, nick.intent.getIntExtra("type", -1));
        // The name handed back in the result is shown directly, with no server round trip.
        shadowOf(info).receiveResult(nick.intent, Activity.RESULT_OK, new Intent().putExtra("NickName", "小绿"));
        assertEquals("小绿", text(info, R.id.tv_nickname));
    }

    @Test
    public void theLocationPickerShownAtARotationClosesAndOpensAgain() {
        TestLogin.logIn("u-7", USER);
        answerUser("小红");
        backend.answer("/Index.asmx/GetAreaList_areaId", "{\"Code\":200,\"Data\":[{\"AreaId\":\"11\",\"AreaName\":\"北京\"}]}");
        // Built through a controller so that recreate can rebuild the activity the way a rotation
        // does.
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class).setup();
        click(info.get(), R.id.ll_location);
        dialog(info.get(), "ChooseAddressDialogs2");
        // After the rebuild, the picker dialog must not reappear by itself; a new tap must open a
        // fresh one whose list fills from the single area answered.
        info.recreate();
        Waits.untilTrue(() -> info.get().getFragmentManager().findFragmentByTag("ChooseAddressDialogs2") == null);
        click(info.get(), R.id.ll_location);
        RecyclerView cities = dialog(info.get(), "ChooseAddressDialogs2").findViewById(R.id.rv_chooseAddress);
        Waits.untilTrue(() -> cities.getAdapter().getItemCount() == 1);
    }

    /** Taps the row at position in the picker's list and lets the answers come. */
    private static void pickRow(Activity screen, String tag, int position) {
        // ShopJobs.row gives the view of that position in the picker's list. Settling lets the
        // next level's answer fill the list before the next pick.
        click(ShopJobs.row(dialog(screen, tag).findViewById(R.id.rv_chooseAddress), position));
        Waits.settle();
    }

    @Test
    public void theLocationPickerOpensAgainAfterItIsClosedAndAfterAPick() {
        TestLogin.logIn("u-7", USER);
        answerUser("小红");
        backend.answer("/Index.asmx/GetAreaList_areaId", "{\"Code\":200,\"Data\":[{\"AreaId\":\"11\",\"AreaName\":\"北京\"}]}");
        UserInfoActivity info = open(UserInfoActivity.class, null);
        String tag = "ChooseAddressDialogs2";
        click(info, R.id.ll_location);
        // Closes the picker with its back button instead of picking.
        click(dialog(info, tag).findViewById(R.id.ib_chooseAddressBack));
        // a failed request (here the gender's) makes the row tappable again
        click(info, R.id.switch_gender);
        waitForToast("网络异常，请稍后重试");
        assertTrue(info.findViewById(R.id.ll_location).isClickable());
        click(info, R.id.ll_location);
        // a pick down to the fourth level, each with one place
        backend.answerEncrypted("/Index.asmx/UpdateUserEntity", "{\"Code\":\"200\"}");
        // The same GetAreaList answer serves every level, so each level offers only area 11, and
        // four picks send NativePlace 11|11|11|11.
        for (int level = 1; level <= 4; level++) {
            pickRow(info, tag, 0);
        }
        assertSent("/UpdateUserEntity", "NativePlace", "11|11|11|11");
        assertTrue(info.findViewById(R.id.ll_location).isClickable());
        click(info, R.id.ll_location);
        dialog(info, tag);
    }

    @Test
    public void theProfileWithNothingStoredIsFetchedAndShown() {
        // Logged in with no stored profile, so the screen has to fetch the user and store it.
        TestLogin.logIn("u-7", null);
        answerUser("小蓝");
        UserInfoActivity info = open(UserInfoActivity.class, null);
        Waits.untilTrue(() -> "小蓝".equals(text(info, R.id.tv_nickname)));
        assertEquals("小蓝", PhoneUtil.getUserInfo(ctx).getNickName());
        click(info, R.id.ll_RealName);
        // The real-name row opens the same NickNameActivity as the nickname row.
        assertEquals(NickNameActivity.class.getName(), started(info));
    }

    @Test
    public void editingTheNicknameSendsItAndHandsItBack() {
        TestLogin.logIn("u-7", USER);
        NickNameActivity nick = open(NickNameActivity.class, new Intent(ctx, NickNameActivity.class).putExtra("type", 0));
        // Saving with an empty field sends no request.
        click(nick, R.id.ab_right_text);
        assertTrue(backend.requests().isEmpty());

        backend.answerEncrypted("/Index.asmx/UpdateUserEntity", "{\"Code\":\"200\"}");
        submit(nick, R.id.et_nickname, "小绿", R.id.ab_right_text);
        assertSent("/UpdateUserEntity", "u-7", "NickName", "小绿");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The result intent carries the new name back to the caller, as the profile test above
        // relies on.
        assertEquals("小绿", shadowOf(nick).getResultIntent().getStringExtra("NickName"));
    }

    @Test
    public void realNameThatTheServerRefusesStaysOnTheScreen() {
        TestLogin.logIn("u-7", USER);
        // A string Code of 400 counts as a refusal: the screen shows the failure toast and stays
        // open.
        backend.answerEncrypted("/Index.asmx/UpdateUserEntity", "{\"Code\":\"400\"}");
        NickNameActivity nick = open(NickNameActivity.class, new Intent(ctx, NickNameActivity.class).putExtra("type", 1));
        assertEquals("真实姓名", text(nick, R.id.ab_title));
        type(nick, R.id.et_nickname, "张三");
        click(nick, R.id.ab_right_text);
        waitForToast("修改失败");
        assertTrue(body(backend, "/UpdateUserEntity").contains("RealName"));
        assertTrue(!nick.isFinishing());
    }

    @Test
    public void settingsRowsOpenTheirScreensAndClearTheCache() {
        TestLogin.logIn("u-7", USER);
        SetActivity set = open(SetActivity.class, null);
        // assertRowsOpen pairs each row id with the screen class at the same index.
        assertRowsOpen(set, new int[]{R.id.ll_person_info, R.id.ll_safe, R.id.ll_bind, R.id.ll_about_me},
                UserInfoActivity.class, SafeCenterActivity.class, ThirdBingActivity.class, H5Activity.class);
        click(set, R.id.ll_new_guide);
        Intent guide = shadowOf(set).getNextStartedActivity();
        assertEquals("新人指引", guide.getStringExtra("title"));
        assertEquals("http://www.app.example/News/Detail/f8064a6a-1a3d-45d9-8108-95aef7eda266", guide.getStringExtra("url"));
        click(set, R.id.ll_clear_cache);
        assertEquals("缓存清理完成", ShadowToast.getTextOfLatestToast());
        // After clearing, the cache row still begins with its label.
        assertTrue(text(set, R.id.tv_cache).startsWith("清理缓存"));
    }

    @Test
    public void settingsSendsALoggedOutUserToLoginForRealNameAndBinding() {
        SetActivity set = open(SetActivity.class, null);
        assertRowsOpen(set, new int[]{R.id.ll_authentication, R.id.ll_bind}, LoginActivity.class, LoginActivity.class);
        // Settling first makes sure no request is just late before asserting that none was sent.
        Waits.settle();
        assertTrue(backend.requests().isEmpty());
    }

    @Test
    public void loggingOutFromSettingsOrTheProfileClearsTheUserAndReturnsToTheMainScreen() {
        Class<?>[] screens = {SetActivity.class, UserInfoActivity.class};
        int[] buttons = {R.id.exitBtn, R.id.ll_clear_cache};
        // screens[i] is paired with buttons[i]. The user logs in again on each pass, because the
        // previous pass logged out.
        for (int i = 0; i < screens.length; i++) {
            TestLogin.logIn("u-7", USER);
            Activity screen = open(screens[i].asSubclass(Activity.class), null);
            click(screen, buttons[i]);
            click(dialog(screen, "logout").findViewById(R.id.btn_confirmDialog));
            // Logging out resets the stored user id to default and removes the stored profile.
            assertEquals("default", SharedPreferencesUtil.getUserId(ctx));
            assertNull(PhoneUtil.getUserInfo(ctx));
            Intent main = shadowOf(screen).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
            // CLEAR_TOP makes the main screen replace any screens stacked above it.
            assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        }
    }

    @Test
    public void theMineTabStaysWhenTheServerAnswersNoUser() {
        TestLogin.logIn("u-7", USER);
        // A Code of 500 with null Data must leave both the tab and the stored user in place.
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":500,\"Data\":null}");
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.rb_mine);
        Waits.untilTrue(() -> Screens.body(backend, "/GetEntityUser") != null);
        Waits.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("tab4").isVisible());
        // the stored user stays, and the icons that need it still open
        assertEquals("小红", PhoneUtil.getUserInfo(ctx).getNickName());
        click(main.getSupportFragmentManager().findFragmentByTag("tab4").getView().findViewById(R.id.tv_icon6));
        assertEquals("http://t.app.example/h5PHP/attestation.html?UserId=u-7", shadowOf(main).getNextStartedActivity().getStringExtra("url"));
    }

    /** Opens the mine tab on a new main screen, does the steps there and leaves (the screen is destroyed). */
    private void leaveTheMineTab(java.util.function.Consumer<View> steps) {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        Waits.settle();
        main.get().findViewById(R.id.rb_mine).performClick();
        steps.accept(main.get().getSupportFragmentManager().findFragmentByTag("tab4").getView());
        main.pause().stop().destroy();
        Waits.settle();
    }

    /**
     * All four answers are registered up front, so each pass's requests can be answered, but only
     * after the point where that pass leaves the tab.
     */
    @Test
    public void answersThatComeAfterTheMineTabIsLeftAreDropped() {
        TestLogin.logIn("u-7", USER);
        answerUser("小明");
        backend.answerEncrypted("/Index.asmx/IsRealNameAuthentication", "{\"Code\":200,\"Message\":\"请实名\"}");
        backend.answerEncrypted("/Index.asmx/GetConsumption_IntegralAll", "{\"Code\":200,\"Data\":{\"AllSum\":1}}");
        // left before the user's answer
        leaveTheMineTab(mine -> { });
        // left right after it (it sets the name, cleared here to see that), before the answers it asks for: the main
        // looper runs one task at a time
        leaveTheMineTab(mine -> {
            ((TextView) mine.findViewById(R.id.tv_mineName)).setText("");
            // runOneTask runs main-looper tasks one at a time, stopping as soon as the name is
            // set, so the tab is left after the user's answer but before the answers it asks for.
            // The ten-second bound keeps the loop from spinning forever if the name never comes.
            long end = System.currentTimeMillis() + 10_000;
            while (text(mine, R.id.tv_mineName).isEmpty() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            assertEquals("小明", text(mine, R.id.tv_mineName));
        });
        // left after a tap on the real-name icon, before its answer
        leaveTheMineTab(mine -> {
            Waits.settle();
            // Settling first lets the tab's own requests finish, so the tap's real-name request is
            // the one still pending when the tab is left.
            mine.findViewById(R.id.iv_recommended).performClick();
        });
        // Across the three passes, exactly three real-name checks reach the backend.
        assertEquals(3, backend.requests().stream().filter(r -> r.path.endsWith("/IsRealNameAuthentication")).count());
    }

    @Test
    public void aSwipeOnTheMineTabAsksForTheUserLoggedInSinceItOpened() {
        TestLogin.logIn("u-7", USER);
        answerUser("小红");
        MainActivity main = open(MainActivity.class, null);
        click(main, R.id.rb_mine);
        Waits.untilTrue(() -> Screens.body(backend, "/GetEntityUser") != null);
        // The new login happens after the tab is open, so the refresh must read the user id again
        // rather than reuse the one from when the tab opened.
        TestLogin.logIn("u-8", null);
        ((MineFragmentV2) main.getSupportFragmentManager().findFragmentByTag("tab4")).onRefresh();
        Waits.untilTrue(() -> Screens.body(backend, "/GetEntityUser").contains("u-8"));
    }

    @Test
    public void theHeadPhotoFromTheCameraIsUploadedAndBecomesTheHeadIcon() {
        TestLogin.logIn("u-7", USER);
        // The camera permission is granted up front so that choosing the camera goes straight to
        // the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        backend.answerEncrypted("/Index.asmx/UpLoadImg", "{\"Code\":\"200\",\"Data\":{\"FilePath\":\"/head/7.jpg\"}}");
        backend.answerEncrypted("/Index.asmx/UpdateUserEntity", "{\"Code\":\"200\"}");
        answerUser("小红");
        UserInfoActivity info = open(UserInfoActivity.class, null);
        click(info, R.id.ll_head_portrait);
        click(dialog(info, "").findViewById(R.id.btn_openCamera));
        ShadowActivity.IntentForResult camera = shadowOf(info).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // A capture result with no output file carries its image as the data extra; here that is a
        // 40 by 30 bitmap.
        shadowOf(info).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        Waits.untilTrue(() -> Screens.body(backend, "/UpdateUserEntity") != null);
        assertSent("/UpdateUserEntity", "u-7", "HeadIcon", "/head/7.jpg");
        // The upload is the first request. The FilePath from its answer is then sent as the
        // HeadIcon in the update.
        assertTrue(backend.requests().get(0).url.contains("UpLoadImg"));
        waitForToast("修改成功");
    }
}
