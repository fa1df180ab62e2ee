/*
 * Builds the user's profile page: avatar, name, phone, balances and a grid of entries that open
 * other screens, most behind a login check. init renders the user cached by PhoneUtil at once
 * through setViewUI and shows a loading dialog. loadData, which onRefresh also calls, fetches the
 * user from the server, caches and re-renders it, then fires delayOtherPost and
 * doIsRealNameAuthentication. Their answers fill the shared fields isAgent, Identitys and
 * isCheckAddrssFull, which onClick reads later to choose a screen, so until they arrive the field
 * defaults decide. Every request body is JSON from a small inner class, DES-encrypted, and every
 * answer is decrypted before parsing.
 */
package com.eldaria.commercepower.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.Constants;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.CheckAddressActivity;
import com.eldaria.commercepower.activity.H5Activity;
import com.eldaria.commercepower.activity.H5Activity;
import com.eldaria.commercepower.activity.H5RedShopActivity;
import com.eldaria.commercepower.activity.HelpActivity;
import com.eldaria.commercepower.activity.LoginActivity;
import com.eldaria.commercepower.activity.MeVipActivity;
import com.eldaria.commercepower.activity.MyAccountActivity;
import com.eldaria.commercepower.activity.RecommendActivity;
import com.eldaria.commercepower.activity.SetActivity;
import com.eldaria.commercepower.activity.ShopAdministrationActivity;
import com.eldaria.commercepower.activity.ShopTypeSelectActivity;
import com.eldaria.commercepower.activity.UpVipActivity;
import com.eldaria.commercepower.activity.UserInfoActivity;
import com.eldaria.commercepower.activity.ZhuanZhangActivity;
import com.eldaria.commercepower.activity.balance.BalanceActivity;
import com.eldaria.commercepower.activity.balance.NewWithdrawActivity;
import com.eldaria.commercepower.activity.contribution.BaseBillFragmentActivity;
import com.eldaria.commercepower.activity.contribution.ContributionActivity;
import com.eldaria.commercepower.activity.contribution.SqtActivity;
import com.eldaria.commercepower.activity.contribution.SqtFragmentActivity;
import com.eldaria.commercepower.activity.contribution.bean.GetContributionValueEntity;
import com.eldaria.commercepower.activity.copartner.CopartnerDetailsActivity;
import com.eldaria.commercepower.activity.copartner.CopartnerManagerActivity;
import com.eldaria.commercepower.activity.gift.GiftShopActivity;
import com.eldaria.commercepower.activity.homebill.HomeBillActivity;
import com.eldaria.commercepower.activity.offManager.OffManagerActivity;
import com.eldaria.commercepower.activity.offManager.OffManagerDetailsActivity;
import com.eldaria.commercepower.activity.offManager.OfflinePaymentActivityV2;
import com.eldaria.commercepower.activity.MeVipActivity;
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
import com.eldaria.commercepower.model.php.ContributionEntity;
import com.eldaria.commercepower.ocr.FileUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own pull-to-refresh listener and as the item listener of the store-application
 * dialog; both callbacks are forwarded to loadData and dismissApplyDialog.
 */
public class MineFragmentV2 extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseDialog.OnItemClickListener {

    /**
     * Views below are injected by ButterKnife from R.layout.fragment_mine_v2 and released in
     * onDestroyView, so network callbacks that touch them after that point first check getView().
     */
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

    @Bind(R.id.tv_gk)
    TextView tvGk;
    @Bind(R.id.tv_sq)
    TextView tv_sq;
    @Bind(R.id.llSet)
    LinearLayout llSet;
    @Bind(R.id.ll_UserInfo)
    LinearLayout llUserInfo;
    /**
     * Also routed through onClick, where it needs login, a province and a real name before the
     * withdraw screen opens.
     */
    @Bind(R.id.tv_my_income)
    TextView tvMyIncome;
    /**
     * Shows the earnings figure from the contribution total answer, formatted by df3.
     */
    @Bind(R.id.tv_top_right3)
    TextView tvTopRight3;
    @Bind(R.id.ll_mine_income_layout)
    LinearLayout llMineIncomeLayout;

    @Bind(R.id.tv_icon1)
    TextView tvIcon1;

    @Bind(R.id.tv_icon2)
    TextView tvIcon2;

    @Bind(R.id.tv_icon3)
    TextView tvIcon3;

    @Bind(R.id.tv_icon4)
    TextView tvIcon4;

    @Bind(R.id.tv_icon5)
    TextView tvIcon5;
    @Bind(R.id.tv_icon6)
    TextView tvIcon6;

    @Bind(R.id.tv_icon7)
    TextView tvIcon7;

    @Bind(R.id.tv_icon8)
    TextView tvIcon8;

    /**
     * Its text, not a flag, decides in onClick whether the entry opens shop onboarding or shop
     * management; setViewUI sets both the text and the visibility.
     */
    @Bind(R.id.tv_icon9)
    TextView tvIcon9;

    @Bind(R.id.tv_icon10)
    TextView tvIcon10;
    @Bind(R.id.tv_icon11)
    TextView tvIcon11;
    @Bind(R.id.tv_icon12)
    TextView tvIcon12;

    @Bind(R.id.tv_icon13)
    TextView tvIcon13;

    @Bind(R.id.tv_icon14)
    TextView tvIcon14;

    @Bind(R.id.tv_icon15)
    TextView tvIcon15;
    @Bind(R.id.tv_icon16)
    TextView tvIcon16;
    /**
     * Shown only when the user has a role type other than "0" or "10"; init and loadData apply the
     * same rule.
     */
    @Bind(R.id.ll_manager_layout)
    LinearLayout llManagerLayout;
    @Bind(R.id.llSqbLayout)
    LinearLayout llSqbLayout;
    @Bind(R.id.llSqtLayout)
    LinearLayout llSqtLayout;
    @Bind(R.id.llSqbBill_Layout)
    LinearLayout llSqbBill_Layout;//兑换币账单
    /**
     * Filled from the getSqb answer in setViewUI, cut to three decimals.
     */
    @Bind(R.id.tvSqbMoeny)
    TextView tvSqbMoeny;//商券币

    @Bind(R.id.tv_icon_mine_sqt)
    TextView tvIconMineSqt;//商券通

    @Bind(R.id.tv_icon_mine_im)
    TextView tvIconMineIm;//掌上生活

    @Bind(R.id.tv_icon_mine_sqb)
    TextView tvIconMineSqb;//商券币

    @Bind(R.id.tv_icon_mine_gxz)
    TextView tvIconMineGxz;//贡献值


    /**
     * One instance serializes every request body and parses most answers; some callbacks create a
     * fresh Gson instead with the same default settings.
     */
    private Gson gson = new GsonBuilder().create();
    /**
     * Created and shown in init; dismissDialog closes it on the first answer that calls it, or at
     * once in loadData when nobody is logged in.
     */
    private LoadingDialog loadingDialog;


    /**
     * Starts false and becomes true only when IsVisible answers "200"; onClick uses it to choose
     * between the two offline-management screens.
     */
    boolean isAgent;
    /**
     * The host activity captured in init, used for toasts and navigation from network callbacks.
     */
    Context context;

    //商家地址信息是否完整，默认为true
    private boolean isCheckAddrssFull = true;
    /**
     * The store-application dialog currently open, if any; dismissApplyDialog closes it before a
     * new one is created, so this fragment keeps at most one open.
     */
    private StoreApplyDialog applyDialog;
    /**
     * Re-read from preferences in loadData, so a login made after init is picked up on the next
     * refresh.
     */
    String userId;

    /**
     * Cached user from PhoneUtil at first, replaced by the server copy in loadData; null when
     * nothing is cached, in which case setViewUI draws nothing.
     */
    private UserInfoEntity.DataEntity infoEntity;

    /**
     * Shared three-decimal formatter; the getSqb callback switches it to RoundingMode.DOWN for
     * good, so 2.0006 prints "2.001" before that answer and "2.000" after it.
     */
    DecimalFormat df3 = new DecimalFormat("0.000");

    /**
     * Stays 0 until Partner_States answers with data, so before then the partner entry opens the
     * details screen rather than the manager screen.
     */
    private int Identitys;

    @Override
    protected void init(View view) {
        context = getActivity();
        userId = SharedPreferencesUtil.getUserId(getContext());
        infoEntity = PhoneUtil.getUserInfo(getContext());
        swipeRefreshLayout.setOnRefreshListener(this);
        // Tag "0" on the activity's FragmentManager; the dialog stays up until a response or the
        // logged-out path calls dismissDialog.
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getActivity().getFragmentManager(), "0");
        // Draws the cached user before any network answer, so the page is filled even offline.
        setViewUI();
        // Hidden first, then shown only for a non-null role type other than "10" or "0"; for
        // example "30" makes it visible, while a null entity or null role keeps it hidden.
        llManagerLayout.setVisibility(View.GONE);
        if (null != infoEntity && null != infoEntity.getRoleType()) {
            if (infoEntity.getRoleType().equals("10") || infoEntity.getRoleType().equals("0")) {
                llManagerLayout.setVisibility(View.GONE);
            } else {
                llManagerLayout.setVisibility(View.VISIBLE);
            }
        } else {
            llManagerLayout.setVisibility(View.GONE);
        }
        // Checks login here and again inside btnStart; both fall back to LoginActivity.
        llSqbLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    btnStart(BalanceActivity.class);
                }
            }
        });
        llSqtLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {

                    // The bill screen gets a title, the cached user's id and type "1"; this branch
                    // reads infoEntity without a null check.
                    Bundle bundle = new Bundle();
                    bundle.putString("title", "商权通明细");
                    bundle.putString("userId", infoEntity.getUserId());
                    bundle.putString("type", "1");
                    UIManager.turnToAct(getContext(), BaseBillFragmentActivity.class, bundle);
                }
            }
        });
        // Unlike the two layouts above, this one opens the bill screen with p_cv_id and type "6"
        // without any login check.
        llSqbBill_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "兑换币账单");
                bundle.putString("p_cv_id", "6");
                bundle.putString("type", "6");
                UIManager.turnToAct(MineFragmentV2.this.getActivity(), SqtFragmentActivity.class, bundle);

            }
        });


    }

    /**
     * 根据角色类型和代理类型判断能否进入礼品商城
     *
     * @param roleType 角色类型
     * @param doleType 代理类型
     */
    public void setRoleView(String roleType, String doleType) {
        // Any doleType that is non-empty and not "0" goes straight to GiftShopActivity without
        // looking at roleType.
        if (TextUtils.isEmpty(doleType) || "0".equals(doleType)) {//判断是否是代理商

            // Without an agent type only roleType "30" reaches the gift shop; the listed lower
            // roles get the upgrade toast, and an unlisted value such as "40" does nothing at all.
            if (TextUtils.isEmpty(roleType) || roleType.equals("0")) {
                ToastUtil.showToast(getContext(), "该功能需要升级到高级会员(单位)以上才可使用");
            } else {
                if (roleType.equals("10")) {
                    ToastUtil.showToast(getContext(), "该功能需要升级到高级会员(单位)以上才可使用");
                } else if (roleType.equals("20")) {
                    ToastUtil.showToast(getContext(), "该功能需要升级到高级会员(单位)以上才可使用");
                } else if (roleType.equals("51")) {
                    ToastUtil.showToast(getContext(), "该功能需要升级到高级会员(单位)以上才可使用");
                } else if (roleType.equals("61")) {
                    ToastUtil.showToast(getContext(), "该功能需要升级到高级会员(单位)以上才可使用");
                } else if (roleType.equals("30")) {
                    Intent intent = new Intent(getActivity(), GiftShopActivity.class);
                    startActivity(intent);

                }
            }

        } else {

            Intent intent = new Intent(getActivity(), GiftShopActivity.class);
            startActivity(intent);

            if (doleType.equals("40")) {
            } else if (doleType.equals("50")) {
            } else if (doleType.equals("60")) {
            } else if (doleType.equals("70")) {
            }
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears the injected views, which is why later callbacks bail out when getView()
        // is null.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.tv_my_income, R.id.sdv_userHead, R.id.llSet, R.id.tv_icon_help, R.id.tv_icon11, R.id.tv_icon3, R.id.tv_icon10, R.id.tv_icon9, R.id.tv_icon1, R.id.tv_icon5, R.id.tv_icon4, R.id.tv_icon2, R.id.tv_icon8, R.id.tv_icon7, R.id.tv_icon6, R.id.tv_icon15, R.id.tv_icon14, R.id.tv_icon13, R.id.tv_icon_mine_sqt, R.id.tv_icon_mine_im, R.id.tv_icon_mine_sqb, R.id.tv_icon_mine_gxz})
    public void onClick(View view) {
        // Only these five ids are gated here; the others either check login in their own case or
        // open without one, e.g. tv_icon1 opens UpVipActivity even when logged out.
        if (!isLogin() && Arrays.asList(R.id.tv_my_income, R.id.tv_icon7, R.id.tv_icon8, R.id.tv_icon9,
                R.id.tv_icon11).contains(view.getId())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        switch (view.getId()) {
            case R.id.sdv_userHead:
                startActivity(new Intent(getActivity(), UserInfoActivity.class));
                break;
            case R.id.llSet:
                startActivity(new Intent(getActivity(), SetActivity.class));
                break;
            case R.id.tv_my_income:
                // A province id that is empty or equal to the text "null" counts as unset; both
                // this failure and a missing real name show a toast and send the user to
                // UserInfoActivity.
                if (!TextUtils.isEmpty(infoEntity.getProvinceId()) && !infoEntity.getProvinceId().equals("null")) {
                    if (!TextUtils.isEmpty(infoEntity.getRealName())) {
                        UIManager.turnToAct(getContext(), NewWithdrawActivity.class);
                    } else {
                        ToastUtil.initNormalToast(getContext(), "请先完成实名认证");
                        startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    }
                } else {
                    ToastUtil.initNormalToast(getContext(), "请先设置所在地");
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                }
                break;
            case R.id.tv_icon1://升级会员
                Intent upvip = new Intent(getContext(), UpVipActivity.class);
                startActivity(upvip);
                break;
            case R.id.tv_icon2://我的账户
                startActivity(new Intent(getActivity(), MyAccountActivity.class));
                break;
            case R.id.tv_icon3://我的会员
                startActivity(new Intent(getContext(), MeVipActivity.class));

                break;
            case R.id.tv_icon4://转账
                btnStart(ZhuanZhangActivity.class);
                break;

            case R.id.tv_icon5://升级代理商
                startActivity(new Intent(getContext(), MeVipActivity.class));
                break;
            case R.id.tv_icon6://实名认证
                if (isLogin()) {
                    // The identity-check page is an H5 URL with the user id appended as a query
                    // parameter, opened in H5Activity.
                    String s = "http://t.app.example/h5PHP/attestation.html?UserId=" + infoEntity.getUserId();
                    Intent intent = new Intent(getContext(), H5Activity.class);
                    intent.putExtra("url", s);
                    startActivity(intent);
                } else {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                }
                break;
            case R.id.tv_icon7://我的国礼卡
                String s = "http://t.app.example/guolika/guolika.html?userId=" + infoEntity.getUserId();
                Intent intent = new Intent(getContext(), H5RedShopActivity.class);
                intent.putExtra("url", s);
                startActivity(intent);
                break;
            case R.id.tv_icon8://我的推荐
                // RecommendActivity opens for result with request code 11 only when
                // Constants.getRoleStatus accepts the role and agent types; otherwise an upgrade
                // toast is shown.
                if (Constants.getRoleStatus(infoEntity.getRoleType(), infoEntity.getDoleType())) {
                    startActivityForResult(new Intent(getActivity(), RecommendActivity.class),
                            11);
                } else {
                    ToastUtil.showToast(getActivity(), "请升级获取推荐功能");
                }
                break;
            case R.id.tv_icon9://商户管理
                // Compares against the exact labels set by setViewUI; any other text leaves the
                // click with no effect.
                String shopIn = tvIcon9.getText().toString().trim();
                if (shopIn.equals("商户入驻")) {
                    // Audit mark 1 shows the pending dialog (mode 0), -1 the rejected dialog (mode
                    // 1), 0 the shop-type picker; any other mark does nothing. For example
                    // shopType "2" with audit mark 0 gets the onboarding label and lands on
                    // ShopTypeSelectActivity.
                    switch (infoEntity.getAuditMark()) {
                        case 1:
                            dismissApplyDialog();
                            applyDialog = StoreApplyDialog.newInstance("商户申请待审核", 0);
                            applyDialog.setOnItemClickListener(this);
                            applyDialog.show(getActivity().getFragmentManager());
                            break;

                        case -1:
                            dismissApplyDialog();
                            applyDialog = StoreApplyDialog.newInstance("商户申请未通过", 1);
                            applyDialog.setOnItemClickListener(this);
                            applyDialog.show(getActivity().getFragmentManager());
                            break;
                        case 0:
                            UIManager.turnToAct(getContext(), ShopTypeSelectActivity.class);
                            break;
                    }
                } else if (shopIn.equals("商户管理")) {
                    // isCheckAddrssFull defaults to true, so before CheckShopSellerAddress answers
                    // the user goes straight to management; shopType "3" adds I_IS_PERSONAL, "0"
                    // and "1" open without it, other types do nothing.
                    if (isCheckAddrssFull) {
                        if (infoEntity.getShopType().equals("3")) {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("I_IS_PERSONAL", true);
                            UIManager.turnToAct(getContext(), ShopAdministrationActivity.class, bundle);
                        } else if (infoEntity.getShopType().equals("0") || infoEntity.getShopType().equals("1")) {
                            startActivity(new Intent(getContext(), ShopAdministrationActivity.class));
                        }
                    } else {
                        // With an incomplete address, CheckAddressActivity opens only while this
                        // preference read returns empty; otherwise routing is the same as for a
                        // complete address.
                        if (TextUtils.isEmpty(SharedPreferencesUtil.getSpData(getActivity(), "check01", "once"))) {
                            startActivity(new Intent(getContext(), CheckAddressActivity.class));
                        } else {
                            if (infoEntity.getShopType().equals("3")) {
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

            case R.id.tv_icon10://线下管理
                // isAgent is set by the IsVisible answer in delayOtherPost and stays false if that
                // answer never arrived.
                if (isAgent) {
                    UIManager.turnToAct(context, OffManagerDetailsActivity.class);
                } else {
                    startActivity(new Intent(getActivity(), OffManagerActivity.class));
                }
                break;
            case R.id.tv_icon11://合伙人管理

                // Returns instead of breaking, which ends onClick the same way since nothing
                // follows the switch.
                if (TextUtils.isEmpty(infoEntity.getRealName())) {
                    ToastUtil.initNormalToast(getContext(), "请先完成实名认证");
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    return;
                }

                // -1 opens the manager screen, 0 to 3 the details screen; any other value does
                // nothing.
                if (Identitys == -1) {
                    UIManager.turnToAct(context, CopartnerManagerActivity.class);
                } else if (Identitys == 0 || Identitys == 1 || Identitys == 2 || Identitys == 3) {
                    startActivity(new Intent(getActivity(), CopartnerDetailsActivity.class));
                }

                break;

            case R.id.tv_icon13:
                startActivity(new Intent(getActivity(), OfflinePaymentActivityV2.class));
                break;

            case R.id.tv_icon14://帮助中心
                startActivity(new Intent(getActivity(), HelpActivity.class));
                break;
            case R.id.tv_icon15://礼品商城
                // setRoleView decides whether the gift shop opens or a toast explains the needed
                // level.
                if (infoEntity != null) {
                    setRoleView(infoEntity.getRoleType(), infoEntity.getDoleType());
                }
                break;

            case R.id.tv_icon_help://新人引导
                Intent intent1 = new Intent(getActivity(), H5Activity.class);
                // Opens a fixed H5 guide page with its own title.
                intent1.putExtra("url", "http://www.app.example/News/Detail/f8064a6a-1a3d-45d9-8108-95aef7eda266");
                intent1.putExtra("title", "新人指引");
                startActivity(intent1);
                break;
            case R.id.tv_icon_mine_sqt://商权通明细
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    UIManager.turnToAct(getContext(), SqtActivity.class);
                }
                break;
            case R.id.tv_icon_mine_im://掌上生活
                // Besides login, a cached user is required; without one the user is sent to login
                // again.
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    if (infoEntity != null) {
                        UIManager.turnToAct(getContext(), HomeBillActivity.class);
                    } else {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                    }
                }
                break;
            case R.id.tv_icon_mine_sqb://商权币
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    btnStart(BalanceActivity.class);
                }
                break;
            case R.id.tv_icon_mine_gxz://贡献值
                if (!isLogin()) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                } else {
                    btnStart(ContributionActivity.class);
                }

                break;
        }
    }

    private void setViewUI() {
        // Without a user nothing is drawn and neither PHP request below is sent.
        if (null == infoEntity) {
            return;
        }
        // The head icon from the entity is a path appended to a fixed host.
        sdv_userHead.setImageURI(Uri.parse("http://managersys.app.example" + infoEntity.getHeadIcon()));
        // An empty nickname is replaced by a fixed display name.
        tv_mineName.setText(infoEntity.getNickName().equals("") ? "红粉" : infoEntity.getNickName());
        tv_minePhone.setText(infoEntity.getMobile());

        // Rounds down so a balance never shows more than the user has; 12.3459 becomes "12.345".
        DecimalFormat format = new DecimalFormat("0.000");
        format.setRoundingMode(RoundingMode.DOWN);

        // Empty values count as 0, so a missing balance shows "0.000".
        double balanceD = !TextUtils.isEmpty(infoEntity.getCardBalance()) ? Double.valueOf(infoEntity.getCardBalance()) : 0;
        double integralD = !TextUtils.isEmpty(infoEntity.getCardIntegral()) ? Double.valueOf(infoEntity.getCardIntegral()) : 0;
        double rightD = !TextUtils.isEmpty(infoEntity.getRightsIntegral()) ? Double.valueOf(infoEntity.getRightsIntegral()) : 0;

        double biDouble = integralD + rightD;

        String balance = format.format(balanceD);
        String bi = format.format(biDouble);
        tv_top_left1.setText(Html.fromHtml("商权宝"));
        // The balance is wrapped in a grey font tag and rendered through Html.fromHtml.
        tv_top_left2.setText(Html.fromHtml("<font color=#333333>" + balance + "</font>"));

        // The body is the encrypted JSON of PostPhpData, a single user_id field; the answer is
        // used only when it is non-empty and its type equals the requested address.
        OkHttpUtil.postJson("http://phpapi.example/api/contribution_value/total", DesUtil.encrypt(new GsonBuilder().create().toJson(new PostPhpData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
            public void onResponse(String type, String json) {

                if (!TextUtils.isEmpty(json) && "http://phpapi.example/api/contribution_value/total".equals(type)) {

                    try {
                        String result = DesUtil.decrypt(json);
                        ContributionEntity contributionBean = gson.fromJson(result, ContributionEntity.class);
                        // Only code "200" updates the top-right pair; tv_top_right2 is also
                        // written by GetConsumption_IntegralAll, and whichever answer lands last
                        // wins.
                        if ("200".equals(contributionBean.getCode())) {
                            tv_top_right1.setText(Html.fromHtml("商权通"));
                            tv_top_right2.setText(Html.fromHtml("<font color=#333333>" + df3.format(contributionBean.getData().getSqb()) + "</font>"));

                            tvTopRight3.setText(Html.fromHtml("<font color=#333333>" + df3.format(contributionBean.getData().getEarnings()) + "</font>"));

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String type, String message) {

            }
        });


        //获取商券币
        OkHttpUtil.postJson("http://phpapi.example/api/user/getSqb", DesUtil.encrypt(gson.toJson(new MineFragmentV2.PhpPostData(infoEntity.getUserId(), "6"))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String type, String json) {
                // This answer closes the loading dialog and refresh spinner as well, so the first
                // of it and GetEntityUser to arrive ends the loading state.
                dismissDialog();
                try {
                    //解密数据
                    String result = DesUtil.decrypt(json);
                    GetContributionValueEntity getContributionValueEntity = new Gson().fromJson(result, GetContributionValueEntity.class);
                    if (getContributionValueEntity.getCode().equals("200")) {
                        // Changes the shared df3, so every later df3 format in this fragment also
                        // truncates.
                        df3.setRoundingMode(RoundingMode.DOWN);
                        tvSqbMoeny.setText(df3.format(getContributionValueEntity.getData().getSqb()));

                    }


                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String type, String message) {

            }
        });



        // tvIcon9 is hidden for a null role or roles "0" and "10"; otherwise shopType "0" with
        // audit mark -1 or 1, or shopType "2", gets the onboarding label and every other case,
        // e.g. shopType "0" with mark 0, gets the management label.
        if (null == infoEntity.getRoleType() || infoEntity.getRoleType().equals("0") || infoEntity.getRoleType().equals("10")) {
            tvIcon9.setVisibility(View.GONE);
        } else {
            tvIcon9.setVisibility(View.VISIBLE);
            if (infoEntity.getShopType().equals("0") && infoEntity.getAuditMark() == -1) {
                tvIcon9.setText("商户入驻");
            } else if (infoEntity.getShopType().equals("0") && infoEntity.getAuditMark() == 1) {
                tvIcon9.setText("商户入驻");
            } else if (infoEntity.getShopType().equals("2")) {
                tvIcon9.setText("商户入驻");
            } else {
                tvIcon9.setText("商户管理");
            }
        }
        // Constants.getRoleName turns the role and agent types into the label shown under the
        // name.
        tv_sq.setText(Constants.getRoleName(infoEntity.getRoleType(), infoEntity.getDoleType()));
    }


    @Override
    protected int getViewResId() {
        return R.layout.fragment_mine_v2;
    }


    @Override
    protected void loadData() {
        // Re-read on every load so a login or logout since the last load is seen.
        userId = SharedPreferencesUtil.getUserId(getContext());
        // Logged out: the loading state is cleared and no request is sent, leaving the cached view
        // as is.
        if (!isLogin()) {
            dismissDialog();
            return;
        }
        // The body is the encrypted JSON of GetEntityUser built from the stored id and a fixed
        // second argument.
        OkHttpUtil.postJson("http://service.app.example/Index.asmx/GetEntityUser", DesUtil.encrypt(gson.toJson(new GetEntityUser(userId, "整"))), new OkHttpUtil.OnDataListener() {
            public void onResponse(String type, String json) {
                // the user left the screen before the answer came: its views are unbound
                if (getView() == null) return;
                String result = DesUtil.decrypt(json);
                // Closes the loading dialog and spinner before parsing, so they close even when
                // the answer carries no user.
                dismissDialog();

                // an answer with no user (e.g. Code 500) is ignored: the stored user stays
                UserInfoEntity userInfoEntity = new Gson().fromJson(result, UserInfoEntity.class);
                if (userInfoEntity == null || userInfoEntity.getData() == null) {
                    return;
                }
                // The server copy replaces the cached one, so later clicks read fresh role, shop
                // and audit values.
                infoEntity = userInfoEntity.getData();
                Log.e("loge", "个人信息: " + result);
                // Re-rendering also re-sends both PHP requests inside setViewUI.
                setViewUI();
                // The raw answer is stored encrypted with an explicit key so the next init can
                // read it back.
                SharedPreferencesUtil.saveUserInfo(getContext(), DesUtil.encrypt(result, "YOUR_DES_KEY"));

                // Same visibility rule as init, applied to the fresh role type.
                if (null != infoEntity && null != infoEntity.getRoleType()) {
                    if (infoEntity.getRoleType().equals("10") || infoEntity.getRoleType().equals("0")) {
                        llManagerLayout.setVisibility(View.GONE);
                    } else {
                        llManagerLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    llManagerLayout.setVisibility(View.GONE);
                }
                if (null == infoEntity) {
                    return;
                }
                // Both follow-up calls run only after a user is known because they send its user
                // id.
                delayOtherPost();
                //获取实名认证状态
                doIsRealNameAuthentication();


            }

            @Override
            public void onFailure(String type, String message) {
                dismissDialog();
            }
        });
    }

    private void doIsRealNameAuthentication() {
        MineFragmentV2.PostData postData = new MineFragmentV2.PostData(infoEntity.getUserId());
        OkHttpUtil.postJson("http://service.app.example/Index.asmx/IsRealNameAuthentication", DesUtil.encrypt(gson.toJson(postData)), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String type, String json) {
                if (getView() == null) return;
                if (!TextUtils.isEmpty(json)) {
                    String result = DesUtil.decrypt(json);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // Code 200 switches the icon to the unrecommended drawable and makes it
                        // clickable; any other code shows the recommended drawable and removes the
                        // listener.
                        if (jsonObject.getInt("Code") == 200) {
                            iv_recommended.setImageResource(R.drawable.ic_unrecommended);
                            iv_recommended.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // A click asks the server again, so the camera opens only if
                                    // the check still answers 200 at that moment.
                                    OkHttpUtil.postJson("http://service.app.example/Index.asmx/IsRealNameAuthentication", DesUtil.encrypt(gson.toJson(new MineFragmentV2.PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
                                        @Override
                                        public void onResponse(String type, String json) {
                                            if (getView() == null) return;
                                            if (!TextUtils.isEmpty(json)) {
                                                String result = DesUtil.decrypt(json);
                                                try {
                                                    JSONObject jsonObject = new JSONObject(result);
                                                    if (jsonObject.getInt("Code") == 200) {
                                                        // Opens CameraActivity for the front of an ID card,
                                                        // writing to FileUtil's save file, with request code
                                                        // 102, and shows the server's Message as a toast.
                                                        Intent intent = new Intent(getContext(), CameraActivity.class);
                                                        intent.putExtra("outputFilePath",
                                                                FileUtil.getSaveFile(getContext()).getAbsolutePath());
                                                        intent.putExtra("contentType", "IDCardFront");
                                                        startActivityForResult(intent, 102);
                                                        ToastUtil.showToast(getContext(), new JSONObject(result).getString("Message"));
                                                    }
                                                } catch (JSONException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }

                                        @Override
                                        public void onFailure(String type, String message) {

                                        }
                                    });

                                }
                            });
                        } else {
                            iv_recommended.setImageResource(R.drawable.ic_recommended);
                            iv_recommended.setOnClickListener(null);
                        }
                        // Made visible only after a parsable answer, so a failed or empty answer
                        // leaves the icon as it was.
                        iv_recommended.setVisibility(View.VISIBLE);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(String type, String message) {

            }
        });
    }

    /**
     * 请求其它接口
     */
    private void delayOtherPost() {
        // One body serves the next three requests; the fourth builds an equal body itself. All
        // four run in parallel, and none depends on another's answer.
        String gsonString = gson.toJson(new MineFragmentV2.PostData(infoEntity.getUserId()));
        OkHttpUtil.postJson("http://service.app.example/Index.asmx/IsVisible", DesUtil.encrypt(gsonString),
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String type, String json) {
                        if (!TextUtils.isEmpty(json)) {
                            String result = null;
                            try {
                                result = DesUtil.decrypt(json);
                                MyEntity myEntity = gson.fromJson(result, MyEntity.class);
                                // 200 sets isAgent, 400 clears it; any other code shows the server
                                // message and leaves isAgent unchanged.
                                if ("200".equals(myEntity.getCode())) {
                                    isAgent = true;
                                } else if ("400".equals(myEntity.getCode())) {
                                    isAgent = false;
                                } else {
                                    ToastUtil.showToast(context, myEntity.getMessage());
                                }
                            } catch (Exception e) {

                            }
                        }
                    }

                    @Override
                    public void onFailure(String type, String message) {

                    }
                });

        OkHttpUtil.postJson("http://service.app.example/Index.asmx/GetConsumption_IntegralAll", DesUtil.encrypt(gsonString),
                new OkHttpUtil.OnDataListener() {

                    public void onResponse(String type, String json) {
                        // Bails out when the view is gone, because it writes tv_top_right2.
                        if (getView() == null) return;
                        String result = DesUtil.decrypt(json);
                        ConsumptionEntity consumptionEntity = gson.fromJson(result, ConsumptionEntity.class);
                        // Only code 200 changes the view; with data the total is written, without
                        // data a dash is shown.
                        if (consumptionEntity != null && consumptionEntity.getCode() == 200) {
                            if (consumptionEntity != null && consumptionEntity.getData() != null && !TextUtils.isEmpty(df3.format(consumptionEntity.getData().getAllSum()))) {//总消费

                                tv_top_right2.setText(Html.fromHtml("<font color=#333333>" + df3.format(consumptionEntity.getData().getAllSum()) + "</font>"));
                            } else {
                                tv_top_right2.setText(Html.fromHtml("<font color=#333333>" + "-" + "</font>"));
                            }
                        }
                    }
                    public void onFailure(String type, String message) {
                    }
                });

        OkHttpUtil.postJson("http://service.app.example/Index.asmx/Partner_States", DesUtil.encrypt(gsonString), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String type, String json) {
                if (!TextUtils.isEmpty(json)) {
                    try {
                        String result = DesUtil.decrypt(json);
                        PartnerStatesEntity partnerStatesEntity = gson.fromJson(result, PartnerStatesEntity.class);
                        // Identitys changes only on code "200" with data; other codes show the
                        // message and keep the previous value.
                        if ("200".equals(partnerStatesEntity.getCode())) {
                            if (partnerStatesEntity.getData() != null) {
                                Identitys = partnerStatesEntity.getData().Identitys;
                            }
                        } else {
                            ToastUtil.showToast(context, partnerStatesEntity.getMessage());
                        }
                    } catch (Exception e) {

                    }

                }
            }

            @Override
            public void onFailure(String type, String message) {

            }
        });

        // Only a "200" answer sets isCheckAddrssFull from Status; any failure keeps its last
        // value, which starts as true.
        OkHttpUtil.postJson("http://service.app.example/Index.asmx/CheckShopSellerAddress", DesUtil.encrypt(new GsonBuilder().create().toJson(new MineFragmentV2.PostData(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
            public void onResponse(String type, String json) {
                try {
                    String result = DesUtil.decrypt(json);
                    CheckAddressEntity checkAddressEntity = new GsonBuilder().create().fromJson(result, CheckAddressEntity.class);
                    if (checkAddressEntity != null && checkAddressEntity.getCode().equals("200")) {
                        isCheckAddrssFull = checkAddressEntity.getData().Status;
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(String type, String message) {

            }
        });
    }

    /**
     * Opens cls only when logged in, else the login screen; several click paths rely on this
     * instead of checking login themselves.
     */
    private void btnStart(Class<?> cls) {
        if (isLogin()) {
            startActivity(new Intent(getContext(), cls));
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    /**
     * 是否登录
     */
    public boolean isLogin() {
        // The preferences return the text "default" when no user id is stored, so any other value,
        // even an empty one, counts as logged in.
        String str = SharedPreferencesUtil.getUserId(getActivity());
        return !"default".equals(str);
    }

    /**
     * Closes the open dialog without clearing the reference, so calling it again is harmless.
     */
    private void dismissApplyDialog() {
        if (applyDialog != null) {
            applyDialog.dismiss();
        }
    }

    @Override
    public void onRefresh() {
        // A pull re-runs the whole load; the spinner stops in dismissDialog once an answer
        // arrives.
        loadData();
    }

    /**
     * Runs from several callbacks per load, so it may run more than once; the spinner is reset
     * only while it is still refreshing.
     */
    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (swipeRefreshLayout != null && swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Gson writes the field name as the JSON key, so the body is {"user_id": ...}; renaming the
     * field changes the request.
     */
    class PostPhpData {
        public PostPhpData(String user_id) {
            this.user_id = user_id;
        }
        String user_id;
    }

    /**
     * Adds a type field next to user_id; setViewUI sends "6" for the getSqb request.
     */
    class PhpPostData {
        public PhpPostData(String user_id, String type) {
            this.user_id = user_id;
            this.type = type;
        }
        String user_id;
        String type;

    }

    /**
     * 关闭弹窗
     */
    @Override
    public void onItemClick(View view) {
        // Either button of the store-application dialog only closes it.
        dismissApplyDialog();
    }

    /**
     * The capitalised field name becomes the JSON key UserId expected by the service endpoints.
     */
    class PostData {
        public PostData(String userId) {
            UserId = userId;
        }

        String UserId;

    }

}
