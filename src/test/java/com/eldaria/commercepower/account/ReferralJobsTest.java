/*
 * Checks the referral screens for the logged-in user u-7: the invite code page, the paged list of
 * referred users and the contact page. RecommendActivity hosts both pages in a ViewPager switched
 * by radio buttons, and page() finds each fragment among the activity's fragments by class. The
 * list tests script GetUserRecommendedPage with users(n) and watch the adapter grow by pages of 15
 * plus one trailing row whose view type says whether more is coming. Sharing, shop links, dialing
 * and QQ are checked through the intents the screens start and the last OnekeyShare that was
 * shown.
 */
package com.eldaria.commercepower.account;

import static com.eldaria.commercepower.account.Screens.click;
import static com.eldaria.commercepower.account.Screens.open;
import static com.eldaria.commercepower.account.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.H5RedShopActivity;
import com.eldaria.commercepower.activity.HelpActivity;
import com.eldaria.commercepower.activity.RecommendActivity;
import com.eldaria.commercepower.fragment.InviteCodeVPFragment;
import com.eldaria.commercepower.fragment.RecommendUserVPFragment2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.onekeyshare.OnekeyShare;

@RunWith(RobolectricTestRunner.class)
public class ReferralJobsTest extends BackendTest {

    /**
     * Every screen here reads the logged-in user, whose id u-7 and invite code appear in the links
     * and requests below.
     */
    @Before
    public void logIn() {
        TestLogin.logIn("u-7", AccountJobsTest.USER);
    }

    /**
     * Returns the first fragment of the given class, or null when none is attached; callers
     * dereference it directly, so a missing page fails the test with an exception.
     */
    private static Fragment page(RecommendActivity recommend, Class<?> type) {
        for (Fragment f : recommend.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    /** A page of n referred users as GetUserRecommendedPage answers it; the first has no mobile. */
    private static String users(int n) {
        // The first entry has no Mobile but LineSum 1.5 and OffSum 2, which the list shows summed
        // as 3.5; each later one gets a Mobile built from 1000 + i, so i = 1 gives 13800001001.
        StringBuilder list = new StringBuilder("{\"Code\":\"200\",\"Data\":{\"list\":[");
        for (int i = 0; i < n; i++) {
            list.append(i == 0 ? "{\"NickName\":\"\",\"LineSum\":1.5,\"OffSum\":2,\"Days\":3,\"Level\":1}"
                    : ",{\"NickName\":\"\",\"Mobile\":\"1380000" + (1000 + i) + "\",\"Days\":" + i + "}");
        }
        // users(0) gives an empty list, which the empty-list test uses.
        return list.append("]}}").toString();
    }

    @Test
    public void theInviteCodePageShowsTheCodeAndSharesTheRegistrationLink() {
        RecommendActivity recommend = open(RecommendActivity.class, null);
        View invite = page(recommend, InviteCodeVPFragment.class).getView();
        // The code shown is the logged-in user's invite code.
        assertEquals("我的推荐码:EN7", text(invite, R.id.tv_EnCode));
        click(invite.findViewById(R.id.tv_ingk));
        // The shared registration link carries the invite code as its encode parameter.
        assertEquals("http://www.app.example/WebUser/Registered?encode=EN7", OnekeyShare.lastShown.url);
        assertEquals("手机号推荐", text(invite, R.id.tv_phone));
        assertEquals("国礼卡推荐", text(invite, R.id.tv_glk_share));
        click(invite.findViewById(R.id.tv_glk_share));
        Intent shop = shadowOf(recommend).getNextStartedActivity();
        assertEquals(H5RedShopActivity.class.getName(), shop.getComponent().getClassName());
        // The gift-card shop link carries the user id.
        assertEquals("http://t.app.example/guolika/guolika.html?userId=u-7", shop.getStringExtra("url"));

        click(recommend, R.id.rb_1);
        // rb_1 moves the ViewPager to its second page, the referred users list.
        assertEquals(1, ((android.support.v4.view.ViewPager) recommend.findViewById(R.id.vp_accountRecord)).getCurrentItem());
    }

    @Test
    public void theReferredUsersListPagesOnAndEndsWithTheBottomRow() {
        backend.answerEncrypted("/Index.asmx/GetUserRecommendedPage", users(15));
        RecommendActivity recommend = open(RecommendActivity.class, null);
        click(recommend, R.id.rb_1);
        RecyclerView list = page(recommend, RecommendUserVPFragment2.class).getView().findViewById(R.id.rv);
        // A full first page of 15 plus one trailing row gives 16 items; view type 1 on that row
        // means more may be loaded.
        Waits.untilTrue(() -> list.getAdapter().getItemCount() == 16);
        assertEquals(1, list.getAdapter().getItemViewType(15));
        // An entry with an empty nickname and no mobile is labelled as a scan user.
        assertEquals("扫码用户", text(list.getChildAt(0), R.id.tv_userItemName));
        // 1.5 + 2 = 3.5, the sum of LineSum and OffSum.
        assertEquals("3.5", text(list.getChildAt(0), R.id.tv_userItemMoney));
        // An empty nickname with a mobile gets the other label and shows the number.
        assertEquals("商权用户", text(list.getChildAt(1), R.id.tv_userItemName));
        assertEquals("13800001001", text(list.getChildAt(1), R.id.tv_userItemPhone));
        assertTrue(Screens.body(backend, "/GetUserRecommendedPage").contains("\"PageIndex\":1"));

        // scrolling to the loading row asks for page 2, whose short answer ends the list
        backend.answerEncrypted("/Index.asmx/GetUserRecommendedPage", users(3));
        // Scrolling to the trailing row triggers the next page; idling the looper runs the layout
        // and scroll callbacks that ask for it.
        list.scrollToPosition(15);
        shadowOf(Looper.getMainLooper()).idle();
        // 15 + 3 + 1 = 19 items: the three new users land before the trailing row.
        Waits.untilTrue(() -> list.getAdapter().getItemCount() == 19);
        assertSent("/GetUserRecommendedPage", "\"UserId\":\"u-7\"", "\"Sort\":\"default\"", "\"PageSize\":15", "\"PageIndex\":2");
        // A page shorter than the PageSize of 15 ends the list, so the trailing row turns into
        // view type 2.
        assertEquals(2, list.getAdapter().getItemViewType(18));
    }

    @Test
    public void anEmptyReferredUsersListSaysSo() {
        backend.answerEncrypted("/Index.asmx/GetUserRecommendedPage", users(0));
        RecommendActivity recommend = open(RecommendActivity.class, null);
        View page = page(recommend, RecommendUserVPFragment2.class).getView();
        // The empty-tips view only exists once the empty answer has been handled, so its presence
        // is awaited.
        Waits.untilTrue(() -> page.findViewById(R.id.tv_emptyTips) != null);
        assertEquals("暂无数据", text(page, R.id.tv_emptyTips));
        // With no referred users the recommend-friend row stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.ll_recommend_friend).getVisibility());
    }

    @Test
    public void contactUsCopiesTheWeChatIdAndOpensQqOnlyWhenInstalled() {
        HelpActivity help = open(HelpActivity.class, null);
        click(help, R.id.rl_phone);
        // Calling is left to the dialer through ACTION_DIAL, so no call permission is involved.
        Intent dial = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        click(help, R.id.tv_wx_btn1);
        assertEquals("复制成功，请到微信中添加", ShadowToast.getTextOfLatestToast());
        // The copy button puts the WeChat id on the system clipboard as well as toasting.
        ClipboardManager clipboard = (ClipboardManager) ctx.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("commercepower01", String.valueOf(clipboard.getText()));
        click(help, R.id.tv_qq_btn2);
        // Without the QQ package the button only toasts and starts nothing.
        assertEquals("请安装QQ客户端", ShadowToast.getTextOfLatestToast());

        PackageInfo qq = new PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        // Registering the package with the shadow package manager is what the screen's installed
        // check sees.
        shadowOf(ctx.getPackageManager()).installPackage(qq);
        click(help, R.id.tv_qq_btn2);
        Intent chat = shadowOf(help).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        // Once QQ is present the button opens a chat through a QQ scheme URI.
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10000002&version=1", chat.getDataString());
    }
}
