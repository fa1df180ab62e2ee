/*
 * Drives the shop application screens (company and personal), their photo upload screens and the
 * shop address form through a user's taps against the scripted backend from the base class, then
 * checks the toasts, the JSON bodies sent and the results handed back. Each test logs in first,
 * queues a backend answer before the tap that sends the request, and waits for the main looper,
 * dialogs and requests through Waits. Geocoder is replaced by NoGeocoder, so every address lookup
 * either throws or returns null, and the static flag picks which. Address pickers and list dialogs
 * are found by their fragment tags.
 */
package com.eldaria.commercepower.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.TestLogin;
import com.eldaria.commercepower.Waits;
import com.eldaria.commercepower.activity.CheckAddressActivity;
import com.eldaria.commercepower.activity.ShopTypeSelectActivity;
import com.eldaria.commercepower.activity.StoreApplyActivity;
import com.eldaria.commercepower.activity.StoreApplyActivity2;
import com.eldaria.commercepower.activity.UploadIdImgActivity;
import com.eldaria.commercepower.activity.UploadStoreImgActivity;
import com.eldaria.commercepower.util.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

/** Shop application (V1, V2), its photo uploads and the shop address form. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShopApplyJobsTest.NoGeocoder.class)
public class ShopApplyJobsTest extends ShopJobs {

    /** The host's part: a device without a geocoding service answers at once that it has none (or null, as Geocoder may). */
    @Implements(Geocoder.class)
    public static class NoGeocoder {
        /**
         * Robolectric creates the shadow instances itself, so the tests reach it through this
         * static field; it is reset before each test so that one test's choice does not carry into
         * the next.
         */
        static boolean answersNull;

        /**
         * In both branches the screens still submit, and the address field of the body ends in
         * "|0|0": the company test sends it after the throw, and the personal and address tests
         * send it after the null.
         */
        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) throws IOException {
            if (answersNull) {
                return null;
            }
            throw new IOException("Service not Available");
        }
    }

    /**
     * The shop-type list has a single entry, so chooseType taps row 0 and the bodies later carry
     * ShopType "t-1".
     */
    private static final String TYPES = "{\"Code\":200,\"Data\":[{\"ItemDetailId\":\"t-1\",\"ItemName\":\"餐饮\"}]}";

    @Before
    public void logIn() {
        NoGeocoder.answersNull = false;
        // The logged-in user's UserId "u-1" is the UserId that the application bodies must carry.
        TestLogin.logIn("u-1", "{\"UserId\":\"u-1\",\"EnCode\":\"E-1\",\"RoleType\":\"1\",\"ShopType\":\"2\",\"AuditMark\":0}");
    }

    /**
     * The tap must come before getNextStartedActivityForResult, or there is no started intent to
     * read. The screen class and request code are checked, and then the given extras are returned
     * with RESULT_OK as if the upload screen had finished.
     */
    private static void uploaded(ShadowActivity screen, int tap, Activity from, Class<?> upload, int request, Intent result) {
        tap(from, tap);
        ShadowActivity.IntentForResult started = screen.getNextStartedActivityForResult();
        assertEquals(upload.getName(), started.intent.getComponent().getClassName());
        assertEquals(request, started.requestCode);
        screen.receiveResult(started.intent, Activity.RESULT_OK, result);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The caller must queue the GetDataItemList answer first, because the dialog's list is filled
     * from that request. The wait covers the dialog fragment being added after the tap.
     */
    private void chooseType(Activity activity, String tag) {
        tap(activity, R.id.ll_applyType);
        Waits.untilTrue(() -> activity.getFragmentManager().findFragmentByTag(tag) != null);
        tapRow((RecyclerView) dialogView(activity, tag, R.id.rv_chooseAddress), 0);
        assertEquals("餐饮", text(activity, R.id.tv_applyType));
    }

    @Test
    public void companyApplicationSendsThePhotosPlaceTypeAndName() {
        ShopTypeSelectActivity select = open(ShopTypeSelectActivity.class, null);
        tap(select, R.id.btn_shopTypeCompany);
        StoreApplyActivity apply = follow(select, StoreApplyActivity.class);
        ShadowActivity screen = shadowOf(apply);
        // These paths reappear in the body: HeadIcon "/f.jpg", License "/l.jpg", IDCardA and
        // IDCardB from the 14 result, and Tax "/r0.jpg" and Tax1 "/r1.jpg" from the 16 result.
        uploaded(screen, R.id.ll_applyStoreImg, apply, UploadStoreImgActivity.class, 12, new Intent().putExtra("filePath", "/f.jpg"));
        uploaded(screen, R.id.ll_applyAuthImg, apply, UploadStoreImgActivity.class, 13, new Intent().putExtra("filePath", "/l.jpg"));
        uploaded(screen, R.id.ll_applyIdImg, apply, UploadIdImgActivity.class, 14, new Intent().putExtra("imgA", "/a.jpg").putExtra("imgB", "/b.jpg"));
        uploaded(screen, R.id.ll_applyTaxImg, apply, UploadIdImgActivity.class, 16, new Intent().putExtra("imgA", "/r0.jpg").putExtra("imgB", "/r1.jpg"));
        // With every photo set but no place, submitting stops at the city prompt and sends
        // nothing.
        tap(apply, R.id.tv_storeApply);
        toast("请选择所在城市");

        // pickCity takes row 1 of the provinces (AreaId 12) and row 0 of the cities (1201). The
        // next level answers Code 400, so the lower parts stay empty, which gives "12|1201|||" as
        // the PlaceId.
        pickCity(apply, "ChooseAddressDialogs3", "/Index.asmx/GetAreaList_areaId");
        assertEquals("天津|和平区|||", text(apply, R.id.tv_applyCity));
        type(apply, R.id.et_applyAddress, "中山路1号");
        backend.answerEncrypted("/Index.asmx/GetDataItemList", TYPES);
        chooseType(apply, "ChooseTypeDialog");
        // The name holds a double quote, and the sent ShopName "小 店" shows it replaced by a space.
        type(apply, R.id.et_applyNick, "小\"店");
        backend.answerEncrypted("/Index.asmx/SettledApplication", "{\"Code\":\"200\",\"Message\":\"提交成功\"}");
        tap(apply, R.id.tv_storeApply);
        toast("提交成功");
        assertTrue(apply.isFinishing());
        assertEquals(Activity.RESULT_OK, screen.getResultCode());
        // No recommend code is typed, and the body carries "default" for it.
        assertEquals("{\"UserId\":\"u-1\",\"HeadIcon\":\"/f.jpg\",\"License\":\"/l.jpg\",\"IDCardA\":\"/a.jpg\",\"IDCardB\":\"/b.jpg\","
                        + "\"Tax\":\"/r0.jpg\",\"PlaceId\":\"12|1201|||\",\"Address\":\"中山路1号|0|0\",\"ShopType\":\"t-1\","
                        + "\"ShopName\":\"小 店\",\"Tax1\":\"/r1.jpg\",\"RecommendCode\":\"default\"}",
                sent("/SettledApplication", 1).get(0).body);
        // The application goes to a different host from the photo upload checked in the next test.
        assertEquals("api.store.example", sent("/SettledApplication", 1).get(0).host);
    }

    @Test
    public void storePhotoIsUploadedAndHandedBack() {
        UploadStoreImgActivity upload = open(UploadStoreImgActivity.class, new Intent().putExtra("title", "承诺书"));
        assertEquals(View.VISIBLE, upload.findViewById(R.id.tv_gzgzh).getVisibility());
        backend.answerEncrypted("/Index.asmx/UpLoadImg", "{\"Code\":\"200\",\"Data\":{\"FilePath\":\"/up/a.jpg\"}}");
        upload.findViewById(R.id.iv_uploadStoreImg).performLongClick();
        photo(upload);
        // The upload runs off the main thread, so the commit tap is repeated until the screen
        // finishes. The filePath it hands back is Data.FilePath from the upload answer.
        Waits.untilTrue(() -> {
            tap(upload, R.id.tv_commitStoreImg);
            return upload.isFinishing();
        });
        assertEquals("/up/a.jpg", shadowOf(upload).getResultIntent().getStringExtra("filePath"));
        assertEquals("service.shop-api.example", sent("/UpLoadImg", 1).get(0).host);
    }

    @Test
    public void personalApplicationUploadsInPlaceAndSendsThePhone() {
        ShopTypeSelectActivity select = open(ShopTypeSelectActivity.class, null);
        tap(select, R.id.btn_shopTypePersonal);
        StoreApplyActivity2 apply = follow(select, StoreApplyActivity2.class);
        int[] photos = {R.id.sdv_applyStoreImg, R.id.sdv_applyStoreImg, R.id.sdv_applyAuthImg, R.id.sdv_applyIdImgA, R.id.sdv_applyIdImgB};
        for (int i = 0; i < photos.length; i++) {
            // the first answer holds no result: the upload says it failed, and the photo is taken again
            backend.answerEncrypted("/Index.asmx/UpLoadImg", i == 0 ? "{}" : "{\"Code\":\"200\",\"Data\":{\"FilePath\":\"/p" + (i - 1) + ".jpg\"}}");
            tap(apply, photos[i]);
            // The camera chooser is a dialog fragment added with the empty tag.
            Waits.untilTrue(() -> apply.getFragmentManager().findFragmentByTag("") != null);
            dialogView(apply, "", R.id.btn_openCamera).performClick();
            photo(apply);
            // The wait for the i + 1 upload request comes before the wait for the dialog to close,
            // so that the next answer is queued only after this upload has used its own answer.
            sent("/UpLoadImg", i + 1);
            Waits.untilTrue(() -> apply.getFragmentManager().findFragmentByTag("") == null);
        }
        assertTrue(ShadowToast.showedToast("请求失败"));
        pickCity(apply, "ChooseAddressDialogsByShop", "/Index.asmx/GetAreaList_areaId");
        type(apply, R.id.et_applyAddress, "中山路1号");
        backend.answerEncrypted("/Index.asmx/GetDataItemList", TYPES);
        chooseType(apply, "ChooseTypeDialog2");
        type(apply, R.id.et_applyNick, "小店");
        tap(apply, R.id.tv_storeApply);
        toast("请填写咨询电话");

        type(apply, R.id.et_applyPhone, "0571-1234");
        tap(apply, R.id.tv_storeApply);
        // No answer is queued yet, so the request fails with the network toast. The loading
        // dialog, also tagged "", must close before the next submit.
        toast("网络请求失败，请稍后重试");
        Waits.untilTrue(() -> apply.getFragmentManager().findFragmentByTag("") == null);

        backend.answerEncrypted("/Index.asmx/App_SettledApplication", "{\"Code\":\"200\",\"Message\":\"提交成功\"}");
        NoGeocoder.answersNull = true;
        tap(apply, R.id.tv_storeApply);
        toast("提交成功");
        assertTrue(apply.isFinishing());
        // The second request is read because the first one failed. This body has a Mobile field
        // but no Tax or RecommendCode.
        assertEquals("{\"UserId\":\"u-1\",\"HeadIcon\":\"/p0.jpg\",\"License\":\"/p1.jpg\",\"IDCardA\":\"/p2.jpg\",\"IDCardB\":\"/p3.jpg\","
                        + "\"PlaceId\":\"12|1201|||\",\"Address\":\"中山路1号|0|0\",\"ShopType\":\"t-1\",\"ShopName\":\"小店\",\"Mobile\":\"0571-1234\"}",
                sent("/App_SettledApplication", 2).get(1).body);
    }

    @Test
    public void shopAddressIsCompletedAndRemembered() {
        // The seller info is wrapped in "data", and its ShopId "s-9" becomes the ShopId of the
        // address update. settle lets that load finish before picking.
        backend.answerEncrypted("/Index.asmx/ShopGetShopSellerInfo", "{\"data\":{\"Code\":\"200\",\"Data\":[{\"ShopId\":\"s-9\"}]}}");
        CheckAddressActivity check = open(CheckAddressActivity.class, null);
        Waits.settle();
        pickCity(check, "ChooseAddressDialogsByShop", "/Index.asmx/GetAreaList_areaId");
        tap(check, R.id.tv_storeApply);
        toast("请填写详细地址");

        // The "|" inside the address is sent as a space, giving "中山路 1号|0|0", so that it does not
        // add a field to the "|"-separated value.
        type(check, R.id.et_applyAddress, "中山路|1号");
        tap(check, R.id.tv_storeApply);
        toast("网络请求失败，请稍后重试");
        Waits.untilTrue(() -> check.getFragmentManager().findFragmentByTag("") == null);

        backend.answerEncrypted("/Index.asmx/UpdateShopSellerAddress", "{\"Code\":\"200\",\"Message\":\"修改成功\"}");
        NoGeocoder.answersNull = true;
        tap(check, R.id.tv_storeApply);
        toast("修改成功");
        Waits.untilTrue(check::isFinishing);
        assertEquals("once", SharedPreferencesUtil.getSpData(check, "check01", "once"));
        String body = sent("/UpdateShopSellerAddress", 2).get(1).body;
        // Only province and city were picked, so CountyId and TownId are sent as "default".
        assertEquals("{\"ShopId\":\"s-9\",\"ProvinceId\":\"12\",\"CityId\":\"1201\",\"CountyId\":\"default\",\"TownId\":\"default\",\"Address\":\"中山路 1号|0|0\"}", body);
    }

    @Test
    public void shopAddressPickersShownAtARotationCloseAndOpenAgain() {
        // An empty seller-info answer lets the form open with no shop.
        backend.answerEncrypted("/Index.asmx/ShopGetShopSellerInfo", "{}");
        ActivityController<CheckAddressActivity> check = Robolectric.buildActivity(CheckAddressActivity.class).setup();
        String tag = "ChooseAddressDialogsByShop";
        // The area list is answered unencrypted, unlike the other endpoints.
        backend.answer("/Index.asmx/GetAreaList_areaId", "{\"Code\":200,\"Data\":[{\"AreaId\":\"11\",\"AreaName\":\"北京\"}]}");
        tap(check.get(), R.id.ll_applyCity);
        Waits.untilTrue(() -> check.get().getFragmentManager().findFragmentByTag(tag) != null);
        check.recreate();
        Waits.untilTrue(() -> check.get().getFragmentManager().findFragmentByTag(tag) == null);
        pickCity(check.get(), tag, "/Index.asmx/GetAreaList_areaId");
        assertEquals("天津|和平区|||", text(check.get(), R.id.tv_applyCity));

        backend.answer("/Index.asmx/GetAreaList_areaId", "{\"Code\":200,\"Data\":[{\"AreaId\":\"11\",\"AreaName\":\"北京\"}]}");
        ActivityController<StoreApplyActivity> apply = Robolectric.buildActivity(StoreApplyActivity.class).setup();
        tap(apply.get(), R.id.ll_applyCity);
        Waits.untilTrue(() -> apply.get().getFragmentManager().findFragmentByTag("ChooseAddressDialogs3") != null);
        apply.recreate();
        Waits.untilTrue(() -> apply.get().getFragmentManager().findFragmentByTag("ChooseAddressDialogs3") == null);
        tap(apply.get(), R.id.ll_applyCity);
        Waits.untilTrue(() -> apply.get().getFragmentManager().findFragmentByTag("ChooseAddressDialogs3") != null);
    }

    @Test
    public void shopAddressOpensWithNoStoredUserInfo() {
        org.robolectric.RuntimeEnvironment.getApplication().getSharedPreferences("userInfo", 0).edit().clear().commit();
        CheckAddressActivity check = open(CheckAddressActivity.class, null);
        tap(check, R.id.tv_storeApply);
        toast("请选择所在城市");
    }

    @Test
    public void failedUploadLetsThePhotoBeTakenAgain() {
        UploadStoreImgActivity upload = open(UploadStoreImgActivity.class, new Intent().putExtra("title", "门面照片"));
        upload.findViewById(R.id.iv_uploadStoreImg).performLongClick();
        photo(upload);
        sent("/UpLoadImg", 1);
        Waits.untilTrue(() -> {
            tap(upload, R.id.tv_commitStoreImg);
            return "请上传图片后再试".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        });
    }

    @Test
    public void addressPickersReopenAfterBackAndFollowTheirTabs() {
        String path = "/Index.asmx/GetAreaList_areaId";
        StoreApplyActivity apply = open(StoreApplyActivity.class, null);
        backend.answer(path, "{\"Code\":200,\"Data\":[{\"AreaId\":\"11\",\"AreaName\":\"北京\"}]}");
        tap(apply, R.id.ll_applyCity);
        Waits.untilTrue(() -> apply.getFragmentManager().findFragmentByTag("ChooseAddressDialogs3") != null);
        dialogView(apply, "ChooseAddressDialogs3", R.id.ib_chooseAddressBack).performClick();
        Waits.untilTrue(() -> apply.getFragmentManager().findFragmentByTag("ChooseAddressDialogs3") == null);
        tap(apply, R.id.ll_applyCity);
        Waits.untilTrue(() -> apply.getFragmentManager().findFragmentByTag("ChooseAddressDialogs3") != null);

        backend.answerEncrypted("/Index.asmx/ShopGetShopSellerInfo", "{}");
        CheckAddressActivity check = open(CheckAddressActivity.class, null);
        String tag = "ChooseAddressDialogsByShop";
        backend.answer(path, "{\"Code\":200,\"Data\":[{\"AreaId\":\"11\",\"AreaName\":\"北京\"},{\"AreaId\":\"12\",\"AreaName\":\"天津\"}]}");
        tap(check, R.id.ll_applyCity);
        Waits.untilTrue(() -> check.getFragmentManager().findFragmentByTag(tag) != null && rows(check, tag) == 2);
        backend.answer(path, "{\"Code\":200,\"Data\":[{\"AreaId\":\"1201\",\"AreaName\":\"和平区\"}]}");
        tapRow((RecyclerView) dialogView(check, tag, R.id.rv_chooseAddress), 1);
        Waits.untilTrue(() -> rows(check, tag) == 1);
        backend.answer(path, "{\"Code\":200,\"Data\":[{\"AreaId\":\"120101\",\"AreaName\":\"甲街道\"},{\"AreaId\":\"120102\",\"AreaName\":\"乙街道\"}]}");
        tapRow((RecyclerView) dialogView(check, tag, R.id.rv_chooseAddress), 0);
        Waits.untilTrue(() -> rows(check, tag) == 2);
        // back to the city tab: the cities come again and the pick is made among them
        backend.answer(path, "{\"Code\":200,\"Data\":[{\"AreaId\":\"1202\",\"AreaName\":\"河东区\"}]}");
        dialogView(check, tag, R.id.tv_address02).performClick();
        Waits.untilTrue(() -> rows(check, tag) == 1);
        tapRow((RecyclerView) dialogView(check, tag, R.id.rv_chooseAddress), 0);
        assertEquals("{\"AreaId\":\"1202\"}", sent(path, 7).get(6).body);
    }
}
