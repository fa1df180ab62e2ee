/*
 * Robolectric tests that drive the account's security screens against a stubbed backend: real-name
 * authentication through the camera and OCR, the two ID-photo upload screens, the security
 * centre's SMS gate, the email, login-password and withdraw-password forms, and Alipay and WeChat
 * binding. Before each test, user u-7 is logged in. Each step then stages a reply with
 * backend.answerEncrypted before the tap that sends the request. It drives views through the
 * Screens helpers and checks toasts, started activities, result intents and the bodies the backend
 * received. Staging a reply after the triggering tap would leave that request without its intended
 * answer.
 */
package com.eldaria.commercepower.account;

import static com.eldaria.commercepower.account.Screens.answerCaptcha;
import static com.eldaria.commercepower.account.Screens.assertChecks;
import static com.eldaria.commercepower.account.Screens.assertRowsOpen;
import static com.eldaria.commercepower.account.Screens.body;
import static com.eldaria.commercepower.account.Screens.click;
import static com.eldaria.commercepower.account.Screens.open;
import static com.eldaria.commercepower.account.Screens.submit;
import static com.eldaria.commercepower.account.Screens.text;
import static com.eldaria.commercepower.account.Screens.type;
import static com.eldaria.commercepower.account.Screens.typeAndTap;
import static com.eldaria.commercepower.account.Screens.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.BindEmailsActivity;
import com.eldaria.commercepower.activity.BindLoginPasswordActivity;
import com.eldaria.commercepower.activity.SafeCenterActivity;
import com.eldaria.commercepower.activity.SetActivity;
import com.eldaria.commercepower.activity.SetWithdrawPasswordActivity;
import com.eldaria.commercepower.activity.ThirdBingActivity;
import com.eldaria.commercepower.activity.UploadIdImg2Activity;
import com.eldaria.commercepower.activity.UploadIdImgActivity;
import com.eldaria.commercepower.ocr.FileUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.time.Duration;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class SecurityJobsTest extends BackendTest {

    /**
     * Runs before every test, so "u-7" is the user id that the assertSent and body checks below
     * expect in each request.
     */
    @Before
    public void logIn() {
        TestLogin.logIn("u-7", AccountJobsTest.USER);
    }

    @Test
    public void realNameAuthenticationReadsTheIdCardPhotoAndSendsItsFields() throws Exception {
        // Code 200 on IsRealNameAuthentication means "not yet verified" here, so the row opens the
        // camera. The Code 400 reply staged further down takes the other branch and only shows its
        // Message.
        backend.answerEncrypted("/Index.asmx/IsRealNameAuthentication", "{\"Code\":200,\"Message\":\"未认证\"}");
        backend.answerEncrypted("/Index.asmx/UpLoadImg_Authentication", "{\"Code\":\"200\",\"Data\":{\"FilePath\":\"/id/front.jpg\"}}");
        backend.answerEncrypted("/Index.asmx/InsertRealNameAuthentication", "{\"Code\":200,\"Message\":\"认证成功\"}");
        SetActivity set = open(SetActivity.class, null);
        click(set, R.id.ll_authentication);
        // The camera start is not immediate after the click, so the test polls for it before
        // taking it off the shadow's queue.
        Waits.untilTrue(() -> shadowOf(set).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult camera = shadowOf(set).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), camera.intent.getComponent().getClassName());
        // The screen asks the camera for the ID card's front side under request code 102.
        assertEquals(102, camera.requestCode);
        assertEquals("IDCardFront", camera.intent.getStringExtra("contentType"));

        // the camera leaves its photo where it was asked to
        File photo = new File(camera.intent.getStringExtra("outputFilePath"));
        // The test writes the photo at this exact path, so it must be the file FileUtil hands the
        // screen as its save file.
        assertEquals(FileUtil.getSaveFile(ctx).getAbsolutePath(), photo.getAbsolutePath());
        // A blank 40×30 JPEG is enough, because the OCR result is fixed by the next line rather
        // than read from the pixels.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        // The number and name set here are what must reach InsertRealNameAuthentication two steps
        // later.
        OCR.setNextIDCardResult(new IDCardResult("110101199001011234", "张三", "男", "19900101"));
        // The returned contentType tells the screen which card side came back.
        shadowOf(set).receiveResult(camera.intent, Activity.RESULT_OK, new Intent().putExtra("contentType", "IDCardFront"));
        waitForToast("认证成功");
        // The body joins the user id, the OCR name and number, and the FilePath that
        // UpLoadImg_Authentication returned. The photo is uploaded first and its server path is
        // then sent with the OCR fields.
        assertSent("/InsertRealNameAuthentication", "u-7", "张三", "110101199001011234", "/id/front.jpg");

        // already verified: the server's message, no camera
        shadowOf(set).clearNextStartedActivities();
        backend.answerEncrypted("/Index.asmx/IsRealNameAuthentication", "{\"Code\":400,\"Message\":\"已实名认证\"}");
        click(set, R.id.ll_authentication);
        waitForToast("已实名认证");
        // A null here shows that a 400 answer opens no camera.
        assertNull(shadowOf(set).getNextStartedActivity());
    }

    @Test
    public void theIdUploadScreenShowsARejectionAndChecksNameAndIdNumber() {
        // Audit status 3 with review notes is shown as a rejection: the commit button reads 重新提交
        // and the notes get a 审核备注: prefix.
        backend.answerEncrypted("/Index.asmx/GetAuthentication", "{\"Code\":\"200\",\"Data\":{\"idCardAuditStatus\":3,"
                + "\"idCardReviewNotes\":\"照片模糊\"}}");
        UploadIdImg2Activity upload = open(UploadIdImg2Activity.class, null);
        Waits.untilTrue(() -> "重新提交".equals(text(upload, R.id.tv_commitIdImg)));
        assertEquals("审核备注:照片模糊", text(upload, R.id.tv_idCardReviewNotes));
        // After the button id, the arguments come in triples of field, value and expected toast,
        // applied in order. An empty name asks for the name. A filled name asks for the ID number.
        // The first 18-digit number is refused as malformed. The second, differing only in its
        // last digit, passes, and the next check wants the front photo.
        assertChecks(upload, R.id.tv_commitIdImg, R.id.et_name, "", "请输入真实姓名", R.id.et_name, "张三", "请输入身份证号",
                R.id.et_name_id, "110101199003071234", "身份证号格式错误", R.id.et_name_id, "110101199003071233", "请上传身份证正面图片");
    }

    @Test
    @Config(instrumentedPackages = "com.eldaria.commercepower.activity") // its System.currentTimeMillis follows the clock
    public void theSecurityCentreOpensItsRowsAfterTheSmsCodeAndReloadsTheUserOnTheirResult() {
        // The image captcha answer is x7k2. CheckCodeAndGetMobileCode returns the SMS code 246810
        // in Data.Code.
        backend.answerEncrypted("/Index.asmx/GetVerifyCode", "{\"Code\":\"200\",\"Data\":\"x7k2\"}");
        backend.answerEncrypted("/Index.asmx/CheckCodeAndGetMobileCode", "{\"Code\":\"200\",\"Data\":{\"Code\":\"246810\"}}");
        SafeCenterActivity safe = open(SafeCenterActivity.class, null);
        // The mobile field is prefilled from the stored user info, which shows
        // AccountJobsTest.USER's number. The last test shows the empty case.
        assertEquals("13800000000", text(safe, R.id.et_bankcardMobile));
        // An empty code is refused before any request.
        assertEquals("请输入验证码", typeAndTap(safe, R.id.et_regIdentifybank, "", R.id.btn_bankcard1));
        click(safe, R.id.btn_identifybank);
        answerCaptcha(safe, "x7k2");
        Waits.untilTrue(() -> body(backend, "/CheckCodeAndGetMobileCode") != null);
        // The request body names the screen (安全中心) asking for the SMS code.
        assertTrue(body(backend, "/CheckCodeAndGetMobileCode").contains("安全中心"));
        // the code field has the focus from the start here: wait for the code's answer itself
        Waits.settle();
        // 111111 is refused on the device, because the correct code came back in the earlier
        // reply.
        assertEquals("请输入正确的验证码", typeAndTap(safe, R.id.et_regIdentifybank, "111111", R.id.btn_bankcard1));
        // Moving the shadow clock 131 s past the send makes the right code count as expired. That
        // works only because the activity package is instrumented.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(131));
        assertEquals("验证码已失效 请重新获取", typeAndTap(safe, R.id.et_regIdentifybank, "246810", R.id.btn_bankcard1));
        // Fetching a new code resets the code and its send time. The field still holds 246810 from
        // the expired try, so the next confirm accepts it.
        click(safe, R.id.btn_identifybank);
        answerCaptcha(safe, "x7k2");
        Waits.settle();
        // The SMS code must not appear in any log line.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains("246810")));
        click(safe, R.id.btn_bankcard1);
        // The security rows in ll_safe stay hidden until a valid code is confirmed.
        assertEquals(View.VISIBLE, safe.findViewById(R.id.ll_safe).getVisibility());

        // Each row id is paired by position with the activity it must start.
        assertRowsOpen(safe, new int[]{R.id.ll_email, R.id.ll_login_password, R.id.ll_withdraw_password},
                BindEmailsActivity.class, BindLoginPasswordActivity.class, SetWithdrawPasswordActivity.class);
        // The reloaded user now carries an email, made by rewriting the empty Email field of the
        // stored test user.
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":200,\"Data\":"
                + AccountJobsTest.USER.replace("\"Email\":\"\"", "\"Email\":\"a@b.cn\"") + "}");
        // Any RESULT_OK coming back from the email screen makes the centre fetch GetEntityUser
        // again and refresh the row.
        shadowOf(safe).receiveResult(new Intent(safe, BindEmailsActivity.class), Activity.RESULT_OK, null);
        Waits.untilTrue(() -> "a@b.cn".equals(text(safe, R.id.tv_emails_bind)));
        // The reload also rewrites the stored user info, not just the label.
        assertEquals("a@b.cn", PhoneUtil.getUserInfo(ctx).getEmail());
    }

    @Test
    public void bindingAnEmailChecksItAndSendsIt() {
        BindEmailsActivity email = open(BindEmailsActivity.class, new Intent(ctx, BindEmailsActivity.class).putExtra("title", "绑定邮箱"));
        // "a@b" has an @ but no dot in its domain part, and it is refused.
        assertChecks(email, R.id.btn_emails, R.id.et_emails, "", "请输入要绑定的邮箱", R.id.et_emails, "a@b", "请输入正确的邮箱");
        backend.answerEncrypted("/Index.asmx/UpdateUserEntity", "{\"Code\":\"200\"}");
        submit(email, R.id.et_emails, "a@b.cn", R.id.btn_emails);
        // UpdateUserEntity names the changed field ("Email") and its new value for the user.
        assertSent("/UpdateUserEntity", "u-7", "Email", "a@b.cn");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changingTheLoginPasswordChecksTheFieldsAndSendsOldAndNew() {
        BindLoginPasswordActivity password = open(BindLoginPasswordActivity.class, null);
        // The old password is filled first, so the checks below reach the new and repeat fields.
        type(password, R.id.et_oldPassword, "old111");
        // Triples in order: an empty new password asks for it; a 5-character new password with an
        // empty repeat asks for the repeat; a matching "12345" repeat is refused as too short; a
        // changed new password of "new222" against the repeat "12345" fails as a mismatch.
        assertChecks(password, R.id.btn, R.id.et_newPassword, "", "请输入新密码", R.id.et_newPassword, "12345", "请输入确认密码",
                R.id.et_repeatPassword, "12345", "请输入五位数以上的密码", R.id.et_newPassword, "new222", "两次输入的密码不一致");
        backend.answerEncrypted("/Index.asmx/UpdatePassword", "{\"Code\":\"200\",\"Message\":\"密码修改成功\"}");
        submit(password, R.id.et_repeatPassword, "new222", R.id.btn);
        // The exact body pins the key names and their order: UserId, OldPassWord, NewPassWord.
        assertEquals("{\"UserId\":\"u-7\",\"OldPassWord\":\"old111\",\"NewPassWord\":\"new222\"}", body(backend, "/UpdatePassword"));
        // Password requests go to this host, while the ID upload checked later goes to
        // service.example. Different endpoints use different hosts.
        assertEquals("service.merchant-app.example", backend.requests().get(0).host);
        waitForToast("密码修改成功");
    }

    @Test
    public void settingTheWithdrawPasswordChecksTheFieldsAndSendsIt() {
        SetWithdrawPasswordActivity withdraw = open(SetWithdrawPasswordActivity.class, null);
        // Same pattern as the login password, but the withdraw password needs six or more
        // characters, so a matching "12345" pair is still refused.
        assertChecks(withdraw, R.id.btn_WidthdrawPassword, R.id.et_withdraw_password, "", "请输入交易密码",
                R.id.et_withdraw_password, "12345", "请再次输入密码", R.id.et_again_withdraw_password, "12345", "请输入六位数以上的交易密码",
                R.id.et_withdraw_password, "654321", "两次输入的密码不一致");
        backend.answerEncrypted("/Index.asmx/UpdateUserEntity", "{\"Code\":\"200\"}");
        submit(withdraw, R.id.et_again_withdraw_password, "654321", R.id.btn_WidthdrawPassword);
        assertSent("/UpdateUserEntity", "u-7", "WithdrawPassword", "654321");
    }

    @Test
    public void bindingAlipayAndWeChatToTheAccountRequeriesTheirStates() throws Exception {
        // ErrNum 400 from IsBindPay leaves both providers shown as unbound.
        backend.answerEncrypted("/Index.asmx/IsBindPay", "{\"ErrNum\":\"400\"}");
        ThirdBingActivity bind = open(ThirdBingActivity.class, null);
        Waits.untilTrue(() -> "未绑定".equals(text(bind, R.id.tv_ali)));
        assertEquals("未绑定", text(bind, R.id.tv_wx));
        assertTrue(body(backend, "/IsBindPay").contains("u-7"));

        // The Alipay sign-in yields the account id 2088001, which the screen then binds through
        // LoginBindApp.
        Screens.alipaySignsIn(backend, "2088001");
        backend.answerEncrypted("/Index.asmx/LoginBindApp", "{\"Code\":\"200\"}");
        // The state query is staged again with Ali set to 1, so the refresh after binding shows
        // 已绑定.
        backend.answerEncrypted("/Index.asmx/IsBindPay", "{\"ErrNum\":\"200\",\"Data\":{\"Ali\":1,\"Wx\":0}}");
        click(bind, R.id.ll_ali);
        Waits.untilTrue(() -> "已绑定".equals(text(bind, R.id.tv_ali)));
        assertSent("/LoginBindApp", "u-7", "Ali", "2088001");
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());

        // WeChat is not installed here; its callback binds the unionid and the screen asks again
        click(bind, R.id.ll_wx);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        backend.answerEncrypted("/Index.asmx/IsBindPay", "{\"ErrNum\":\"200\",\"Data\":{\"Ali\":1,\"Wx\":1}}");
        // The WeChat callback screen binds the unionid un-1 and finishes itself. The binding
        // screen then asks IsBindPay again.
        WXEntryActivity entry = Screens.weChatSignsIn(backend, "un-1");
        Waits.untilTrue(() -> "已绑定".equals(text(bind, R.id.tv_wx)));
        assertSent("/LoginBindApp", "u-7", "Wx", "un-1");
        assertTrue(entry.isFinishing());
    }

    @Test
    public void uploadingTwoIdPhotosHandsBackTheirServerPaths() {
        UploadIdImgActivity upload = open(UploadIdImgActivity.class, new Intent(ctx, UploadIdImgActivity.class).putExtra("title", "身份证正反面"));
        // Committing with no photos asks for the front photo first.
        click(upload, R.id.tv_commitIdImg);
        assertEquals("请上传身份证正面图片", ShadowToast.getTextOfLatestToast());
        String[] paths = {"/id/a.jpg", "/id/b.jpg"};
        int[] images = {R.id.iv_uploadIdImgA, R.id.iv_uploadIdImgB};
        for (int i = 0; i < 2; i++) {
            // Each pass stages the path for its own upload, so picture A gets /id/a.jpg and
            // picture B gets /id/b.jpg.
            backend.answerEncrypted("/Index.asmx/UpLoadImg", "{\"Code\":\"200\",\"Data\":{\"FilePath\":\"" + paths[i] + "\"}}");
            // A long click on a picture opens the system camera. Its thumbnail Bitmap comes back
            // in the "data" extra.
            upload.findViewById(images[i]).performLongClick();
            ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
            assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
            shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK,
                    new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
            // Commit is tapped until the "still uploading" toast stops appearing. String.valueOf
            // turns a missing toast into "null", which also ends the wait. After A, the commit
            // asks for the back photo. After B, the screen finishes.
            Waits.untilTrue(() -> {
                click(upload, R.id.tv_commitIdImg);
                return upload.isFinishing() || !"图片正在上传中 请稍候".equals(String.valueOf(ShadowToast.getTextOfLatestToast()));
            });
        }
        assertTrue(upload.isFinishing());
        assertTrue(ShadowToast.showedToast("请上传身份证反面图片"));
        // The two server paths are handed back to the caller as imgA and imgB.
        assertEquals("/id/a.jpg", shadowOf(upload).getResultIntent().getStringExtra("imgA"));
        assertEquals("/id/b.jpg", shadowOf(upload).getResultIntent().getStringExtra("imgB"));
        assertEquals("service.example", backend.requests().get(0).host);
    }

    @Test
    public void aFailedIdPhotoUploadLetsThePhotoBeTakenAgain() {
        UploadIdImg2Activity upload = open(UploadIdImg2Activity.class, null);
        upload.findViewById(R.id.iv_uploadIdImgA).performLongClick();
        ShadowActivity.IntentForResult camera = shadowOf(upload).getNextStartedActivityForResult();
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        // The first capture's upload has no reply staged.
        request("/Index.asmx/UpLoadImg");
        Waits.settle();
        upload.findViewById(R.id.iv_uploadIdImgA).performLongClick();
        camera = shadowOf(upload).getNextStartedActivityForResult();
        // The picture can still be retaken after that unanswered upload.
        assertNotNull(camera);
        // an answer that holds no result: the upload says it failed
        backend.answerEncrypted("/Index.asmx/UpLoadImg", "{}");
        shadowOf(upload).receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888)));
        waitForToast("请求失败");
    }

    @Test
    public void theSecurityCentreOpensWithoutStoredUserInfo() {
        // Removing the stored user info must not stop the security centre from opening; the mobile
        // field is simply left empty.
        ctx.getSharedPreferences("userInfo", 0).edit().clear().commit();
        SafeCenterActivity safe = open(SafeCenterActivity.class, null);
        assertEquals("", text(safe, R.id.et_bankcardMobile));
    }
}
