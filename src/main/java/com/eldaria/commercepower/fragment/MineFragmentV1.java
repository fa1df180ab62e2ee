/*
 * Shows the user's profile screen: name, phone, avatar, balance, points and a set of menu entries
 * whose visibility and labels depend on the user's role and shop type. init renders the cached
 * user record at once and shows a loading dialog, and loadData then posts an encrypted request,
 * decrypts the answer, replaces infoEntity, re-renders and stores a fresh encrypted copy. After a
 * successful load, five more requests run in parallel and fill the shared fields isAgent,
 * Identitys and isCheckAddrssFull, the points total and the real-name badge. OnClick reads those
 * fields to pick the destination screen, and pull-to-refresh repeats the whole load.
 */
package com.eldaria.commercepower.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.Constants;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.BankCardActivity;
import com.eldaria.commercepower.activity.CheckAddressActivity;
import com.eldaria.commercepower.activity.GKHYActivity;
import com.eldaria.commercepower.activity.H5RedShopActivity;
import com.eldaria.commercepower.activity.HelpActivity;
import com.eldaria.commercepower.activity.LoginActivity;
import com.eldaria.commercepower.activity.MeVipActivity;
import com.eldaria.commercepower.activity.MyAccountActivity;
import com.eldaria.commercepower.activity.MyWithdrawalsActivity;
import com.eldaria.commercepower.activity.RecommendActivity;
import com.eldaria.commercepower.activity.ShopAdministrationActivity;
import com.eldaria.commercepower.activity.ShopTypeSelectActivity;
import com.eldaria.commercepower.activity.ThirdBingActivity;
import com.eldaria.commercepower.activity.UpVipActivity;
import com.eldaria.commercepower.activity.UserInfoActivity;
import com.eldaria.commercepower.activity.ZhuanZhangActivity;
import com.eldaria.commercepower.activity.copartner.CopartnerDetailsActivity;
import com.eldaria.commercepower.activity.copartner.CopartnerManagerActivity;
import com.eldaria.commercepower.activity.offManager.OffManagerActivity;
import com.eldaria.commercepower.activity.offManager.OffManagerDetailsActivity;
import com.eldaria.commercepower.activity.offManager.OfflinePaymentActivityV2;
import com.eldaria.commercepower.base.BaseDialog;
import com.eldaria.commercepower.base.BaseFragment;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.custom.StoreApplyDialog;
import com.eldaria.commercepower.model.CheckAddressEntity;
import com.eldaria.commercepower.model.ConsumptionEntity;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.copartner.PartnerStatesEntity;
import com.eldaria.commercepower.model.offmanager.MyEntity;
import com.eldaria.commercepower.ocr.FileUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.ToolBarUtil;
import com.eldaria.commercepower.util.UIManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class MineFragmentV1 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseDialog.OnItemClickListener {
    /**
     * Bound fields are non-private so the generated binder in the same package can assign them
     * directly; all of them are null before bind and after unbind.
     */
    @Bind(R.id.toolbar_text)
    public Toolbar toolbar;
    @Bind(R.id.srl_mine)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.sdv_userHead)
    SimpleDraweeView sdv_userHead;
    @Bind(R.id.tv_mineName)
    TextView tv_mineName;
    @Bind(R.id.tv_minePhone)
    TextView tv_minePhone;
    @Bind(R.id.iv_recommended)
    ImageView iv_recommended;
    @Bind(R.id.tv_top_left1)
    TextView tv_top_left1;
    @Bind(R.id.tv_top_left2)
    TextView tv_top_left2;
    @Bind(R.id.tv_top_right1)
    TextView tv_top_right1;
    @Bind(R.id.tv_top_right2)
    TextView tv_top_right2;
    @Bind(R.id.tv_shop)
    TextView tv_shop;
    @Bind(R.id.tv_gk)
    TextView tv_gk;
    @Bind(R.id.tv_sq)
    TextView tv_sq;
    @Bind(R.id.tv_friend_icon_left)
    TextView tv_friend_icon_left;
    @Bind(R.id.tv_income_icon_right)
    TextView tv_income_icon_right;

    @Bind(R.id.tv_bind)
    TextView tv_bind;

    @Bind(R.id.tv_offline_manage)
    TextView tvOfflineManage;
    @Bind(R.id.tv_offline)
    TextView tvOffline;
    @Bind(R.id.tv_copartner)
    TextView tvCopartner;
    @Bind(R.id.tv_red)
    TextView tvRed;
    /**
     * Shown once in init and closed by dismissDialog, which runs on both the success and the
     * failure path of loadData.
     */
    private LoadingDialog loadingDialog;

    private OnItemClickListener clickListener;
    /**
     * Starts from the locally cached record and is replaced by each loadData response; it can
     * become null when the response carries no data, and most OnClick branches dereference it
     * without a check.
     */
    private UserInfoEntity.DataEntity infoEntity;
    /**
     * Shared Gson instance used to serialise request bodies and to parse the follow-up responses.
     */
    private Gson gson = new GsonBuilder().create();
    /**
     * Read once in init and sent only in the main user request; the follow-up requests use
     * infoEntity.getUserId() from the parsed response instead.
     */
    String userId;

    /**
     * Defaults to true, so until CheckShopSellerAddress answers, the shop-management entry opens
     * the management screen directly without the address check.
     */
    private boolean isCheckAddrssFull = true;

    /**
     * Keeps DecimalFormat's default HALF_EVEN rounding, unlike the RoundingMode.DOWN formatter in
     * setViewUI; for example 1.23456 becomes "1.235" here but "1.234" there.
     */
    DecimalFormat df3 = new DecimalFormat("0.000");
    Context context;
    private StoreApplyDialog applyDialog;
    /**
     * False until the IsVisible request returns code "200", so an early tap on offline management
     * opens OffManagerActivity.
     */
    boolean isAgent;

    /**
     * Set from Partner_States and left at its default 0 until that response arrives, and 0 already
     * leads the partner entry to the details screen.
     */
    private int Identitys;

    /**
     * Order matters: infoEntity must be loaded before setViewUI and before the visibility checks
     * that read it, and the refresh listener is attached before any refresh can start.
     */
    @Override
    protected void init(View view) {
        context = getActivity();
        userId=SharedPreferencesUtil.getUserId(getContext());
        infoEntity = PhoneUtil.getUserInfo((getContext()));
        ToolBarUtil.initToolBar(toolbar, "我的地盘我做主");
        swipeRefreshLayout.setOnRefreshListener(this);
        loadingDialog = LoadingDialog.newInstance("加载中");
        // Attached to the activity's FragmentManager with tag "0"; only dismissDialog closes it.
        loadingDialog.show(getActivity().getFragmentManager(), "0");
        setViewUI();
        // Both offline entries are hidden first and then recomputed from the cached role: role
        // "10", role "0" or a missing role keeps them hidden together with the partner entry, and
        // any other role, for example "5", shows all three.
        tvOfflineManage.setVisibility(View.GONE);
        tvOffline.setVisibility(View.GONE);
        if (infoEntity != null && infoEntity.getRoleType() != null) {
            if (infoEntity.getRoleType().equals("10") || infoEntity.getRoleType().equals("0")){
                tvOffline.setVisibility(View.GONE);
                tvOfflineManage.setVisibility(View.GONE);
                tvCopartner.setVisibility(View.GONE);
            }else {
                tvOffline.setVisibility(View.VISIBLE);
                tvOfflineManage.setVisibility(View.VISIBLE);
                tvCopartner.setVisibility(View.VISIBLE);
            }
        }else {
            tvOffline.setVisibility(View.GONE);
            tvOfflineManage.setVisibility(View.GONE);
            tvCopartner.setVisibility(View.GONE);
        }
        // The red entry appears only when the cached shop type is exactly "1"; a null record or
        // any other type hides it.
        if (infoEntity != null && infoEntity.getShopType() != null && infoEntity.getShopType().equals("1")){
            tvRed.setVisibility(View.VISIBLE);
        }else {
            tvRed.setVisibility(View.GONE);
        }

    }

    /**
     * Writes every profile text and the shop-entry label from infoEntity and does nothing when it
     * is null, so the views keep whatever they showed before.
     */
    private void setViewUI() {
        if (infoEntity != null) {
            // The stored head icon value is treated as a path and appended to a fixed image host
            // before Fresco loads it.
            Uri uri = Uri.parse("http://img.example" + infoEntity.getHeadIcon());
            sdv_userHead.setImageURI(uri);
            tv_mineName.setText(infoEntity.getNickName().equals("") ? "红粉" : infoEntity.getNickName());
            tv_minePhone.setText(infoEntity.getMobile());

            // RoundingMode.DOWN truncates instead of rounding, so a balance of "12.34567" is shown
            // as "12.345" and the display never overstates the amount.
            DecimalFormat df = new DecimalFormat("0.000");
            df.setRoundingMode(RoundingMode.DOWN);
            // An empty or null balance string counts as 0; a non-numeric string makes
            // Double.valueOf throw NumberFormatException.
            double balance = !TextUtils.isEmpty(infoEntity.getCardBalance()) ? Double.valueOf(infoEntity.getCardBalance()) : 0;
            String formatTopLeft2 = df.format(balance);
            double cardIntegral = !TextUtils.isEmpty(infoEntity.getCardIntegral()) ? Double.valueOf(infoEntity.getCardIntegral()) : 0;
            double rightsIntegral = !TextUtils.isEmpty(infoEntity.getRightsIntegral()) ? Double.valueOf(infoEntity.getRightsIntegral()) : 0;
            String count=df.format(cardIntegral+rightsIntegral);
            tv_top_left1.setText(Html.fromHtml("商权宝"));
            tv_top_left2.setText(Html.fromHtml("<font color=#C82027>" + formatTopLeft2 + "</font>"));
            tv_top_right1.setText(Html.fromHtml("积分"));

            tv_friend_icon_left.setText("推荐好友:" + infoEntity.getNum());
            tv_income_icon_right.setText("总收益:" + infoEntity.getIncomeTotal());
            // The shop entry is hidden for a missing role or roles "0" and "10"; otherwise shop
            // type "0" with audit mark -1 or 1, or shop type "2", gets the apply label and every
            // other case gets the management label. Shop type "0" with audit mark 0 therefore
            // shows the management label, and OnClick branches on this text.
            if (infoEntity.getRoleType() == null || infoEntity.getRoleType().equals("0")||infoEntity.getRoleType().equals("10")){
                tv_shop.setVisibility(View.GONE);
            }else {
                tv_shop.setVisibility(View.VISIBLE);
                if (infoEntity.getShopType().equals("0") && infoEntity.getAuditMark()== -1) {
                    tv_shop.setText("申请商户入驻");
                } else if (infoEntity.getShopType().equals("0") && infoEntity.getAuditMark() == 1) {
                    tv_shop.setText("申请商户入驻");
                } else if(infoEntity.getShopType().equals("2")){
                    tv_shop.setText("申请商户入驻");
                }else {
                    tv_shop.setText("商户管理");
                }
            }
            // The role label depends on both role type and dole type, and the mapping lives in
            // Constants.getRoleName.
            tv_sq.setText(Constants.getRoleName(infoEntity.getRoleType(), infoEntity.getDoleType()));
        }
    }

    @Override
    protected void loadData() {
        final String url = "http://service.example/Index.asmx/GetEntityUser";
        final String postData = gson.toJson(new GetEntityUser(userId,"整"));
        // The JSON body is DES-encrypted before posting, and the response is decrypted before use;
        // every request in this class follows the same scheme.
        OkHttpUtil.postJson(url, DesUtil.encrypt(postData), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                response = DesUtil.decrypt(response);
                // The dialog and the refresh spinner are stopped before parsing, so they close
                // even if parsing the response throws.
                dismissDialog();
                // A response without a data object leaves infoEntity null, in which case setViewUI
                // changes nothing and the follow-up requests below are skipped.
                infoEntity = new Gson().fromJson(response, UserInfoEntity.class).getData();
                Log.e("loge", "个人信息: " + response);
                setViewUI();
                // Persists the decrypted response again, encrypted under a separate key, as the
                // cached user record.
                SharedPreferencesUtil.saveUserInfo(getContext(), DesUtil.encrypt(response, "YOUR_DES_KEY"));
                if (infoEntity != null && infoEntity.getRoleType() != null) {
                    if (infoEntity.getRoleType().equals("10") || infoEntity.getRoleType().equals("0")){
                        // The null checks guard against a response that arrives after the binder's
                        // unbind has nulled the view fields; unlike init, this refresh leaves
                        // tvCopartner and tvRed unchanged.
                        if (tvOffline != null && tvOfflineManage != null) {
                            tvOffline.setVisibility(View.GONE);
                            tvOfflineManage.setVisibility(View.GONE);
                        }
                    }else {
                        if (tvOffline != null && tvOfflineManage != null) {
                            tvOffline.setVisibility(View.VISIBLE);
                            tvOfflineManage.setVisibility(View.VISIBLE);
                        }
                    }
                }else {
                    if (tvOffline != null && tvOfflineManage != null) {
                        tvOffline.setVisibility(View.GONE);
                        tvOfflineManage.setVisibility(View.GONE);
                    }
                }
                // The follow-up requests read infoEntity.getUserId(), so they run only when the
                // response carried user data.
                if (infoEntity != null) {
                    delayOtherPost();
                    doIsRealNameAuthentication();
                }
            }

            @Override
            public void onFailure(String url, String msg) {
                dismissDialog();
            }
        });
    }

    /**
     * Asks the server whether the user is real-name verified and sets the badge icon and its tap
     * action from the answer; nothing changes when the response is empty, fails or cannot be
     * parsed.
     */
    private void doIsRealNameAuthentication() {
        final String authUrl = "http://service.example/Index.asmx/IsRealNameAuthentication";
        final String postData = gson.toJson(new PostData(infoEntity.getUserId()));
        OkHttpUtil.postJson(authUrl, DesUtil.encrypt(postData), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                if (!TextUtils.isEmpty(response)) {
                    response = DesUtil.decrypt(response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        int statusCode = jsonObject.getInt("Code");
                        // Code 200 is taken to mean not yet verified; any other code shows the
                        // verified icon and removes the tap action.
                        if (statusCode == 200) {
                            //未实名认证，点击进行身份证识别
                            iv_recommended.setImageResource(R.drawable.ic_unrecommended);
                            iv_recommended.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // A tap asks the same endpoint again, so the camera opens only
                                    // if the user is still unverified at the time of the tap and
                                    // not just when the badge was drawn.
                                    OkHttpUtil.postJson(authUrl, DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
                                        @Override
                                        public void onResponse(String url, String response) {
                                            if (!TextUtils.isEmpty(response)) {
                                                response = DesUtil.decrypt(response);
                                                try {
                                                    JSONObject jsonObject = new JSONObject(response);
                                                    int statusCode = jsonObject.getInt("Code");
                                                    if (statusCode == 200) {
                                                        // Opens the ID-card capture camera for the front
                                                        // side, writes the photo to the file from
                                                        // FileUtil.getSaveFile, and returns under request
                                                        // code 102; the server's Message is shown as a toast
                                                        // at the same time.
                                                        Intent intent = new Intent(getContext(), CameraActivity.class);
                                                        intent.putExtra("outputFilePath",
                                                                FileUtil.getSaveFile(getContext()).getAbsolutePath());
                                                        intent.putExtra("contentType", "IDCardFront");
                                                        startActivityForResult(intent, 102);
                                                        ToastUtil.showToast(getContext(),new JSONObject(response).getString("Message"));

                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(String url, String msg) {

                                        }
                                    });
                                }
                            });
                        } else {
                            //已实名认证
                            iv_recommended.setImageResource(R.drawable.ic_recommended);
                            iv_recommended.setOnClickListener(null);
                        }
                        // The badge becomes visible only after a parseable answer, whichever icon
                        // that answer selected.
                        iv_recommended.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String url, String msg) {

            }
        });
    }

    /**
     * Fires four independent requests that share the same user-id body and may answer in any
     * order; each one updates only its own field or view, and the outcome stays unused until the
     * user taps the matching entry.
     */
    private void delayOtherPost() {
        final String postData = gson.toJson(new PostData(infoEntity.getUserId()));
        OkHttpUtil.postJson("http://service.example/Index.asmx/IsVisible", DesUtil.encrypt(postData), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        response = DesUtil.decrypt(response);
                        MyEntity loginEntity = gson.fromJson(response, MyEntity.class);
                        // Codes are compared as strings; "200" and "400" set isAgent, and any
                        // other code shows the server message while leaving isAgent unchanged.
                        if ("200".equals(loginEntity.getCode())) {
                            isAgent = true;
                        } else if ("400".equals(loginEntity.getCode())) {
                            isAgent = false;
                        } else {
                            ToastUtil.showToast(context, loginEntity.getMessage());
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(String url, String msg) {
            }
        });


        OkHttpUtil.postJson("http://service.example/Index.asmx/GetConsumption_IntegralAll", DesUtil.encrypt(postData), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                response = DesUtil.decrypt(response);
                ConsumptionEntity consumptionEntity = gson.fromJson(response, ConsumptionEntity.class);
                // Here the code is compared as an int, and a missing response body or failed
                // decryption is not guarded by a try block, unlike the sibling requests.
                if (consumptionEntity != null && consumptionEntity.getCode() == 200) {
                    // The pattern "0.000" always produces text, for example 2.5 becomes "2.500",
                    // so in practice only a null data object leads to the "-" placeholder.
                    if (consumptionEntity != null && consumptionEntity.getData() != null && !TextUtils.isEmpty(df3.format(consumptionEntity.getData().getAllSum()))) {
                        tv_top_right2.setText(Html.fromHtml("<font color=#C82027>" + df3.format(consumptionEntity.getData().getAllSum()) + "</font>"));
                    } else {
                        tv_top_right2.setText(Html.fromHtml("<font color=#C82027>" + "-" + "</font>"));
                    }

                }
            }

            @Override
            public void onFailure(String url, String msg) {

            }

        });

        OkHttpUtil.postJson("http://service.example/Index.asmx/Partner_States", DesUtil.encrypt(postData), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                if (!TextUtils.isEmpty(response)) {
                    try {
                        response = DesUtil.decrypt(response);
                        PartnerStatesEntity loginEntity = gson.fromJson(response, PartnerStatesEntity.class);
                        // Only a 200 answer with data changes Identitys; other codes show the
                        // server message and keep the previous value.
                        if ("200".equals(loginEntity.getCode())) {
                            if (loginEntity.getData() != null) {
                                Identitys = loginEntity.getData().Identitys;
                            }
                        } else {
                            ToastUtil.showToast(context, loginEntity.getMessage());
                        }
                    } catch (Exception e) {
                    }
                }
            }

            @Override
            public void onFailure(String url, String msg) {
            }
        });

        String jsonData = new GsonBuilder().create().toJson(new PostData(infoEntity.getUserId()));
        OkHttpUtil.postJson("http://service.example/Index.asmx/CheckShopSellerAddress", DesUtil.encrypt(jsonData), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                try {
                    response = DesUtil.decrypt(response);
                    Gson gson = new GsonBuilder().create();
                    CheckAddressEntity checkAddressEntity = gson.fromJson(response, CheckAddressEntity.class);
                    // Status replaces isCheckAddrssFull only on code "200"; a null data object
                    // throws inside the try and the flag keeps its old value.
                    if (checkAddressEntity != null && checkAddressEntity.getCode().equals("200")) {
                        isCheckAddrssFull = checkAddressEntity.getData().Status;
                    }
                } catch (Exception e) {
                }

            }

            @Override
            public void onFailure(String url, String msg) {
            }
        });
    }

    /**
     * The annotation lists every id whose clicks the binder forwards here; an id has to be both
     * listed and handled in the switch for a click to do anything.
     */
    @OnClick({R.id.ll_UserInfo, R.id.tv_china_card, R.id.tv_account,
            R.id.tv_collection, R.id.tv_zhuanzhang, R.id.tv_shop,
            R.id.tv_bind, R.id.tv_member_upgrade, R.id.tv_my_income, R.id.tv_more_friend,
            R.id.tv_Setting, R.id.tv_gkl, R.id.tv_callKF, R.id.tv_bank_card,
            R.id.tv_offline_manage, R.id.tv_offline,R.id.tv_copartner,R.id.tv_red})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_UserInfo:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.tv_china_card:
                startActivity(new Intent(getContext(), GKHYActivity.class));
                break;
            case R.id.tv_collection:
                startActivity(new Intent(getContext(), MeVipActivity.class));
                break;
            case R.id.tv_zhuanzhang:
                // This is the only entry that checks login first; without a login it opens
                // LoginActivity instead.
                btnStart(ZhuanZhangActivity.class);
                break;
            case R.id.tv_account:
                startActivity(new Intent(getActivity(), MyAccountActivity.class));
                break;
            case R.id.tv_shop:
                // The branch is chosen by the label setViewUI wrote, so label text and this
                // comparison have to stay identical.
                String shopText = "";
                shopText += tv_shop.getText().toString().trim();
                if (shopText.equals("申请商户入驻")) {
                    // Audit mark -1 opens the rejection dialog (type 1), 1 opens the pending
                    // dialog (type 0), 0 goes to shop-type selection, and any other value does
                    // nothing.
                    switch (infoEntity.getAuditMark()) {
                        case -1: //审核失败 -1
                            // Any open dialog is closed before applyDialog is overwritten, so no
                            // earlier dialog is left without a reference.
                            dismissApplyDialog();
                            applyDialog = StoreApplyDialog.newInstance("商户申请未通过", 1);
                            applyDialog.setOnItemClickListener(MineFragmentV1.this);
                            applyDialog.show(getActivity().getFragmentManager());
                            break;
                        case 0:
                            UIManager.turnToAct(getContext(), ShopTypeSelectActivity.class);
                            break;
                        case 1: //审核中
                            dismissApplyDialog();
                            applyDialog = StoreApplyDialog.newInstance("商户申请待审核", 0);
                            applyDialog.setOnItemClickListener(MineFragmentV1.this);
                            applyDialog.show(getActivity().getFragmentManager());
                            break;
                    }
                } else if (shopText.equals("商户管理")) {
                    // With a complete address, shop type "3" opens management in personal mode and
                    // types "0" or "1" open it normally; other types do nothing.
                    if (isCheckAddrssFull) {
                        if (infoEntity.getShopType().equals("3")) {//个人
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("I_IS_PERSONAL", true);
                            UIManager.turnToAct(getContext(), ShopAdministrationActivity.class, bundle);
                        } else if (infoEntity.getShopType().equals("0") || infoEntity.getShopType().equals("1")) {
                            startActivity(new Intent(getContext(), ShopAdministrationActivity.class));
                        }
                    } else {
                        // When the address is incomplete, the check-address screen opens only
                        // while the stored value under "check01" is empty; after that the user
                        // goes on to management as above.
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getSpData(getActivity(), "check01", "once"))) {
                            startActivity(new Intent(getContext(), CheckAddressActivity.class));
                        } else {
                            if (infoEntity.getShopType().equals("3")) {//个人
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("I_IS_PERSONAL", true);
                                UIManager.turnToAct(getContext(), ShopAdministrationActivity.class, bundle);
                            } else if (infoEntity.getShopType().equals("0") || infoEntity.getShopType().equals("1")) {
                                startActivity(new Intent(getContext(), ShopAdministrationActivity.class));
                            }
                        }
                    }
                }
                break;
            case R.id.tv_bind:
                startActivity(new Intent(getActivity(), ThirdBingActivity.class));
                break;
            case R.id.tv_member_upgrade:
                startActivity(new Intent(getContext(), UpVipActivity.class));
                break;
            case R.id.tv_my_income:
                // Withdrawals require a province id that is non-null, non-empty and not the text
                // "null", plus a non-empty real name; each failed check shows a toast and opens
                // UserInfoActivity, and a successful check passes the balance and uses request
                // code 0.
                if (infoEntity.getProvinceId() != null) {
                    if (infoEntity.getProvinceId().length() > 0 && !infoEntity.getProvinceId().equals("null")) {
                        if (!infoEntity.getRealName().equals("")) {
                            startActivityForResult(new Intent(getContext(), MyWithdrawalsActivity.class)
                                    .putExtra("I_MyWithdrawalsActivity_MODE", "I_USER_MODE")
                                    .putExtra("returnMoney", infoEntity.getBalance()), 0);
                        } else {
                            ToastUtil.initNormalToast(getContext(), "请先完成实名认证");
                            startActivity(new Intent(getActivity(), UserInfoActivity.class));
                        }
                    } else {
                        ToastUtil.initNormalToast(getContext(), "请先设置所在地");
                        startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    }
                } else {
                    ToastUtil.initNormalToast(getContext(), "请先设置所在地");
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                }
                break;
            case R.id.tv_more_friend:
                startActivityForResult(new Intent(getActivity(), RecommendActivity.class), 11);
                break;
            // Settings has no action here.
            case R.id.tv_Setting:
                break;
            case R.id.tv_bank_card:
                startActivity(new Intent(getContext(), BankCardActivity.class));
                break;
            case R.id.tv_gkl:
                // The user id is appended as a query parameter, and the page is opened in
                // H5RedShopActivity through the "url" extra.
                String url = "http://h5.example/guolika/guolika.html?userId=" + infoEntity.getUserId();
                Intent intent = new Intent(getContext(), H5RedShopActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
                break;
            case R.id.tv_callKF:
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;
            case R.id.tv_offline:
                startActivity(new Intent(getActivity(), OfflinePaymentActivityV2.class));
                break;
            case R.id.tv_offline_manage:
                // Agents, as reported by IsVisible, go to the details screen and all others go to
                // the offline manager.
                if (isAgent){
                    UIManager.turnToAct(context,OffManagerDetailsActivity.class);
                }else {
                    startActivity(new Intent(getActivity(), OffManagerActivity.class));
                }
                break;
            case R.id.tv_copartner:
                // A missing real name blocks the partner flow, and return ends OnClick before
                // Identitys is read.
                if (TextUtils.isEmpty(infoEntity.getRealName())) {
                    ToastUtil.initNormalToast(getContext(), "请先完成实名认证");
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    return;
                }
                // Identitys 0 to 3 open partner details, -1 opens the partner manager, and any
                // other value does nothing.
                switch (Identitys) {
                    case 0:
                    case 1:
                    case 2:
                    case 3:
                        startActivity(new Intent(getActivity(), CopartnerDetailsActivity.class));
                        break;
                    case -1:
                        UIManager.turnToAct(context, CopartnerManagerActivity.class);
                        break;
                }
                break;
            case R.id.tv_red:
                String urlRed = "http://h5.example/merchant/order.html?userId=" + infoEntity.getUserId();
                Intent intentRed = new Intent(getContext(), H5RedShopActivity.class);
                intentRed.putExtra("url", urlRed);
                startActivity(intentRed);
                break;
        }
    }

    private void dismissApplyDialog() {
        if (applyDialog != null) {
            applyDialog.dismiss();
        }
    }

    /**
     * Runs the full load again; the loading dialog is not shown a second time, and dismissDialog
     * stops the swipe indicator when the response arrives.
     */
    @Override
    public void onRefresh() {
        loadData();
    }

    /**
     * Called on both the success and the failure path of loadData, and checks each target for null
     * because either may be gone by the time the callback runs.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefreshLayout != null) {
            if (swipeRefreshLayout.isRefreshing()) {
                swipeRefreshLayout.setRefreshing(false);
            }
        }
    }

    /**
     * Gson serialises the field name as written, so every follow-up body is {"UserId": ...} with
     * that exact capitalisation.
     */
    class PostData {
        String UserId;

        public PostData(String userId) {
            this.UserId = userId;
        }
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * The fragment listens to StoreApplyDialog, and any item click in it just closes the dialog.
     */
    @Override
    public void onItemClick(View v) {
        dismissApplyDialog();
    }


    public interface OnItemClickListener {
        void onItemClick(View v);
    }

    @Override
    protected int getViewResId() {
        return R.layout.fragment_mine;
    }
    /**
     * Opens cls only when isLogin reports a stored user id, and LoginActivity otherwise.
     */
    private void btnStart(Class<?> cls) {
        if (isLogin()) {
            startActivity(new Intent(getContext(), cls));
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }
    /**
     * 根据缓存的用户ID判断是否已登录
     */
    public boolean isLogin() {
        // Only the stored sentinel value "default" counts as logged out; any other stored value,
        // empty text included, counts as logged in.
        boolean isLogin = true;
        if ("default".equals(SharedPreferencesUtil.getUserId(getActivity()))) {
            isLogin = false;
        }
        return isLogin;
    }
}
