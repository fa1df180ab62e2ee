/*
 * Robolectric tests for password and SMS login, third-party login, binding a phone to a
 * third-party id, registration and password reset, all run against the fake backend from
 * BackendTest. The Before method answers the captcha, SMS code, user and remember-type requests,
 * so each test adds only the answer for its own final request. A typical flow is captcha, then SMS
 * code, then the form submit. Success shows as the screen finishing, the user id and profile being
 * stored, and the main screen being started with CLEAR_TOP. assertPasswordStoredOneWay recomputes
 * PBKDF2 to check the stored login password.
 */
package com.eldaria.commercepower.account;

import static com.eldaria.commercepower.account.Screens.answerCaptcha;
import static com.eldaria.commercepower.account.Screens.body;
import static com.eldaria.commercepower.account.Screens.click;
import static com.eldaria.commercepower.account.Screens.open;
import static com.eldaria.commercepower.account.Screens.type;
import static com.eldaria.commercepower.account.Screens.typeAndTap;
import static com.eldaria.commercepower.account.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;

import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.AgreeActivity;
import com.eldaria.commercepower.activity.BindActivity;
import com.eldaria.commercepower.activity.LoginActivity;
import com.eldaria.commercepower.activity.RegisterActivity;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.wxapi.WXEntryActivity;

import java.time.Duration;
import java.util.HexFormat;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest extends BackendTest {

    @Before
    public void answerCodesAndUser() {
        // The client checks typed SMS codes against the 246810 answered here, so a code such as
        // 111111 is refused without reaching the server.
        backend.answerEncrypted("/Index.asmx/GetVerifyCode", "{\"Code\":\"200\",\"Data\":\"x7k2\"}");
        backend.answerEncrypted("/Index.asmx/CheckCodeAndGetMobileCode", "{\"Code\":\"200\",\"Data\":{\"Code\":\"246810\"}}");
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":200,\"Data\":{\"UserId\":\"u-7\",\"NickName\":\"小红\",\"RoleType\":\"0\"}}");
        backend.answerEncrypted("/Index.asmx/LoginRememberType", "{\"Code\":\"200\"}");
    }

    /**
     * The nickname comes from the GetEntityUser answer, so passing this also shows that the user
     * was fetched after login.
     */
    private void assertLoggedInAs(String userId) {
        assertEquals(userId, SharedPreferencesUtil.getUserId(ctx));
        assertEquals("小红", PhoneUtil.getUserInfo(ctx).getNickName());
    }

    /** The main screen from started, built anew over any old one (no logged-out one stays under it). */
    private static Intent startedMainAnew(Activity from) {
        Intent main = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue((main.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        return main;
    }

    @Test
    public void passwordLoginStoresTheUserAndOpensTheMainScreen() throws Exception {
        backend.answerEncrypted("/Index.asmx/Login", "{\"Code\":\"200\",\"Message\":\"登录成功\",\"Data\":{\"UserId\":\"u-7\"}}");
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_loginName, "13800000000");
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_confirmLogin);

        Waits.untilTrue(login::isFinishing);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        // In password login the body is sent with LoginType 0 and the plain password.
        assertEquals("{\"LoginType\":\"0\",\"Port\":\"手机\",\"LoginName\":\"13800000000\",\"Password\":\"secret1\"}", body(backend, "/Login"));
        assertTrue(body(backend, "/GetEntityUser").contains("u-7"));
        assertLoggedInAs("u-7");
        assertPasswordStoredOneWay("secret1");
        startedMainAnew(login);
        // The login screen finishes with RESULT_OK for whoever opened it.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    }

    /** The stored login password gives no password back: it is the PBKDF2 of the password under its stored salt. */
    private void assertPasswordStoredOneWay(String password) throws Exception {
        String stored = ctx.getSharedPreferences("user", Context.MODE_PRIVATE).getString("LoginPassword", null);
        // The stored value must not decrypt back to the password through DesUtil.
        assertNotEquals(password, DesUtil.decrypt(stored, "YOUR_DES_KEY"));
        String[] saltAndHash = stored.split(":");
        PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), HexFormat.of().parseHex(saltAndHash[0]), 10000, 160);
        assertEquals(saltAndHash[1], HexFormat.of().formatHex(SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded()));
    }

    @Test
    public void loginChecksItsFieldsAndTheSmsCodeOnTheClient() {
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.btn_confirmLogin);
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        // typeAndTap types into the field, taps the button and returns the toast it caused.
        assertEquals("请输入密码", typeAndTap(login, R.id.et_loginName, "13800000000", R.id.btn_confirmLogin));
        // A four-character password is refused as too short.
        assertEquals("密码太短了", typeAndTap(login, R.id.et_password, "1234", R.id.btn_confirmLogin));

        // Switches to SMS login, which shows the code row and needs a fetched code.
        click(login, R.id.tv_loginType);
        assertEquals(View.VISIBLE, login.findViewById(R.id.ll_Identify).getVisibility());
        click(login, R.id.btn_confirmLogin);
        assertEquals("请获取验证码", ShadowToast.getTextOfLatestToast());
        click(login, R.id.btn_identify);
        // answerCaptcha enters x7k2, the captcha answered in Before.
        answerCaptcha(login, "x7k2");
        Waits.untilTrue(() -> body(backend, "/CheckCodeAndGetMobileCode") != null);
        // The code request carries the phone, the login purpose and the captcha.
        assertSent("/CheckCodeAndGetMobileCode", "13800000000", "短信登录", "x7k2");
        Waits.untilTrue(() -> login.findViewById(R.id.et_regIdentify).hasFocus());
        click(login, R.id.btn_confirmLogin);
        waitForToast("请输入验证码");
        type(login, R.id.et_regIdentify, "111111");
        click(login, R.id.btn_confirmLogin);
        waitForToast("验证码错误");
        // Changing the phone after the code was fetched is refused on the client. Through all of
        // these refusals no Login request is sent.
        type(login, R.id.et_loginName, "13900000000");
        click(login, R.id.btn_confirmLogin);
        waitForToast("请填写获取验证码的手机号 或重新获取验证码");
        assertNull(body(backend, "/Login"));

        backend.answerEncrypted("/Index.asmx/Login", "{\"Code\":\"200\",\"Message\":\"登录成功\",\"Data\":{\"UserId\":\"u-7\"}}");
        type(login, R.id.et_loginName, "13800000000");
        type(login, R.id.et_regIdentify, "246810");
        click(login, R.id.btn_confirmLogin);
        Waits.untilTrue(login::isFinishing);
        // In SMS login the body is sent with LoginType 1 and Password 0.
        assertEquals("{\"LoginType\":\"1\",\"Port\":\"手机\",\"LoginName\":\"13800000000\",\"Password\":\"0\"}", body(backend, "/Login"));
        assertLoggedInAs("u-7");
    }

    @Test
    public void alipayAndWeChatLoginsOfAKnownUserOpenTheMainScreenAndAnUnknownWeChatUserIsAskedToBindAPhone() throws Exception {
        // Sets up the Alipay sign-in so that it yields id 2088001.
        Screens.alipaySignsIn(backend, "2088001");
        backend.answerEncrypted("/Index.asmx/ThirdPartyLoginsNo", "{\"Code\":\"200\",\"Data\":{\"UserId\":\"u-7\"}}");
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.l_iv_zfb);
        Waits.untilTrue(login::isFinishing);
        // The lookup of the third-party id carries both the id and the Ali type.
        assertTrue(body(backend, "/ThirdPartyLoginsNo").contains("2088001"));
        assertTrue(body(backend, "/ThirdPartyLoginsNo").contains("Ali"));
        assertLoggedInAs("u-7");
        startedMainAnew(login);

        // WeChat: the stand-in is not installed, then WeChat calls back WXEntryActivity with a code
        click(open(LoginActivity.class, null), R.id.l_iv_wecat);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        // weChatSignsIn opens WXEntryActivity with a code, which then looks the WeChat user up by
        // id.
        WXEntryActivity known = Screens.weChatSignsIn(backend, "un-7");
        Waits.untilTrue(() -> shadowOf(known).peekNextStartedActivity() != null);
        assertTrue(body(backend, "/ThirdPartyLoginsNo").contains("un-7"));
        startedMainAnew(known);
        // A 400 from the lookup means the id is unknown, so the entry screen sends the user to
        // BindActivity with the type and id.
        backend.answerEncrypted("/Index.asmx/ThirdPartyLoginsNo", "{\"Code\":\"400\"}");
        WXEntryActivity entry = Screens.weChatSignsIn(backend, "un-1");
        Waits.untilTrue(() -> shadowOf(entry).peekNextStartedActivity() != null);
        Intent bind = shadowOf(entry).getNextStartedActivity();
        assertEquals(BindActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("Wx", bind.getStringExtra("loginType"));
        assertEquals("un-1", bind.getStringExtra("thirdId"));
        // The code handed to WXEntryActivity is sent in a request URL.
        assertTrue(backend.requests().toString().contains("code=wx-code"));
    }

    @Test
    @Config(instrumentedPackages = "com.eldaria.commercepower.activity") // its System.currentTimeMillis follows the clock
    public void bindingAPhoneToANewThirdPartyLoginAsksForTheInviteCodeAndLogsIn() {
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis()); // the login time it stores is checked against the real clock
        // A 400 from IsBindEnCode makes the screen show the invite-code row once a phone is typed.
        backend.answerEncrypted("/Index.asmx/IsBindEnCode", "{\"Code\":\"400\"}");
        backend.answerEncrypted("/Index.asmx/ThirdPartyLogins", "{\"Code\":\"200\",\"Message\":\"绑定成功\",\"Data\":{\"UserId\":\"u-7\"}}");
        BindActivity bind = open(BindActivity.class, new Intent(ctx, BindActivity.class)
                .putExtra("loginType", "Wx").putExtra("thirdId", "un-1"));
        type(bind, R.id.et_bankcardMobile, "13800000000");
        Waits.untilTrue(() -> bind.findViewById(R.id.ll_verify).getVisibility() == View.VISIBLE);
        click(bind, R.id.btn_identifybank);
        answerCaptcha(bind, "x7k2");
        Waits.untilTrue(() -> bind.findViewById(R.id.et_regIdentifybank).hasFocus());
        assertTrue(body(backend, "/CheckCodeAndGetMobileCode").contains("绑定手机"));
        type(bind, R.id.et_regIdentifybank, "246810");
        // As in login, a phone different from the one the code was fetched for is refused.
        type(bind, R.id.et_bankcardMobile, "13900000000");
        click(bind, R.id.btn_bankcard1);
        assertEquals("请填写获取验证码的手机号 或重新获取验证码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_bankcardMobile, "13800000000");
        Waits.settle();
        click(bind, R.id.btn_bankcard1);
        assertEquals("请输入邀请码", ShadowToast.getTextOfLatestToast());
        type(bind, R.id.et_verify_code, "INV9");
        // After 131 seconds on the shadow clock the fetched code counts as expired.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(131));
        click(bind, R.id.btn_bankcard1);
        assertEquals("验证码已失效 请重新获取", ShadowToast.getTextOfLatestToast());
        // Fetching a new code restarts its validity, so the next submit goes through.
        click(bind, R.id.btn_identifybank);
        answerCaptcha(bind, "x7k2");
        Waits.settle();
        click(bind, R.id.btn_bankcard1);

        Waits.untilTrue(bind::isFinishing);
        // The bind request carries the third-party id, its type, the phone and the invite code.
        assertSent("/ThirdPartyLogins", "un-1", "Wx", "13800000000", "INV9");
        assertLoggedInAs("u-7");
        startedMainAnew(bind);
    }

    /** Steps 1 of registration and reset: the SMS code, then btn_next shows the password step. */
    private RegisterActivity passSmsStep(Intent intent) {
        RegisterActivity register = open(RegisterActivity.class, intent);
        assertEquals(View.GONE, register.findViewById(R.id.ll_register2).getVisibility());
        type(register, R.id.et_regMobile, "13800000000");
        click(register, R.id.btn_identify);
        answerCaptcha(register, "x7k2");
        Waits.untilTrue(() -> register.findViewById(R.id.et_regIdentify).hasFocus());
        type(register, R.id.et_regIdentify, "246810");
        click(register, R.id.btn_next);
        assertEquals(View.VISIBLE, register.findViewById(R.id.ll_register2).getVisibility());
        assertEquals(View.GONE, register.findViewById(R.id.ll_register1).getVisibility());
        type(register, R.id.et_regPassword, "secret1");
        type(register, R.id.et_regPassword2, "secret1");
        return register;
    }

    @Test
    public void aFailedLoginRequestClosesItsDialogAndSaysSo() {
        // No Login answer is registered, so the request fails. The loading dialog tagged loading
        // must be gone afterwards.
        LoginActivity login = open(LoginActivity.class, null);
        type(login, R.id.et_loginName, "13800000000");
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_confirmLogin);
        waitForToast("网络异常，请稍后重试");
        assertNull(login.getFragmentManager().findFragmentByTag("loading"));
    }

    @Test
    public void registeringLogsTheNewUserInAndClosesTheLoginScreen() {
        backend.answerEncrypted("/Index.asmx/Registered_New", "{\"Code\":\"200\",\"Message\":\"注册成功\",\"Data\":{\"UserId\":\"u-7\"}}");
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_Register);
        ShadowActivity.IntentForResult opened = shadowOf(login).getNextStartedActivityForResult();
        // Type 0 opens RegisterActivity in registration mode.
        assertEquals(0, opened.intent.getIntExtra("type", -1));

        RegisterActivity register = passSmsStep(opened.intent);
        // The SMS code request carries the registration purpose.
        assertTrue(body(backend, "/CheckCodeAndGetMobileCode").contains("用户注册"));
        type(register, R.id.et_regInvite, "INV9");
        click(register, R.id.btn_register);
        Waits.untilTrue(register::isFinishing);
        assertSent("/Registered_New", "13800000000", "secret1", "INV9", "246810");
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // Opens the started main screen and checks that the mine tab shows the new user fetched
        // from the server.
        MainActivity main = open(MainActivity.class, startedMainAnew(register));
        click(main, R.id.rb_mine);
        View mine = main.getSupportFragmentManager().findFragmentByTag("tab4").getView();
        Waits.untilTrue(() -> "小红".equals(Screens.text(mine, R.id.tv_mineName)));
        assertLoggedInAs("u-7");

        // Handing the register screen's result code back to login makes login finish as well.
        shadowOf(login).receiveResult(opened.intent, shadowOf(register).getResultCode(), null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void registrationChecksPasswordsInviteCodeAndASecondTap() {
        RegisterActivity register = passSmsStep(new Intent(ctx, RegisterActivity.class).putExtra("type", 0));
        // Five characters are under the required length. secret2 then fails against the
        // confirmation field, which still holds secret1.
        assertEquals("请输入6位以上密码", typeAndTap(register, R.id.et_regPassword, "12345", R.id.btn_register));
        assertEquals("确认密码和密码不相同", typeAndTap(register, R.id.et_regPassword, "secret2", R.id.btn_register));
        assertEquals("请输入邀请码", typeAndTap(register, R.id.et_regPassword, "secret1", R.id.btn_register));
        type(register, R.id.et_regInvite, "INV9");
        click(register, R.id.btn_register);
        // The second tap comes while the first request is still pending, so it is refused.
        click(register, R.id.btn_register);
        assertEquals("请不要重复操作", ShadowToast.getTextOfLatestToast());

        // an unanswered request (404) lets the user try again
        Waits.untilTrue(() -> body(backend, "/Registered_New") != null);
        Waits.settle();
        backend.answerEncrypted("/Index.asmx/Registered_New", "{\"Code\":\"500\",\"Message\":\"邀请码不存在\"}");
        click(register, R.id.btn_register);
        waitForToast("邀请码不存在");
        assertFalse(register.isFinishing());
        // A failed registration stores no user, so the id stays default.
        assertEquals("default", SharedPreferencesUtil.getUserId(ctx));
    }

    @Test
    public void theUserAgreementOpensFromRegistration() {
        RegisterActivity register = open(RegisterActivity.class, new Intent(ctx, RegisterActivity.class).putExtra("type", 0));
        click(register, R.id.tv_protocol);
        Intent next = shadowOf(register).getNextStartedActivity();
        AgreeActivity agree = open(AgreeActivity.class, next);
        assertEquals("商权用户协议", Screens.text(agree, R.id.ab_title));
        WebView page = agree.findViewById(R.id.webview);
        // The agreement is loaded from a local asset page, not fetched from the backend.
        assertEquals("file:///android_asset/sqyonghuxieyi.htm", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void resettingThePasswordSendsTheNewOneAndStoresIt() throws Exception {
        backend.answerEncrypted("/Index.asmx/ResetPassword", "{\"Code\":\"200\",\"Message\":\"修改成功\"}");
        LoginActivity login = open(LoginActivity.class, null);
        click(login, R.id.tv_forgetPassword);
        Intent intent = shadowOf(login).getNextStartedActivity();
        // The forgot-password link opens RegisterActivity with a title extra that puts it in reset
        // mode.
        assertEquals("找回密码", intent.getStringExtra("title"));
        RegisterActivity reset = passSmsStep(intent);
        // Reset mode hides the invite-code row, so only the new password is needed.
        assertEquals(View.GONE, reset.findViewById(R.id.ll_yqm).getVisibility());
        click(reset, R.id.btn_register);
        Waits.untilTrue(reset::isFinishing);
        assertSent("/ResetPassword", "13800000000", "secret1");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The new password is stored the same one-way way as after login.
        assertPasswordStoredOneWay("secret1");
    }
}
