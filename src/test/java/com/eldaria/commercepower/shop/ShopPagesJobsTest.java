/*
 * Tests a shop's public page, a red-return shop's goods list with its paging, and buying one of
 * those goods by Alipay, by a web payment page, or by balance with a password. Each test logs in a
 * user with balances, queues encrypted backend answers, and opens screens through the base class's
 * helpers. The payment tests share buy(), which waits for the goods to load and taps a payment way
 * in the dialog. Most then end in payResult(), which follows the started result screen and reads
 * its text.
 */
package com.eldaria.commercepower.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.PayH5Activity;
import com.eldaria.commercepower.activity.PayResultActivity;
import com.eldaria.commercepower.activity.RedGoodsInfoActivity;
import com.eldaria.commercepower.activity.RedShopDetailActivity;
import com.eldaria.commercepower.activity.ShopDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** A shop's public page, a red-return shop's goods and buying one of them. */
@RunWith(RobolectricTestRunner.class)
public class ShopPagesJobsTest extends ShopJobs {

    /**
     * Price "9.9" is what buy() waits for, and it is the Money sent in the payment bodies.
     */
    private static final String GOODS = "{\"Code\":200,\"Data\":{\"ProductImg\":\"/p.jpg\",\"ProductName\":\"蛋糕\",\"Price\":\"9.9\"}}";

    @Before
    public void logIn() {
        // The balances 5 and 20 sit on either side of the 9.9 price. The balance test expects the
        // first balance choice to be refused as insufficient and the second to be paid.
        TestLogin.logIn("u-1", "{\"UserId\":\"u-1\",\"RightsBalance\":\"5\",\"CardBalance\":\"20\"}");
    }

    /**
     * These extras are both what the goods screen reads and what the red shop list must build when
     * a goods row is tapped; the list test compares the two extras' string forms.
     */
    private static Intent goods() {
        return new Intent().putExtra("shopId", "s-2").putExtra("projectId", "g-1").putExtra("productName", "蛋糕")
                .putExtra("name", "乙店").putExtra("slogan", "好吃").putExtra("logo", "/l.jpg");
    }

    /**
     * Waiting for the price confirms that the goods detail has loaded before buying. The
     * payment-way dialog is the fragment tagged "", and payWay is the id of the option tapped in
     * it.
     */
    private RedGoodsInfoActivity buy(ActivityController<RedGoodsInfoActivity> controller, int payWay) {
        RedGoodsInfoActivity info = controller.setup().get();
        Waits.untilTrue(() -> "9.9".equals(text(info, R.id.tv_GoodsPrice)));
        tap(info, R.id.btn);
        dialogView(info, "", payWay).performClick();
        return info;
    }

    /**
     * Paying starts the result screen for result with request code 4099. It is opened from that
     * same intent so that the text it shows can be checked.
     */
    private static void payResult(Activity from, String shown) {
        Waits.untilTrue(() -> shadowOf(from).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(4099, started.requestCode);
        PayResultActivity result = open(PayResultActivity.class, started.intent);
        assertEquals(shown, text(result, R.id.tv_payResult));
    }

    /** The password box of the support AlertDialog last shown. */
    private static EditText passwordBox(AlertDialog dialog) {
        // The search is breadth-first from the decor view, so the shallowest EditText in the
        // dialog is returned.
        java.util.ArrayDeque<View> views = new java.util.ArrayDeque<>();
        views.add(dialog.getWindow().getDecorView());
        while (!(views.peek() instanceof EditText)) {
            View view = views.poll();
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                views.add(((ViewGroup) view).getChildAt(i));
            }
        }
        return (EditText) views.peek();
    }

    @Test
    public void shopPageShowsTheShopDialsAndRoutes() {
        backend.answerEncrypted("/Index.asmx/GetShopDetails", "{\"Data\":[{\"ProvinceId\":\"浙江\",\"CityId\":\"杭州\",\"CountyId\":\"西湖\","
                + "\"Address\":\"中山路1号\",\"AllSum\":\"1000\",\"Mobile\":\"0571-1\",\"ShopImg\":\"/s.jpg\",\"Precision\":\"120.1\",\"Latitude\":\"30.2\"}]}");
        ShopDetailActivity shop = open(ShopDetailActivity.class, new Intent().putExtra("projectId", "s-1").putExtra("name", "甲店"));
        Waits.untilTrue(() -> "0571-1".equals(text(shop, R.id.tv_lxPhone)));
        assertEquals("浙江杭州西湖中山路1号", text(shop, R.id.tv_dw));
        assertEquals("1000", text(shop, R.id.tv_yyze));
        assertEquals("{\"ShopId\":\"s-1\"}", sent("/GetShopDetails", 1).get(0).body);
        tap(shop, R.id.tv_lxPhone);
        Intent dial = shadowOf(shop).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL + " tel:0571-1", dial.getAction() + " " + dial.getData());

        // The first tap has no location permission and only shows a toast. The permission and a
        // last known location are set before the second tap.
        tap(shop, R.id.tv_dw);
        toast("未获取到定位权限");
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLongitude(120.0);
        here.setLatitude(30.0);
        shadowOf((LocationManager) shop.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, here);
        // The convert answer carries base64 coordinates. The same canned answer serves both
        // conversions, so both the origin and the destination in the route come out as 30.5,120.5.
        backend.answer("/ag/coord/convert", "{\"x\":\"" + Base64.encodeToString("120.5".getBytes(), Base64.NO_WRAP)
                + "\",\"y\":\"" + Base64.encodeToString("30.5".getBytes(), Base64.NO_WRAP) + "\"}");
        tap(shop, R.id.tv_dw);
        Waits.untilTrue(() -> shadowOf(shop).peekNextStartedActivity() != null);
        String route = shadowOf(shop).getNextStartedActivity().getDataString();
        assertTrue(route, route.startsWith("http://api.map.baidu.com/direction?origin=latlng:30.5,120.5|name:我的位置&destination=latlng:30.5,120.5|name:浙江杭州西湖中山路1号"));
        // The second convert request carries the shop's Precision as x and its Latitude as y. The
        // regex keeps only the text from the last "&x=" onwards.
        assertEquals("x=120.1&y=30.2", sent("/ag/coord/convert", 2).get(1).url.replaceAll(".*&(x=.*)", "$1"));
    }

    @Test
    public void redShopListsItsGoodsAndOpensOne() {
        backend.answerEncrypted("/Index.asmx/GetShopProductList", "{\"Code\":200,\"Data\":[{\"productid\":\"g-1\",\"productname\":\"蛋糕\",\"price\":\"9.9\"},"
                + "{\"productid\":\"g-2\",\"productname\":\"面包\",\"price\":\"5\"}]}");
        RedShopDetailActivity shop = open(RedShopDetailActivity.class, new Intent().putExtra("projectId", "s-2").putExtra("name", "乙店")
                .putExtra("slogan", "好吃").putExtra("logo", "/l.jpg").putExtra("img", "/b.jpg"));
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.rv);
        Waits.untilTrue(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("宣传语：好吃", ((TextView) row(list, 0).findViewById(R.id.tv_shopSlogan)).getText().toString());
        assertEquals("面包", ((TextView) row(list, 2).findViewById(R.id.tv_goodsName)).getText().toString());
        // The first page is requested as PageIndex 1 with PageSize 20.
        assertEquals("{\"ShopId\":\"s-2\",\"PageIndex\":\"1\",\"PageSize\":\"20\"}", sent("/GetShopProductList", 1).get(0).body);
        tapRow(list, 1);
        Intent info = shadowOf(shop).getNextStartedActivity();
        assertEquals(RedGoodsInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(goods().getExtras().toString(), info.getExtras().toString());
    }

    @Test
    public void redShopAsksForPageTwoAtItsLastRow() {
        backend.answerEncrypted("/Index.asmx/GetShopProductList", "{\"Code\":200,\"Data\":["
                + String.join(",", java.util.Collections.nCopies(20, "{\"productid\":\"g-1\"}")) + "]}");
        RedShopDetailActivity shop = open(RedShopDetailActivity.class, new Intent().putExtra("projectId", "s-2"));
        RecyclerView list = (RecyclerView) shop.findViewById(R.id.rv);
        Waits.untilTrue(() -> list.getAdapter().getItemCount() == 22);
        list.scrollToPosition(21);
        assertTrue(sent("/GetShopProductList", 2).get(1).body.contains("\"PageIndex\":\"2\""));
    }

    @Test
    public void goodsBoughtWithAlipayShowTheAlipayResult() {
        backend.answerEncrypted("/Index.asmx/GetShopProductDetailed", GOODS);
        backend.answerEncrypted("/Index.asmx/InstantPayment", "{\"Code\":\"200\",\"Data\":{\"PrivateKey\":\"order-1\"}}");
        // The PayTask stub returns status 9000, and the result screen shows the success text.
        PayTask.setNextResult("resultStatus={9000};memo={};result={}");
        RedGoodsInfoActivity info = buy(Robolectric.buildActivity(RedGoodsInfoActivity.class, goods()), R.id.tv_alipay_pay);
        assertEquals("蛋糕", text(info, R.id.tv_goodsName));
        assertEquals("{\"ProductId\":\"g-1\"}", sent("/GetShopProductDetailed", 1).get(0).body);
        payResult(info, "支付成功");
        String body = sent("/InstantPayment", 1).get(0).body;
        assertTrue(body, body.startsWith("{\"UserId\":\"u-1\",\"ShopId\":\"s-2\",\"Money\":\"9.9\",\"Interface\":\"1\",\"Type\":\"6\",\"Port\":\"安卓应用\""));
    }

    @Test
    public void goodsPaidOnTheWebPageAreCheckedOnReturn() {
        backend.answerEncrypted("/Index.asmx/GetShopProductDetailed", GOODS);
        // The answer has a SerialNumber and a NotifyUrl instead of a PrivateKey, and the screen
        // opens the web pay page with that url.
        backend.answerEncrypted("/Index.asmx/InstantPayment", "{\"Code\":\"200\",\"Data\":{\"SerialNumber\":\"N-1\",\"NotifyUrl\":\"http://pay.example/h5\"}}");
        ActivityController<RedGoodsInfoActivity> controller = Robolectric.buildActivity(RedGoodsInfoActivity.class, goods());
        RedGoodsInfoActivity info = buy(controller, R.id.tv_ybPay);
        Waits.untilTrue(() -> shadowOf(info).peekNextStartedActivity() != null);
        Intent page = shadowOf(info).getNextStartedActivity();
        assertEquals(PayH5Activity.class.getName() + " http://pay.example/h5", page.getComponent().getClassName() + " " + page.getStringExtra("url"));
        backend.answerEncrypted("/Index.asmx/GetPaySingle", "{\"Code\":200,\"Data\":\"1\"}");
        // The lifecycle run stands for coming back from the pay page. On its return the screen
        // queries GetPaySingle with the serial number, and Data "1" makes it finish with
        // RESULT_OK.
        controller.pause().stop().restart().start().resume();
        Waits.untilTrue(info::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertEquals("{\"SerialNumber\":\"N-1\"}", sent("/GetPaySingle", 1).get(0).body);
    }

    @Test
    public void balancePaymentChecksThePasswordAndTheBalance() {
        backend.answerEncrypted("/Index.asmx/GetShopProductDetailed", GOODS);
        RedGoodsInfoActivity info = buy(Robolectric.buildActivity(RedGoodsInfoActivity.class, goods()), R.id.tv_sqBalance);
        AlertDialog password = (AlertDialog) ShadowDialog.getLatestDialog();
        // An empty password is refused with a toast before anything is sent.
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        toast("内容不能为空！");
        passwordBox(password).setText("123456");
        password.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The password is filled, but this balance is refused as too low.
        toast("余额不足");

        backend.answerEncrypted("/Index.asmx/PayShopProduct", "{\"Code\":\"200\",\"Message\":\"成功\"}");
        tap(info, R.id.btn);
        dialogView(info, "", R.id.tv_gkBalance).performClick();
        AlertDialog card = (AlertDialog) ShadowDialog.getLatestDialog();
        passwordBox(card).setText("123456");
        card.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        payResult(info, "支付成功");
        // The card payment sends the typed password with Type "0".
        assertEquals("{\"UserId\":\"u-1\",\"ProductId\":\"g-1\",\"Money\":\"9.9\",\"PassWord\":\"123456\",\"Type\":\"0\"}", sent("/PayShopProduct", 1).get(0).body);
    }

    @Test
    public void buyingGoodsThatFailedToLoadIsRefused() {
        // No detail answer is queued, so loading fails. Buying is then refused with the "not
        // loaded" toast instead of starting a payment.
        RedGoodsInfoActivity info = open(RedGoodsInfoActivity.class, goods());
        toast("加载失败");
        tap(info, R.id.btn);
        dialogView(info, "", R.id.tv_alipay_pay).performClick();
        toast("商品信息未加载");
    }
}
