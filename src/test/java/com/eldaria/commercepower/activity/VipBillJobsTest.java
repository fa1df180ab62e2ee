/*
 * Checks that the allowance list reached from the member screen is fetched over https and drawn as
 * a header row followed by one signed row per entry. The backend is set up for https on the shop
 * host and used as a proxy before the login, and the https proxy properties are cleared after each
 * test. The test opens the member screen, waits for its level count, taps through to the list
 * screen, then checks both what is drawn and the request the backend recorded.
 */
package com.eldaria.commercepower.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.vip.VipFragmentActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import backend.Backend;

/**
 * J6 quota allowance list (VipFragmentActivity), the one https call of these screens. The app's HTTP client
 * takes the trusted certificates once, when it is first built; native graphics gives this class a sandbox of
 * its own, so that client is built here after the https stand-in's certificate is trusted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VipBillJobsTest extends MembershipJobsBase {

    @Before
    public void startBackend() throws Exception {
        // Set up before logging in, so the backend is already routing requests by the time the
        // screens start asking.
        backend = Backend.start().enableHttps("shop-api.example").useAsProxy();
        TestLogin.logIn("u-1", UpVipJobsTest.USER);
    }

    @After
    public void clearHttpsProxy() {
        // These system properties are JVM-wide; clearing them keeps later tests from sending https
        // through the backend this test set up.
        System.clearProperty("https.proxyHost");
        System.clearProperty("https.proxyPort");
    }

    @Test
    public void superQuotaAllowancesFromMyQuotasComeOverHttps() {
        backend.answerEncrypted("/Index.asmx/GetMember_Level", "{\"Code\":\"200\",\"Data\":{\"SupNum\":2}}");
        backend.answerEncrypted("/Index.asmx/GetMember_AllowanceInfo", "{\"Code\":\"200\",\"Data\":[{\"AttributionUpgradeInfo\":\"升级奖励\","
                + "\"CreateDate\":\"2026-12-02\",\"Num\":3,\"AttributionDataType\":0},{\"AttributionUpgradeInfo\":\"转出\",\"Num\":1,\"AttributionDataType\":1}]}");
        MeVipActivity me = Robolectric.buildActivity(MeVipActivity.class).setup().get();
        // The level answer's SupNum of 2 shows up as the medium count, and waiting for it makes
        // sure the level request is done before the tap.
        Waits.untilTrue(() -> "2".equals(text(me, R.id.tv_medium)));
        tap(me.findViewById(R.id.rl_medium));
        Activity bill = Robolectric.buildActivity(VipFragmentActivity.class, started(me, VipFragmentActivity.class).intent).setup().get();
        ListView list = bill.findViewById(R.id.lv_purchaseRecord);
        // Three items means the header at position 0 plus the two allowance entries, which is why
        // the rows read below are 1 and 2.
        Waits.untilTrue(() -> list.getAdapter().getCount() == 3);
        assertEquals("超级会员名额", text(bill, R.id.tv_accountTilte1));
        assertEquals("2", text(bill, R.id.tv_accountMoney1));
        assertEquals("升级奖励", row(list, 1, R.id.tv_title));
        assertEquals("2026-12-02", row(list, 1, R.id.tv_dateTime));
        // AttributionDataType 0 draws a plus sign and 1 a minus, so Num 3 shows as +3 and Num 1 as
        // -1.
        assertEquals("+3", row(list, 1, R.id.tv_money));
        assertEquals("-1", row(list, 2, R.id.tv_money));
        Backend.Request sent = backend.requests().stream().filter(r -> r.path.endsWith("GetMember_AllowanceInfo")).findFirst().get();
        assertEquals("shop-api.example", sent.host);
        // The body must carry the logged-in user's id and ask for the first page of 15.
        assertTrue(sent.body, sent.body.contains("\"UserId\":\"u-1\",\"Types\":\"12\",\"PageSize\":15,\"PageIndex\":1"));
    }
}
