/*
 * Robolectric tests for the partner screens: the application form, the details screen, the bill
 * lists and the team list. Before each test, user u-1 is logged in, and the area list is stubbed
 * as an unencrypted reply. PARTNER is an unclosed JSON object ending at "Identitys":. Each test
 * appends the identity value and a closing brace, and that value selects which buttons and panels
 * the details screen shows. The details helper stages Partner_State and Partner_Time and waits for
 * the code label. fromMineTab reaches the screens through the main activity, and pick drives the
 * wheel dialogs the way a user does.
 */
package com.eldaria.commercepower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.copartner.CopartnerBillActivity;
import com.eldaria.commercepower.activity.copartner.CopartnerDetailsActivity;
import com.eldaria.commercepower.activity.copartner.CopartnerManagerActivity;
import com.eldaria.commercepower.activity.copartner.CopartnerTeamActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;


/** J12 partner application, J13 partner details, J14 partner bills, J15 partner team (the copartner screens). */
@RunWith(RobolectricTestRunner.class)
public class CopartnerJobsTest extends MembershipJobsBase {

    /**
     * The same mobile as PARTNER, so entering it as referrer triggers the "referrer cannot be
     * yourself" check.
     */
    private static final String USER = "{\"UserId\":\"u-1\",\"RoleType\":\"10\",\"NickName\":\"Ann\",\"Mobile\":\"13800000001\",\"RealName\":\"安\"}";
    /**
     * Unclosed on purpose: callers finish it with an Identitys value and "}".
     */
    private static final String PARTNER = "{\"PId\":\"p-1\",\"PartnerNumber\":\"P-1\",\"RealName\":\"安\",\"Mobile\":\"13800000001\","
            + "\"ApplicationType\":2,\"ProvinceId\":\"北京\",\"AgencyCost\":50000,\"AccumulativeMoney\":20000,\"Share\":\"30\","
            + "\"CumulativeIncome\":12,\"IntegralValue\":5,\"ContriValue\":6,\"ModifyDate\":\"2026-12-01 00:00:00\",\"Identitys\":";
    @Before
    public void logIn() {
        TestLogin.logIn("u-1", USER);
        // Index 1 of this list is 上海 with AreaId 31, which is why picking province index 1 sends
        // ProvinceId "31".
        backend.answer("/Index.asmx/GetAreaList_areaId", "{\"Code\":200,\"Data\":[{\"AreaId\":\"11\",\"AreaName\":\"北京\",\"Layer\":1},"
                + "{\"AreaId\":\"31\",\"AreaName\":\"上海\",\"Layer\":1}]}");
    }

    /** The mine tab's 合伙人管理 once the partner state the server reports has arrived; returns the screen it opens. */
    private Intent fromMineTab(int identitys, Class<?> opened) {
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":\"200\",\"Data\":" + USER + "}");
        // Identitys chooses the screen the button opens: -1 leads to the application form, 1 to
        // the details screen.
        backend.answerEncrypted("/Index.asmx/Partner_States", "{\"Code\":\"200\",\"Data\":{\"Identitys\":" + identitys + "}}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        tap(main.findViewById(R.id.rb_mine));
        // The icon is tapped only after Partner_States has been answered and the looper has
        // settled.
        request("/Index.asmx/Partner_States");
        Waits.settle();
        tap(main.findViewById(R.id.tv_icon11));
        return started(main, opened).intent;
    }

    private CopartnerDetailsActivity details(String records) {
        backend.answerEncrypted("/Index.asmx/Partner_State", "{\"Code\":\"200\",\"Data\":[" + records + "]}");
        // Partner_Time supplies the server clock for the reward countdown. It lies 13 days after
        // PARTNER's ModifyDate, and the details test expects 77 days left.
        backend.answerEncrypted("/Index.asmx/Partner_Time", "{\"Code\":\"200\",\"Data\":{\"Server_Time\":\"2026-12-14 00:00:00\"}}");
        CopartnerDetailsActivity details = Robolectric.buildActivity(CopartnerDetailsActivity.class).setup().get();
        // An empty code label means the record has not arrived yet.
        Waits.untilTrue(() -> !"".equals(text(details, R.id.tv_code)));
        return details;
    }

    /** Picks item index in an MSelectView_Edit wheel as a user does: open it, turn the wheel, confirm. */
    private static void pick(Activity a, int selectView, int index) {
        // Retried because the wheel's items come from a request. If the wheel has fewer than index
        // + 1 entries, it is dismissed and opened again on the next poll.
        Waits.untilTrue(() -> {
            tap(a.findViewById(selectView).findViewById(R.id.right_img));
            Dialog wheel = ShadowDialog.getLatestDialog();
            NumberPicker picker = wheel.findViewById(R.id.sd_wheel);
            if (picker.getMaxValue() < index) {
                wheel.dismiss();
                return false;
            }
            picker.setValue(index);
            tap(wheel.findViewById(R.id.sd_confirm));
            return true;
        });
        // Advances the main looper 1.5 s, so that work the confirm posts with a delay runs before
        // the caller's next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    @Test
    public void partnerApplicationForAProvinceSendsTheAreaAndReferrer() {
        // Identitys 2 shows the apply button on the details screen.
        CopartnerDetailsActivity details = details(PARTNER + "2}");
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_apply).getVisibility());
        tap(details.findViewById(R.id.ll_apply));
        assertTrue(details.isFinishing());
        Intent next = started(details, CopartnerManagerActivity.class).intent;
        CopartnerManagerActivity apply = Robolectric.buildActivity(CopartnerManagerActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, apply.findViewById(R.id.mScrollViewLayout2).getVisibility());
        // One area request for the top level (AreaId "0") fills the province wheel.
        Waits.untilTrue(() -> count("GetAreaList_areaId") == 1);
        assertEquals("{\"AreaId\":\"0\"}", body("GetAreaList_areaId"));

        backend.answerEncrypted("/Index.asmx/Initialize_Partner", "{\"Code\":\"200\",\"Data\":{\"AgencyCost\":50000,\"LimitCount\":3,\"Pratrd\":\"10%\"}}");
        assertEquals("请选择等级", ((TextView) apply.findViewById(R.id.m_type).findViewById(R.id.teach_age_tv)).getText().toString());
        // Level index 1 becomes ApplicationType "2", and province index 1 becomes ProvinceId "31".
        // Both picks feed Initialize_Partner.
        pick(apply, R.id.m_type, 1);
        pick(apply, R.id.m_province, 1);
        // The remaining-quota, cost and ratio labels come from Initialize_Partner's LimitCount,
        // AgencyCost and Pratrd.
        Waits.untilTrue(() -> "3".equals(text(apply, R.id.tv_ye)));
        assertEquals("50000", text(apply, R.id.tv_copartner_money));
        assertEquals("10%", text(apply, R.id.tv_jl));
        assertTrue(body("Initialize_Partner").contains("\"ApplicationType\":\"2\",\"AllAread\":\"0\",\"ProvinceId\":\"31\",\"CityId\":\"20\""));

        backend.answerEncrypted("/Index.asmx/Is_Partner_Recommend", "{\"Code\":\"200\",\"Data\":{\"RealName\":\"李四\"}}");
        ((EditText) apply.findViewById(R.id.et_mobile)).setText("13900000002");
        Waits.untilTrue(() -> "李四".equals(text(apply, R.id.tv_name)));
        backend.answerEncrypted("/Index.asmx/Insert_Partner", "{\"Code\":\"200\",\"Message\":\"申请成功\"}");
        tap(apply.findViewById(R.id.btn));
        Waits.untilTrue(apply::isFinishing);
        assertEquals("申请成功", ShadowToast.getTextOfLatestToast());
        // RealName and Mobile come from the logged-in user's stored info.
        assertTrue(body("Insert_Partner").contains("\"UserId\":\"u-1\",\"RecommendPhone\":\"13900000002\",\"ApplicationType\":\"2\","
                + "\"AllAread\":\"0\",\"ProvinceId\":\"31\",\"CityId\":\"default\",\"CountyId\":\"default\",\"RealName\":\"安\",\"Mobile\":\"13800000001\""));
    }

    @Test
    public void applicationFromTheMineTabOpensTheFormAndChecksReferrerAndCost() {
        // Plain, unencrypted reply: the content URL the WebView loads above the form.
        backend.answer("/Index.asmx/GetRegionalAgentContent", "{\"Code\":\"200\",\"Data\":\"http://www.partner.example/agent\"}");
        Intent intent = fromMineTab(-1, CopartnerManagerActivity.class);
        CopartnerManagerActivity apply = Robolectric.buildActivity(CopartnerManagerActivity.class, intent).setup().get();
        // The form stays hidden behind the agent page until ll_apply is tapped.
        assertEquals(View.GONE, apply.findViewById(R.id.mScrollViewLayout2).getVisibility());
        Waits.untilTrue(() -> "http://www.partner.example/agent".equals(shadowOf((WebView) apply.findViewById(R.id.wv_h5)).getLastLoadedUrl()));
        assertEquals(View.VISIBLE, apply.findViewById(R.id.ll_apply).getVisibility());
        tap(apply.findViewById(R.id.ll_apply));
        assertEquals(View.VISIBLE, apply.findViewById(R.id.mScrollViewLayout2).getVisibility());

        EditText referrer = apply.findViewById(R.id.et_mobile);
        referrer.setText("13800000001");
        // The self-referral toast shows at once, before any recommend request is staged.
        assertEquals("推荐人不能是自己", ShadowToast.getTextOfLatestToast());
        // An empty RealName means the number is not a partner, and the submit button is disabled.
        backend.answerEncrypted("/Index.asmx/Is_Partner_Recommend", "{\"Code\":\"200\",\"Data\":{\"RealName\":\"\"}}");
        referrer.setText("13900000002");
        Waits.untilTrue(() -> "该账号不是合伙人账号".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(apply.findViewById(R.id.btn).isEnabled());
        referrer.setText("");
        tap(apply.findViewById(R.id.btn));
        // With the referrer cleared and no level picked, submitting stops at the cost check.
        assertEquals("合伙人费用必须大于0元", ShadowToast.getTextOfLatestToast());

        // LimitCount 0 with a Message shows that message, shows "-" for the remaining quota, and
        // sends no application.
        backend.answerEncrypted("/Index.asmx/Initialize_Partner", "{\"Code\":\"200\",\"Message\":\"该区域名额已满\",\"Data\":{\"LimitCount\":0}}");
        pick(apply, R.id.m_type, 0);
        Waits.untilTrue(() -> "该区域名额已满".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("-", text(apply, R.id.tv_ye));
        assertEquals(0, count("Insert_Partner"));
    }

    @Test
    public void partnerDetailsFromTheMineTabShowTheProvisionalRecordAndItsCountdown() {
        fromMineTab(1, CopartnerDetailsActivity.class);
        // Two records come back. The screen shows the P-1 record with Identitys 1, not the first
        // record in the array.
        CopartnerDetailsActivity details = details("{\"PartnerNumber\":\"P-2\",\"Identitys\":2}," + PARTNER + "1}");
        assertEquals("P-1", text(details, R.id.tv_code));
        assertEquals("安", text(details, R.id.tv_name));
        assertEquals("省级", text(details, R.id.tv_level));
        assertEquals("北京", text(details, R.id.tv_address));
        assertEquals("50000", text(details, R.id.tv_all_money));
        // Share "30" is shown with a percent sign, and the income gets 元.
        assertEquals("30%", text(details, R.id.tv_team));
        assertEquals("12元", text(details, R.id.tv_income));
        assertEquals("5积分+6贡献值", text(details, R.id.tv_candy));
        Waits.untilTrue(() -> text(details, R.id.tv_candy_info).startsWith("奖励保留"));
        assertEquals("奖励保留77天00:00:00", text(details, R.id.tv_candy_info));
        assertTrue(body("Partner_State").contains("\"UserId\":\"u-1\""));
        // Partner_Time is requested with an empty body.
        assertEquals("", backend.requests().stream().filter(r -> r.path.endsWith("Partner_Time")).findFirst().get().body);
    }

    @Test
    public void pendingPartnerCancelsTheApplicationAfterConfirming() {
        // Identitys 0 is the pending state, with the pay and cancel buttons shown.
        CopartnerDetailsActivity details = details(PARTNER + "0}");
        assertEquals(View.VISIBLE, details.findViewById(R.id.ll_btn).getVisibility());
        tap(details.findViewById(R.id.tv_code_btn));
        // With one record only, switching numbers has nothing to offer.
        assertEquals("无可切换编号", ShadowToast.getTextOfLatestToast());
        tap(details.findViewById(R.id.ok_btn));
        started(details, OfflinePaymentActivity.class);

        backend.answerEncrypted("/Index.asmx/Partner_Close", "{\"Code\":\"200\"}");
        tap(details.findViewById(R.id.cencel_btn));
        // Cancelling asks first in a DialogFragment tagged "cancel"; only its confirm sends
        // Partner_Close.
        DialogFragment confirm = (DialogFragment) details.getFragmentManager().findFragmentByTag("cancel");
        tap(confirm.getDialog().findViewById(R.id.btn_confirmDialog));
        Waits.untilTrue(details::isFinishing);
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("{\"Pid\":\"p-1\"}", body("Partner_Close"));
    }

    @Test
    public void rewardBillListsTheAwardsWithTheTotalFromDetails() {
        // Identitys 1 makes the record active, so the bill links open their lists.
        CopartnerDetailsActivity details = details(PARTNER + "1}");
        tap(details.findViewById(R.id.tv_income_bill));
        Intent intent = started(details, CopartnerBillActivity.class).intent;
        backend.answerEncrypted("/Index.asmx/Partner_AwardLog", "{\"Code\":\"200\",\"Data\":[{\"Description\":\"推荐奖励\","
                + "\"CreateDate\":\"2026-12-03\",\"PremiumMonery\":8.5}]}");
        CopartnerBillActivity bill = Robolectric.buildActivity(CopartnerBillActivity.class, intent).setup().get();
        ListView list = bill.findViewById(R.id.lv_purchaseRecord);
        Waits.untilTrue(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("推荐奖励", row(list, 0, R.id.tv_title));
        assertEquals("8.5", row(list, 0, R.id.tv_money));
        // The header total 12 is CumulativeIncome passed from details, not a sum of the rows
        // (8.5).
        assertEquals("12", text(bill, R.id.tv_money));
        assertEquals("奖励总额", text(bill, R.id.tvUpTitleName));
        assertTrue(body("Partner_AwardLog").contains("\"UserId\":\"u-1\",\"Pid\":\"p-1\",\"PageSize\":50,\"PageIndex\":1"));
    }

    @Test
    public void detailsWhoseRecordFailsToLoadOpenNoBill() {
        // No Partner_State reply is staged, so no record loads and every bill link stays inert.
        CopartnerDetailsActivity details = Robolectric.buildActivity(CopartnerDetailsActivity.class).setup().get();
        Waits.settle();
        tap(details.findViewById(R.id.tv_money_bill));
        tap(details.findViewById(R.id.tv_gx_bill));
        tap(details.findViewById(R.id.tv_income_bill));
        assertNull(shadowOf(details).getNextStartedActivity());
    }

    @Test
    public void anEmptyBillShowsTheEmptyTextAndAsksForNoFurtherPage() {
        backend.answerEncrypted("/Index.asmx/Partner_PaymentLog", "{\"Code\":\"200\",\"Data\":[]}");
        Intent intent = new Intent().putExtra("title", "缴纳明细").putExtra("type", 0).putExtra("Pid", "p-1");
        CopartnerBillActivity bill = Robolectric.buildActivity(CopartnerBillActivity.class, intent).setup().get();
        // Waits for both the single request and the empty view, so the later count check sees the
        // settled state.
        Waits.untilTrue(() -> count("Partner_PaymentLog") == 1 && bill.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        assertEquals("暂无相关数据", text(bill, R.id.tv_emptyTips));
        Waits.settle();
        // An empty first page must not lead to a request for page 2.
        assertEquals(1, count("Partner_PaymentLog"));
    }

    @Test
    public void teamListShowsEachMembersShare() {
        CopartnerDetailsActivity details = details(PARTNER + "1}");
        tap(details.findViewById(R.id.tv_team_bill));
        Intent intent = started(details, CopartnerTeamActivity.class).intent;
        backend.answerEncrypted("/Index.asmx/Partner_Tuna", "{\"Code\":\"200\",\"Data\":[{\"RealName\":\"李四\",\"Mobile\":\"13900000002\",\"Share\":30}]}");
        CopartnerTeamActivity team = Robolectric.buildActivity(CopartnerTeamActivity.class, intent).setup().get();
        ListView list = team.findViewById(R.id.lv_purchaseRecord);
        // The progress bar uses the member's Share directly as its progress value (30).
        Waits.untilTrue(() -> list.getAdapter().getCount() == 1);
        View member = list.getAdapter().getView(0, null, list);
        assertEquals("李四", row(list, 0, R.id.tv_name));
        assertEquals("13900000002", row(list, 0, R.id.tv_phone));
        assertEquals("30%", row(list, 0, R.id.tv_bill));
        assertEquals(30, ((ProgressBar) member.findViewById(R.id.mProgressBar)).getProgress());
        assertTrue(body("Partner_Tuna").startsWith("{\"Pid\":\"p-1\""));
    }

    @Test
    public void aFullTeamPageAsksForTheNextPageOnceAndStopsAtAnEmptyOne() {
        StringBuilder fifty = new StringBuilder();
        // Exactly 50 members fill a page of PageSize 50.
        for (int i = 0; i < 50; i++) {
            fifty.append(i == 0 ? "" : ",").append("{\"RealName\":\"m").append(i).append("\",\"Share\":1}");
        }
        backend.answerEncrypted("/Index.asmx/Partner_Tuna", "{\"Code\":\"200\",\"Data\":[" + fifty + "]}");
        Intent intent = new Intent().putExtra("title", "查看团队").putExtra("Pid", "p-1");
        CopartnerTeamActivity team = Robolectric.buildActivity(CopartnerTeamActivity.class, intent).setup().get();
        ListView list = team.findViewById(R.id.lv_purchaseRecord);
        // A full page shows 51 rows: the 50 members plus one extra row.
        Waits.untilTrue(() -> list.getAdapter().getCount() == 51);
        backend.answerEncrypted("/Index.asmx/Partner_Tuna", "{\"Code\":\"200\",\"Data\":[]}");
        // Binding that extra row asks for page 2. The empty reply removes it, leaving 50.
        list.getAdapter().getView(50, null, list);
        Waits.untilTrue(() -> list.getAdapter().getCount() == 50);
        // Binding the last member row does not ask again, so exactly two requests are made and the
        // last one asks for PageIndex 2.
        list.getAdapter().getView(49, null, list);
        Waits.settle();
        assertEquals(2, count("Partner_Tuna"));
        assertTrue(backend.requests().get(backend.requests().size() - 1).body.contains("\"PageSize\":50,\"PageIndex\":2"));
    }
}
