package com.eldaria.commercepower.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.MainActivity;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.BindShopActivity;
import com.eldaria.commercepower.activity.ShopAdministrationActivity;
import com.eldaria.commercepower.activity.ShopBillActivity;
import com.eldaria.commercepower.activity.ShopDetailActivity2;
import com.eldaria.commercepower.activity.ShopExplainActivity;
import com.eldaria.commercepower.activity.StoreApplyActivity2;
import com.eldaria.commercepower.activity.UserInfoActivity;
import com.eldaria.commercepower.util.PhoneUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The merchant dashboard and the screens it opens: shop page, payment records, receiving account. */
@RunWith(RobolectricTestRunner.class)
public class ShopAdminJobsTest extends ShopJobs {

    private static final String USER = "{\"UserId\":\"u-1\",\"NickName\":\"小明\",\"EnCode\":\"E-1\",\"RoleType\":\"1\",\"ShopType\":\"0\",\"AuditMark\":2,"
            + "\"ProvinceId\":\"33\",\"RealName\":\"%s\",\"BalanceB\":\"88.5\",\"ShopRebate\":6.0,\"ChangeCount\":\"2\",\"MonthChangeCount\":\"1\"}";

    @Before
    public void logIn() {
        // Logs in with a real name set, so withdrawal is not blocked unless a test blanks it.
        TestLogin.logIn("u-1", String.format(USER, "张三"));
        // The refreshed user equals the login user, so the stored profile stays the same after
        // loading.
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":200,\"Data\":" + String.format(USER, "张三") + "}");
        backend.answerEncrypted("/Index.asmx/SetUpAmplification", "{\"Code\":200,\"Data\":{\"Amplification\":1,\"Commission\":3}}");
        // Shop s-1 starts hidden (IsShow 0). Its id is the one later sent by the visibility and
        // save calls.
        backend.answerEncrypted("/Index.asmx/ShopGetShopSellerInfo", "{\"Code\":\"200\",\"Data\":[{\"ShopId\":\"s-1\",\"IsShow\":0}]}");
    }

    /**
     * Opens the dashboard and returns it only after loading has finished.
     */
    private ShopAdministrationActivity dashboard() {
        ShopAdministrationActivity admin = open(ShopAdministrationActivity.class, null);
        // Three separate signs of a finished load: the balance is shown, the seller info was
        // requested, and the amplification text is filled. Any one of them can arrive last.
        Waits.untilTrue(() -> "88.5".equals(text(admin, R.id.tv_shopMoney)) && !sent("/ShopGetShopSellerInfo", 1).isEmpty()
                && !text(admin, R.id.teach_age_tv).isEmpty());
        // Lets leftover queued work run, so requests counted afterwards come from the test alone.
        Waits.settle();
        return admin;
    }

    @Test
    public void dashboardFromTheMineTabShowsBalanceRebateAndRatios() {
        // A blank real name, so the withdrawal tap below is refused.
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":200,\"Data\":" + String.format(USER, "") + "}");
        MainActivity main = open(MainActivity.class, null);
        main.findViewById(R.id.rb_mine).performClick();
        // The tile text appears only once the mine tab has loaded, so it is awaited before
        // tapping.
        Waits.untilTrue(() -> "商户管理".equals(text(main, R.id.tv_icon9)));
        tap(main, R.id.tv_icon9);
        ShopAdministrationActivity admin = follow(main, ShopAdministrationActivity.class);
        Waits.untilTrue(() -> "6.0%".equals(text(admin, R.id.tv_shopRebate)) && "88.5".equals(text(admin, R.id.tv_shopMoney))
                && !text(admin, R.id.teach_age_tv).isEmpty());
        // The stored profile follows the GetEntityUser answer: the real name is blank although the
        // login set one.
        assertEquals("", PhoneUtil.getUserInfo(admin).getRealName());
        assertEquals("消费者2倍 - 商户1倍", ((EditText) admin.findViewById(R.id.teach_age_tv)).getText().toString());
        // The first amplification request is a read, sending Type 0 and -1 in place of a value.
        assertEquals("{\"UserId\":\"u-1\",\"Type\":0,\"Amplification\":-1}", sent("/SetUpAmplification", 1).get(0).body);
        // The dashboard may ask for seller info more than once, so only the last such request is
        // checked.
        assertEquals("{\"UserId\":\"u-1\",\"ShopId\":\"default\",\"Action\":\"简\"}",
                sent("/ShopGetShopSellerInfo", 1).get(sent("/ShopGetShopSellerInfo", 1).size() - 1).body);

        tap(admin, R.id.tv_shopWithdrawals);
        toast("请先完成实名认证");
        // Without real-name verification, withdrawing opens the user-info screen for a result.
        assertEquals(UserInfoActivity.class.getName(), shadowOf(admin).getNextStartedActivityForResult().intent.getComponent().getClassName());
        actionBarRight(admin).performClick();
        Intent explain = shadowOf(admin).getNextStartedActivity();
        assertEquals("商户说明", explain.getStringExtra("title"));
    }

    @Test
    public void personalMerchantAppliesForTheCircleFromTheDashboard() {
        // ShopType is switched from "0" to "3" only in the refreshed user, making this a personal
        // merchant.
        backend.answerEncrypted("/Index.asmx/GetEntityUser", "{\"Code\":200,\"Data\":" + String.format(USER, "张三").replace("\"ShopType\":\"0\"", "\"ShopType\":\"3\"") + "}");
        // With I_IS_PERSONAL set, the dashboard offers applying for the circle and hides the
        // shop-detail row.
        ShopAdministrationActivity admin = open(ShopAdministrationActivity.class, new Intent().putExtra("I_IS_PERSONAL", true));
        Waits.untilTrue(() -> "申请商圈商户".equals(text(admin, R.id.tv_shop_info)));
        assertEquals(View.GONE, admin.findViewById(R.id.ll_shop_detail).getVisibility());
        tap(admin, R.id.tv_shop_info);
        org.robolectric.shadows.ShadowActivity.IntentForResult apply = shadowOf(admin).getNextStartedActivityForResult();
        // The application screen is started with request code 11.
        assertEquals(StoreApplyActivity2.class.getName() + " 11", apply.intent.getComponent().getClassName() + " " + apply.requestCode);
        // A RESULT_OK from the application makes the dashboard finish with RESULT_OK as well,
        // passing the outcome to its own caller.
        shadowOf(admin).receiveResult(apply.intent, Activity.RESULT_OK, null);
        assertTrue(admin.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(admin).getResultCode());
    }

    @Test
    public void showingTheShopFlipsItsVisibility() {
        ShopAdministrationActivity admin = dashboard();
        // Both answers are set before the tap: one for the toggle, and one for the refresh that
        // reports the shop as shown.
        backend.answerEncrypted("/Index.asmx/ShopUpdateShopIsShow", "{\"Code\":\"200\",\"Message\":\"已上架\"}");
        backend.answerEncrypted("/Index.asmx/ShopGetShopSellerInfo", "{\"Code\":\"200\",\"Data\":[{\"ShopId\":\"s-1\",\"IsShow\":1}]}");
        // The count before the tap proves that the toggle triggers exactly one refetch.
        int before = sent("/ShopGetShopSellerInfo", 1).size();
        tap(admin, R.id.iv_shop_show);
        toast("已上架");
        // The request flips IsShow from the loaded 0 to 1 for the shop id taken from seller info.
        assertEquals("{\"ShopId\":\"s-1\",\"IsShow\":1}", sent("/ShopUpdateShopIsShow", 1).get(0).body);
        // The icon changes only after the refresh answer arrives, so it is awaited instead of read
        // at once.
        Waits.untilTrue(() -> shadowOf(admin.findViewById(R.id.iv_shop_show).getBackground()).getCreatedFromResId() == R.mipmap.shop_show_off);
        assertEquals(before + 1, sent("/ShopGetShopSellerInfo", 1).size());
    }

    @Test
    public void pickingAnAmplificationSendsItsIndex() {
        ShopAdministrationActivity admin = dashboard();
        // Opens a dialog holding a NumberPicker.
        admin.findViewById(R.id.teach_age_tv_up).performClick();
        Dialog wheel = ShadowDialog.getLatestDialog();
        ((NumberPicker) wheel.findViewById(R.id.sd_wheel)).setValue(2);
        // Answered before confirming, so the save request finds its reply ready.
        backend.answerEncrypted("/Index.asmx/SetUpAmplification", "{\"Code\":200}");
        wheel.findViewById(R.id.sd_confirm).performClick();
        // Advances the main looper by a second, so delayed work after the reply runs before the
        // toast is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        toast("设置成功");
        // The first request was the dashboard's read. The second sends Type 1 with the picker's
        // value 2 as it stands.
        assertEquals("{\"UserId\":\"u-1\",\"Type\":1,\"Amplification\":2}", sent("/SetUpAmplification", 2).get(1).body);
    }

    @Test
    public void rebateIsCheckedThenChanged() {
        // Commission type 0 with 30.00 sets the upper bound of the allowed rebate.
        backend.answerEncrypted("/Index.asmx/GetCommissionType", "{\"Code\":\"200\",\"Data\":[{\"CommissionType\":0,\"Commission\":\"30.00\"}]}");
        // initTypeEntity loads the commission types asynchronously, so the next line waits for
        // them before the dashboard uses the bound.
        AppContext.initTypeEntity();
        Waits.untilTrue(() -> "30.00".equals(AppContext.getTypeEntity(0).getCommission()));
        ShopAdministrationActivity admin = dashboard();
        tap(admin, R.id.tv_updateShopRebate);
        // The rebate dialog is a fragment found by its "delete" tag.
        Dialog dialog = ((android.app.DialogFragment) admin.getFragmentManager().findFragmentByTag("delete")).getDialog();
        assertEquals("让利比例设置范围为0-30%，每月只能更改2次，立即生效。本月已修改1次", ((TextView) dialog.findViewById(R.id.tv_text)).getText().toString());
        EditText rebate = (EditText) dialog.findViewById(R.id.et_shopRebate);
        // Three rejected inputs: empty, equal to the current 6.0 rebate, and 40, which is above
        // the 30 cap.
        String[][] checks = {{"", "请输入让利比例"}, {"6", "让利金额没有变化"}, {"40", "让利比例设置范围为0-30%"}};
        for (String[] check : checks) {
            rebate.setText(check[0]);
            dialog.findViewById(R.id.btn_confirmDialog).performClick();
            toast(check[1]);
            // No "loading" fragment means the rejected input never started a request.
            assertNull(admin.getFragmentManager().findFragmentByTag("loading"));
        }
        backend.answerEncrypted("/Index.asmx/UpdateShopRebate", "{\"Code\":\"200\",\"Message\":\"修改成功\"}");
        // 8 lies within 0 to 30 and differs from 6, so it is sent.
        rebate.setText("8");
        dialog.findViewById(R.id.btn_confirmDialog).performClick();
        toast("修改成功");
        assertTrue(admin.isFinishing());
        // This call goes to a different host from the shop calls in the other tests.
        assertEquals("service.merchant.example", sent("/UpdateShopRebate", 1).get(0).host);
        // The rebate is sent as the quoted string "8", not as a number.
        assertTrue(sent("/UpdateShopRebate", 1).get(0).body.contains("\"8\""));
    }

    @Test
    public void myShopLoadsAndSavesPhoneAndPhotos() {
        ShopAdministrationActivity admin = dashboard();
        tap(admin, R.id.ll_shop_detail);
        // The detail screen reads seller info in a different shape. The shop fields are nested
        // under "data", and the head icon and indoor photos sit beside them.
        backend.answerEncrypted("/Index.asmx/ShopGetShopSellerInfo", "{\"data\":{\"Code\":\"200\",\"Data\":[{\"ShopId\":\"s-1\",\"ShopName\":\"小店\","
                + "\"ProvinceAreaName\":\"浙江\",\"CityAreaName\":\"杭州\",\"Address\":\"中山路1号\",\"Mobile\":\"0571-1\"}]},"
                + "\"HeadIcon\":{\"FilePath\":\"/h.jpg\"},\"Indoor\":[{\"FilePath\":\"/i1.jpg\"},{\"FilePath\":\"/i2.jpg\"}]}");
        ShopDetailActivity2 shop = follow(admin, ShopDetailActivity2.class);
        Waits.untilTrue(() -> "小店".equals(text(shop, R.id.tv_applyNick)));
        // Province and city names are joined with no separator.
        assertEquals("浙江杭州", text(shop, R.id.tv_applyCity));
        // The count of Indoor entries, 2, is shown with a unit suffix.
        assertEquals("2张", text(shop, R.id.tv_sum));

        ((EditText) shop.findViewById(R.id.et_lxPhone)).setText("");
        actionBarRight(shop).performClick();
        // An empty phone is refused locally, before any request is sent.
        toast("请输入咨询电话");
        ((EditText) shop.findViewById(R.id.et_lxPhone)).setText("0571-2");
        // A Code of "500" shows the server's message and keeps the screen open for another try.
        backend.answerEncrypted("/Index.asmx/ShopUpdateShopSell", "{\"Code\":\"500\",\"Message\":\"保存失败\"}");
        actionBarRight(shop).performClick();
        toast("保存失败");
        assertFalse(shop.isFinishing());
        backend.answerEncrypted("/Index.asmx/ShopUpdateShopSell", "{\"Code\":\"200\",\"Message\":\"保存成功\"}");
        actionBarRight(shop).performClick();
        toast("保存成功");
        assertTrue(shop.isFinishing());
        // The second save keeps the loaded head icon, joins the indoor paths with "|" into
        // ShopImgList, and sends the new phone.
        assertEquals("{\"ShopId\":\"s-1\",\"HeadIcon\":\"/h.jpg\",\"ShopImgList\":\"/i1.jpg|/i2.jpg\",\"Mobile\":\"0571-2\"}",
                sent("/ShopUpdateShopSell", 2).get(1).body);
        // Saving also sends one batch-delete request for the user.
        assertEquals("{\"UserId\":\"u-1\",\"FileLIdList\":\"default\"}", sent("/ShopBatchDeleteFiles", 1).get(0).body);
    }

    @Test
    public void paymentRecordsListTheShopsPayments() {
        ShopAdministrationActivity admin = dashboard();
        // A single payment record is enough to fill the list and hide the empty view.
        backend.answerEncrypted("/Index.asmx/GetPageShopPayRecord", "{\"Code\":\"200\",\"Data\":{\"list\":[{\"pay_type\":\"支付宝\",\"ysje\":100,"
                + "\"rlbl\":5,\"sxfkc\":0.6,\"jsr\":94.4,\"sktime\":\"2026-12-01\",\"jyNo\":\"J-1\"}]}}");
        tap(admin, R.id.tv_shop_bill);
        ShopBillActivity bill = follow(admin, ShopBillActivity.class);
        ListView list = (ListView) bill.findViewById(R.id.lv_purchaseRecord);
        Waits.untilTrue(() -> list.getAdapter().getCount() == 1);
        // ShopId carries the user id, not the shop id s-1. Paging starts at index 1 with 10 rows
        // per page.
        assertEquals("{\"ShopId\":\"u-1\",\"PageSize\":10,\"PageIndex\":1}", sent("/GetPageShopPayRecord", 1).get(0).body);
        assertEquals(View.GONE, bill.findViewById(R.id.ll_empty).getVisibility());
    }

    @Test
    public void noRecordsShowTheEmptyViewAndAskForNoMorePages() {
        backend.answerEncrypted("/Index.asmx/GetPageShopPayRecord", "{\"Code\":\"200\",\"Data\":{\"list\":[]}}");
        // Opened directly with the extras the dashboard would pass.
        ShopBillActivity bill = open(ShopBillActivity.class, new Intent().putExtra("projectId", "u-1").putExtra("name", "收款记录"));
        // Both the empty view and the request are awaited, so the view cannot be the one shown
        // before the answer arrived.
        Waits.untilTrue(() -> bill.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE && !sent("/GetPageShopPayRecord", 1).isEmpty());
        assertEquals("暂无账单记录", text(bill, R.id.tv_emptyTips));
        assertEquals(0, ((ListView) bill.findViewById(R.id.lv_purchaseRecord)).getAdapter().getCount());
    }

    @Test
    public void receivingAccountIsUnlockedByTheTradePasswordThenBound() {
        ShopAdministrationActivity admin = dashboard();
        // An empty ItemName shows the Alipay account as unbound, while a non-empty Description
        // shows WeChat as bound, as the next two assertions show.
        backend.answerEncrypted("/Index.asmx/GetShopAliMerchantAccount", "{\"Code\":\"200\",\"Data\":{\"ItemName\":\"\",\"Description\":\"wx\"}}");
        tap(admin, R.id.tv_shop_bind);
        BindShopActivity bind = follow(admin, BindShopActivity.class);
        Waits.untilTrue(() -> "未绑定".equals(text(bind, R.id.tv_ali)));
        assertEquals("已绑定", text(bind, R.id.tv_wx));

        bind.findViewById(R.id.btn_bind).performClick();
        // An empty trade password is refused without a request.
        toast("交易不能为空");
        ((EditText) bind.findViewById(R.id.et_bankcardMobile)).setText("123456");
        // This endpoint reports success through ErrNum instead of Code. Success reveals the
        // binding rows.
        backend.answerEncrypted("/Index.asmx/PaymentVerification", "{\"ErrNum\":\"200\"}");
        bind.findViewById(R.id.btn_bind).performClick();
        Waits.untilTrue(() -> bind.findViewById(R.id.ll_bind_shop0).getVisibility() == View.VISIBLE);
        assertEquals("{\"UserId\":\"u-1\",\"PassWord\":\"123456\"}", sent("/PaymentVerification", 1).get(0).body);

        bind.findViewById(R.id.ll_ali).performClick();
        Dialog ali = ShadowDialog.getLatestDialog();
        ((EditText) ali.findViewById(R.id.et_ali_id)).setText("a@b.cn");
        ((EditText) ali.findViewById(R.id.et_ali_name)).setText("李四");
        // The account name must match the logged-in real name, so a different name is refused
        // before any request.
        ali.findViewById(R.id.btn_dialog_bind).performClick();
        toast("姓名必须与实名认证一致");
        ((EditText) ali.findViewById(R.id.et_ali_name)).setText("张三");
        backend.answerEncrypted("/Index.asmx/UpdateShopAliMerchantAccount", "{\"Code\":\"200\"}");
        // After binding, the account is fetched again, and the screen shows it as id followed by
        // the name in brackets.
        backend.answerEncrypted("/Index.asmx/GetShopAliMerchantAccount", "{\"Code\":\"200\",\"Data\":{\"ItemName\":\"a@b.cn\",\"ItemValue\":\"张三\"}}");
        ali.findViewById(R.id.btn_dialog_bind).performClick();
        toast("支付宝绑定成功");
        Waits.untilTrue(() -> "a@b.cn(张三)".equals(text(bind, R.id.tv_ali)));
    }

    @Test
    public void explanationShowsItsText() {
        ShopExplainActivity explain = open(ShopExplainActivity.class, null);
        // Line breaks are removed before comparing, so the check does not depend on how the
        // content is laid out.
        assertEquals("这里是商户的说明。", text(explain, R.id.tv_content).replace("\n", ""));
    }
}
