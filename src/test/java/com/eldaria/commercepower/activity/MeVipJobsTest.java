/*
 * Robolectric tests for the membership quota screens: the quota overview, transferring a quota to
 * another user, the transfer records, and the failure when centre data is missing. Before each
 * test the user u-1 logs in. The level counts, the commission value and a mobile lookup that
 * always resolves to u-2 are queued at that point. openMeVip waits until both the level and
 * commission answers are on screen before a test acts. A transfer passes from the overview to the
 * input form by an intent for result. Handing the form's result back makes the overview reload
 * both answers.
 */
package com.eldaria.commercepower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.vip.DtFragmentActivity;
import com.eldaria.commercepower.activity.vip.DtInputObjectActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


/** J3 my quotas, J4 quota transfer, J5 transfer records, J6 quota allowance list (MeVipActivity and the vip screens). */
@RunWith(RobolectricTestRunner.class)
public class MeVipJobsTest extends MembershipJobsBase {

    /**
     * GetMember_Level supplies the three quota counts and the validity line. PaySum 6 fills the
     * commission views. Every mobile typed in the transfer form resolves to u-2 with a masked
     * name.
     */
    @Before
    public void logIn() {
        TestLogin.logIn("u-1", UpVipJobsTest.USER);
        backend.answerEncrypted("/Index.asmx/GetMember_Level", "{\"Code\":\"200\",\"Data\":"
                + "{\"Validity\":\"2027-01-01\",\"SeniorUserNum\":3,\"SupNum\":2,\"WealthNum\":1,\"MiddleUserNum\":4}}");
        backend.answerEncrypted("/Index.asmx/GetEnterpriseCommissionType", "{\"Code\":\"200\",\"Data\":{\"PaySum\":6}}");
        backend.answerEncrypted("/Index.asmx/GetEntityUserByMobile", "{\"Code\":\"200\",\"Data\":{\"UserId\":\"u-2\",\"RealName\":\"王小明\"}}");
    }

    /**
     * Waits for both the commission and the validity text, then settles. This way, later request
     * counts start from a screen with no loads pending.
     */
    MeVipActivity openMeVip() {
        MeVipActivity me = Robolectric.buildActivity(MeVipActivity.class).setup().get();
        Waits.untilTrue(() -> "6".equals(text(me, R.id.tvDtyxzx)) && "有效期至: 2027-01-01".equals(text(me, R.id.tvDate)));
        Waits.settle();
        return me;
    }

    @Test
    public void myQuotasFromTheMineTabShowTheCounts() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_mine));
        tap(main.findViewById(R.id.tv_icon3));
        MeVipActivity me = Robolectric.buildActivity(MeVipActivity.class, started(main, MeVipActivity.class).intent).setup().get();
        Waits.untilTrue(() -> "有效期至: 2027-01-01".equals(text(me, R.id.tvDate)) && "6".equals(text(me, R.id.tvYxzx)));
        // SeniorUserNum 3 goes to tv_Low, SupNum 2 to tv_medium and WealthNum 1 to tv_high.
        assertEquals("3", text(me, R.id.tv_Low));
        assertEquals("2", text(me, R.id.tv_medium));
        assertEquals("1", text(me, R.id.tv_high));
        assertEquals("6", text(me, R.id.tvDtyxzx2));
        assertTrue(backend.requests().toString().contains("\"UserId\":\"u-1\""));
    }

    @Test
    public void transferOfASuperQuotaSendsTheReceiverAndPasswordThenRefreshes() {
        // A transferable count of 2 lets the row open the form. The form shows 2 as the available
        // places. A Code of 200 from GetUserIsSetPassword lets the password dialog appear.
        backend.answerEncrypted("/Index.asmx/NewGetTransferGetUse", "{\"Code\":\"200\",\"Data\":2}");
        backend.answerEncrypted("/Index.asmx/NewTransferGetInfo", "{\"Code\":\"200\",\"Data\":\"2\"}");
        backend.answerEncrypted("/Index.asmx/GetUserIsSetPassword", "{\"Code\":\"200\"}");
        backend.answerEncrypted("/Index.asmx/NewEnterprise_Transfer", "{\"Code\":\"200\",\"Message\":\"转让成功\"}");
        MeVipActivity me = openMeVip();
        // Transfer mode reveals the row buttons. They are hidden again after the transfer result
        // comes back.
        tap(me.findViewById(R.id.btn_transfer));
        assertEquals(View.VISIBLE, me.findViewById(R.id.ll_btnlayout).getVisibility());
        // The medium row asks with TransferType 51 and opens the form with request code 0x501.
        tap(me.findViewById(R.id.rl_medium_minge));
        ShadowActivity.IntentForResult open = started(me, DtInputObjectActivity.class);
        assertTrue(backend.requests().toString().contains("\"TransferType\":\"51\""));
        assertEquals(0x501, open.requestCode);

        DtInputObjectActivity input = Robolectric.buildActivity(DtInputObjectActivity.class, open.intent).setup().get();
        assertEquals("转让商权超级会员:", text(input, R.id.tv_type));
        // The form starts with a count of 1. The form uses that count unless the user changes it.
        assertEquals("1", text(input, R.id.et_input));
        ((EditText) input.findViewById(R.id.et_phone)).setText("13900000002");
        // The looked-up name is shown masked, keeping only its last two characters.
        Waits.untilTrue(() -> "*小明".equals(text(input, R.id.tv_mobile)));
        tap(input.findViewById(R.id.btn_next));
        Waits.untilTrue(() -> "可用名额:2".equals(text(input, R.id.tv_jf_info)));
        assertEquals(View.VISIBLE, input.findViewById(R.id.layotu2).getVisibility());
        tap(input.findViewById(R.id.btn));
        Waits.untilTrue(() -> input.getFragmentManager().findFragmentByTag("verify") != null);
        DialogFragment verify = (DialogFragment) input.getFragmentManager().findFragmentByTag("verify");
        ((EditText) verify.getDialog().findViewById(R.id.et_password)).setText("123456");
        tap(verify.getDialog().findViewById(R.id.btn_confirmDialog));
        Waits.untilTrue(input::isFinishing);
        assertEquals("转让成功", ShadowToast.getTextOfLatestToast());
        // Remarks is sent as "default" because none was typed.
        assertTrue(backend.requests().toString().contains("\"UserId\":\"u-1\",\"TransferType\":\"51\",\"ReceiverUserMobile\":"
                + "\"13900000002\",\"Num\":\"1\",\"Remarks\":\"default\",\"WithdrawPassword\":\"123456\""));

        // Handing the form's result back to the overview makes it request the level and the
        // commission a second time. It also leaves transfer mode.
        shadowOf(me).receiveResult(open.intent, shadowOf(input).getResultCode(), shadowOf(input).getResultIntent());
        Waits.untilTrue(() -> count("GetMember_Level") == 2 && count("GetEnterpriseCommissionType") == 2);
        assertEquals(View.GONE, me.findViewById(R.id.ll_btnlayout).getVisibility());
    }

    @Test
    public void transferChecksTheQuotaTheReceiverTheCountAndThePassword() {
        // A transferable count of 0 stops the high row with a toast, and no form opens.
        backend.answerEncrypted("/Index.asmx/NewGetTransferGetUse", "{\"Code\":\"200\",\"Data\":0}");
        MeVipActivity me = openMeVip();
        tap(me.findViewById(R.id.btn_transfer));
        // Earlier started intents are dropped so the null check sees only what the high row tap
        // starts.
        forgetStarted(me);
        tap(me.findViewById(R.id.rl_high_minge));
        Waits.untilTrue(() -> "商权财富会员可转让数量不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(me).peekNextStartedActivityForResult());

        // This form is built directly with type 20 to exercise its own checks.
        Intent intent = new Intent(me, DtInputObjectActivity.class).putExtra("title", "高级会员").putExtra("type", "20");
        DtInputObjectActivity input = Robolectric.buildActivity(DtInputObjectActivity.class, intent).setup().get();
        tap(input.findViewById(R.id.btn_next));
        assertEquals("手机号码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_phone)).setText("13800000001");
        Waits.untilTrue(() -> "*小明".equals(text(input, R.id.tv_mobile)));
        // The lookup still answers another user id, yet the form refuses the number as the user's
        // own.
        tap(input.findViewById(R.id.btn_next));
        assertEquals("不能转让到自己账户", ShadowToast.getTextOfLatestToast());

        backend.answerEncrypted("/Index.asmx/NewTransferGetInfo", "{\"Code\":\"200\",\"Data\":\"2\"}");
        backend.answerEncrypted("/Index.asmx/GetUserIsSetPassword", "{\"Code\":\"200\"}");
        ((EditText) input.findViewById(R.id.et_phone)).setText("13900000002");
        // Settling lets the lookup for the new number answer before Next is tapped.
        Waits.settle();
        tap(input.findViewById(R.id.btn_next));
        Waits.untilTrue(() -> input.findViewById(R.id.layotu2).getVisibility() == View.VISIBLE);
        tap(input.findViewById(R.id.btn));
        assertEquals("请输入名额数量", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_input)).setText("3");
        tap(input.findViewById(R.id.btn));
        // Three places are asked for while the answer allows 2.
        assertEquals("名额数量不足", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_input)).setText("2");
        tap(input.findViewById(R.id.btn));
        Waits.untilTrue(() -> input.getFragmentManager().findFragmentByTag("verify") != null);
        DialogFragment verify = (DialogFragment) input.getFragmentManager().findFragmentByTag("verify");
        // Confirming with an empty password is refused, and no transfer is sent.
        tap(verify.getDialog().findViewById(R.id.btn_confirmDialog));
        assertEquals("交易密码不能为空！", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("NewEnterprise_Transfer"));
        assertFalse(input.isFinishing());
    }

    @Test
    public void transferNeedsStoredUserInfo() {
        // With the stored user info cleared, the lookup still works, but Next stops with a
        // re-login toast before NewTransferGetInfo.
        RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", Context.MODE_PRIVATE).edit().clear().commit();
        Intent intent = new Intent().putExtra("title", "高级会员").putExtra("type", "20");
        DtInputObjectActivity input = Robolectric.buildActivity(DtInputObjectActivity.class, intent).setup().get();
        ((EditText) input.findViewById(R.id.et_phone)).setText("13900000002");
        Waits.untilTrue(() -> "*小明".equals(text(input, R.id.tv_mobile)));
        tap(input.findViewById(R.id.btn_next));
        assertEquals("用户信息获取失败，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, count("NewTransferGetInfo"));
    }

    @Test
    public void transferRecordsListTheTransfersAndShowTheEmptyText() {
        // TransferType 51 is titled as super member and 61 as wealth member. TransferNum 2 is
        // shown as -2.
        backend.answerEncrypted("/Index.asmx/GetEnterprise_TransferRecord", "{\"Code\":\"200\",\"Data\":[{\"TransferType\":\"51\","
                + "\"CreateDate\":\"2026-12-01\",\"TransferNum\":\"2\",\"ReceiverUserMobile\":\"13900000002\"},{\"TransferType\":\"61\"}]}");
        MeVipActivity me = openMeVip();
        tap(me.findViewById(R.id.btn_transfer_bill));
        Activity bill = Robolectric.buildActivity(DtFragmentActivity.class, started(me, DtFragmentActivity.class).intent).setup().get();
        ListView list = bill.findViewById(R.id.lv_purchaseRecord);
        Waits.untilTrue(() -> list.getAdapter().getCount() == 2);
        assertEquals("转让商权超级会员名额", row(list, 0, R.id.tv_title));
        assertEquals("-2", row(list, 0, R.id.tv_money));
        assertEquals("13900000002", row(list, 0, R.id.tvMobile));
        assertEquals("转让商权财富会员名额", row(list, 1, R.id.tv_title));
        assertEquals(View.GONE, bill.findViewById(R.id.ll_empty).getVisibility());
        // Records are fetched 15 per page, starting at page 1.
        assertTrue(backend.requests().toString().contains("\"UserId\":\"u-1\",\"PageSize\":15,\"PageIndex\":1"));
    }

    @Test
    public void missingCentreDataShowsTheFailureToast() {
        // A commission answer without Data brings the failure toast. The level data still shows,
        // and the commission view stays empty.
        backend.answerEncrypted("/Index.asmx/GetEnterpriseCommissionType", "{\"Code\":\"200\"}");
        MeVipActivity me = Robolectric.buildActivity(MeVipActivity.class).setup().get();
        Waits.untilTrue(() -> "获取商权营销中心数据失败".equals(ShadowToast.getTextOfLatestToast())
                && "有效期至: 2027-01-01".equals(text(me, R.id.tvDate)));
        assertEquals("", text(me, R.id.tvDtyxzx));
    }
}
