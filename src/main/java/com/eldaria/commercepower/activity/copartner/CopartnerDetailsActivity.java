/*
 * Shows the signed-in user's partner records. `init` sends two requests to the same listener: an
 * encrypted `Partner_State` query for the user's records and an unencrypted `Partner_Time` query
 * for the server clock. `onResponse` tells the replies apart by URL. `changeCopartnerData` copies
 * one record into the shared views and picks which rows to show by the record's `Identitys`
 * status. The server time and the record's `ModifyDate` plus 90 days feed `postCandyTime`, which
 * runs a once-per-second countdown on `timeHandler`. The number popup and the bill buttons read
 * `mPartnerNumberList`, `mPid` and `currentPartner`, which `changeCopartnerData` keeps in step.
 */
package com.eldaria.commercepower.activity.copartner;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.H5Activity;
import com.eldaria.commercepower.activity.OfflinePaymentActivity;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialog2;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.copartner.MyServerTimeEntity;
import com.eldaria.commercepower.model.copartner.PartnerDetailsEntity;
import com.eldaria.commercepower.model.offmanager.MyEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.AutoSplitTextView;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.ScreenUtils;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 合伙人详情
 */

public class CopartnerDetailsActivity extends BaseActivity implements OkHttpUtil.OnDataListener {

    @Bind(R.id.ll_apply)
    LinearLayout llApply;
    @Bind(R.id.tv_code)
    TextView tvCode;
    @Bind(R.id.tv_code_btn)
    TextView tvCodeBtn;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.ll_mobile)
    LinearLayout llMobile;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_all_money)
    TextView tvAllMoney;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_money_bill)
    TextView tvMoneyBill;
    @Bind(R.id.rl_money)
    RelativeLayout rlMoney;
    @Bind(R.id.v_money)
    View vMoney;
    @Bind(R.id.tv_candy)
    TextView tvCandy;
    @Bind(R.id.tv_candy_info)
    TextView tvCandyInfo;
    @Bind(R.id.iv_candy_help)
    ImageView ivCandyHelp;
    @Bind(R.id.ll_candy)
    LinearLayout llCandy;
    @Bind(R.id.ll_start_money2)
    RelativeLayout llStartMoney2;
    @Bind(R.id.tv_gx)
    TextView tvGx;
    @Bind(R.id.tv_gx_bill)
    TextView tvGxBill;
    @Bind(R.id.rl_gx)
    RelativeLayout rlGx;
    @Bind(R.id.tv_iden1)
    TextView tvIden1;
    @Bind(R.id.iv_iden)
    ImageView ivIden;
    @Bind(R.id.v_tc_money)
    View vTcMoney;
    @Bind(R.id.tv_team)
    TextView tvTeam;
    @Bind(R.id.tv_team_bill)
    TextView tvTeamBill;
    @Bind(R.id.rl_tc_money)
    RelativeLayout rlTcMoney;
    @Bind(R.id.tv_income)
    TextView tvIncome;
    @Bind(R.id.tv_income_bill)
    TextView tvIncomeBill;
    @Bind(R.id.rl_income)
    RelativeLayout rlIncome;
    @Bind(R.id.v_income_line)
    View vIncomeLine;
    @Bind(R.id.wv_h5)
    WebView wvH5;
    @Bind(R.id.pb_h5)
    ProgressBar pbH5;
    @Bind(R.id.rl_webview)
    RelativeLayout rlWebview;
    @Bind(R.id.iv_protocol)
    ImageView ivProtocol;
    @Bind(R.id.ll_protocol)
    LinearLayout llProtocol;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;
    @Bind(R.id.ll_warning)
    LinearLayout llWarning;
    @Bind(R.id.tv_iden2)
    TextView tvIden2;
    @Bind(R.id.at_info)
    AutoSplitTextView atInfo;
    @Bind(R.id.ll_iden2)
    LinearLayout llIden2;
    @Bind(R.id.cencel_btn)
    Button cencelBtn;
    @Bind(R.id.ok_btn)
    Button okBtn;
    @Bind(R.id.ll_btn)
    LinearLayout llBtn;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.ll_number)
    LinearLayout llNumber;
    @Bind(R.id.ll_candy2)
    LinearLayout llCandy2;
    @Bind(R.id.ll_iden1)
    LinearLayout llIden1;
    @Bind(R.id.v_money2)
    View vMoney2;


    /**
     * 当前合伙人详情
     */
    PartnerDetailsEntity.DataBean currentPartner;
    /**
     * Replaced by a new instance when the cancel dialog is confirmed, so `dismissLoading` only
     * dismisses the most recently shown loader.
     */
    private LoadingDialog loadingDialog;

    /**
     * Serializes the `PostData`/`PostPidData` request bodies and parses every decrypted reply into
     * its entity class.
     */
    private Gson gson = new GsonBuilder().create();
    /**
     * Filled only from a successful `Partner_State` reply; `changeCopartnerData` indexes into it,
     * so it must be filled before any call to that method.
     */
    List<PartnerDetailsEntity.DataBean> mDataList = new ArrayList<>();
    /**
     * Holds partner numbers in the same order as `mDataList`, so a popup row position is also a
     * valid index into `mDataList`.
     */
    List<String> mPartnerNumberList = new ArrayList<>();
    /**
     * 是否显示 申请合伙人按钮；true 显示
     */
    boolean llApplyIsShow = true;
    /**
     * PId of the record shown; sent with the team and bill screens and with the cancel request.
     */
    private String mPid;
    /**
     * 时间戳
     */
    private long mServerTime;
    /**
     * Reward-retention deadline in epoch millis (ModifyDate + 90 days); stays 0 until a status-1
     * record with a parseable ModifyDate is shown, which blocks the countdown.
     */
    private long modifyDateTime;
    /**
     * Remaining countdown in milliseconds; lowered by 1000 on each tick.
     */
    long timeNum;
    /**
     * The no-arg `Handler` binds to the looper of the thread that creates the activity, so the
     * countdown ticks run on the UI thread and may touch views.
     */
    private Handler timeHandler = new Handler();
    /**
     * Holds the live tick so a restart or `onDestroy` can remove it; it is only assigned once a
     * tick reschedules itself.
     */
    Runnable candyRunnable;
    String mModifyDate;


    /**
     * The pattern "#.##" keeps at most two decimals and drops trailing zeros, e.g. 1234.567 ->
     * "1234.57" and 50.0 -> "50".
     */
    DecimalFormat df = new DecimalFormat("#.##");
    DecimalFormat df2 = new DecimalFormat("#");
    String titleValue, overallCost;
    UserInfoEntity.DataEntity infoEntity;

    @Override
    protected int getViewResId() {
        return R.layout.activity_copartner_destails;
    }

    /**
     * Sets up the action bar, starts the status request, wires the click listeners, then asks for
     * the server time; the two replies may arrive in either order.
     */
    @Override
    protected void init() {
        ActionBarUtil.initActionBarWithIcon(getSupportActionBar(), "合伙人管理",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CopartnerDetailsActivity.this.onBackPressed();
                    }
                }, R.mipmap.off_msg_icon, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent wvIntent = new Intent(CopartnerDetailsActivity.this, H5Activity.class);
                        wvIntent.putExtra("url", "http://news.partners.example/News/Detail/a5afbf61-bbe0-4c69-ba85-09b09d501a8c");
                        wvIntent.putExtra("title", "合伙人说明");
                        startActivity(wvIntent);
                    }
                });

        // The body is the JSON {"UserId": ...}, DES-encrypted by `DesUtil` before posting; the
        // reply is decrypted in `onResponse`.
        infoEntity = PhoneUtil.getUserInfo(this);
        String json = gson.toJson(new PostData(infoEntity.getUserId()));
        loadingDialog = LoadingDialog.newInstance("查询中");
        loadingDialog.show(getFragmentManager(), "loading");
        OkHttpUtil.postJson("http://api.partners.example/Index.asmx/Partner_State", DesUtil.encrypt(json), this);

        // Switching numbers is only offered when there is more than one; with exactly one entry a
        // toast is shown instead of the popup.
        tvCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With 3 numbers the popup opens and lists all three; with 1 it returns here.
                if (mPartnerNumberList.size() == 1) {
                    ToastUtil.showToast(CopartnerDetailsActivity.this, "无可切换编号");
                    return;
                }
                showPopupWindow(tvCode);
            }
        });
        //查看团队
        tvTeamBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "查看团队");
                mBundle.putString("Pid", mPid);
                UIManager.turnToAct(CopartnerDetailsActivity.this, CopartnerTeamActivity.class, mBundle);
            }
        });
        //缴纳订金-明细
        tvMoneyBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPartner == null) {
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "缴纳明细");
                mBundle.putString("titleUpName", "缴纳总额");
                mBundle.putInt("type", 0);
                mBundle.putString("Pid", mPid);
                // Each bill screen gets a `type` code (0 deposit, 1 reward, 2 contribution) and
                // its matching total, formatted with `df`; the null check stops clicks that arrive
                // before any record is loaded.
                mBundle.putString("titleValue", df.format(currentPartner.AccumulativeMoney));
                UIManager.turnToAct(CopartnerDetailsActivity.this, CopartnerBillActivity.class, mBundle);
            }
        });
        //贡献明细
        tvGxBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPartner == null) {
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "贡献值明细");
                mBundle.putString("titleUpName", "贡献值总额");
                mBundle.putInt("type", 2);
                mBundle.putString("Pid", mPid);
                mBundle.putString("titleValue", df.format(currentPartner.AlreadyContri));
                UIManager.turnToAct(CopartnerDetailsActivity.this, CopartnerBillActivity.class, mBundle);
            }
        });
        //收益明细
        tvIncomeBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currentPartner == null) {
                    return;
                }
                Bundle mBundle = new Bundle();
                mBundle.putString("title", "奖励明细");
                mBundle.putString("titleUpName", "奖励总额");
                mBundle.putInt("type", 1);
                mBundle.putString("Pid", mPid);
                mBundle.putString("titleValue", df.format(currentPartner.CumulativeIncome));
                UIManager.turnToAct(CopartnerDetailsActivity.this, CopartnerBillActivity.class, mBundle);
            }
        });
        // 合伙人 标识弹框
        ivIden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindowInfo(ivIden, "合伙人允许多个人入股同一个合伙人，成为准合伙人后到正式合伙人之前可以进行申请，已经确认生效后无法更改。\t\n" +
                        "注意：只有一次机会。\t\n" +
                        "联系电话：4000-000-000");
            }
        });
        // 合伙奖励保留期询问
        ivCandyHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindowInfo(ivCandyHelp, "准合伙人的合伙奖励保留期为90天，超过90天后则按照交满合伙人费用时的奖励规则进行运算。请及时缴纳合伙费用，享受更高合伙奖励");
            }
        });
        //申请合伙人
        llApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The `detailsJump` flag goes to the manager screen, and this activity finishes so
                // the user does not come back to stale details.
                Bundle mBundle = new Bundle();
                mBundle.putBoolean("detailsJump", true);
                UIManager.turnToAct(CopartnerDetailsActivity.this, CopartnerManagerActivity.class, mBundle);
                finish();
            }
        });

        // The body is empty here; the reply is still passed through `DesUtil.decrypt` in
        // `onResponse`.
        OkHttpUtil.postJson("http://api.partners.example/Index.asmx/Partner_Time", "", this);
    }

    /**
     * Starts the countdown only once both inputs are known. It is called from the `Partner_Time`
     * reply and from a status-1 record, so whichever of the two comes second starts it.
     */
    private void postCandyTime() {
        if (mServerTime != 0 && modifyDateTime != 0) {
            // Example: a deadline 3 days after server time gives 259200000 ms, shown first as
            // "3天00:00:00".
            timeNum = modifyDateTime - mServerTime;
            // Removes any earlier tick so that switching records or getting the time again does
            // not leave two countdowns writing to the same label.
            if (timeHandler != null && candyRunnable != null) {
                timeHandler.removeCallbacks(candyRunnable);
            }
            timeHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Stops quietly if the bound views are no longer set.
                    if (llCandy2 == null || tvCandyInfo == null) {
                        return;
                    }
                    tvCandyInfo.setText("奖励保留" + stampToDate(timeNum));
                    // The label shows the current value before it is lowered; after the value
                    // reaches 0 and is shown once, the reward row is hidden and the tick stops
                    // rescheduling.
                    if (timeNum > 0) {
                        candyRunnable = this;
                        timeHandler.postDelayed(candyRunnable, 1000);
                        timeNum -= 1000;
                    } else {
                        llCandy2.setVisibility(View.GONE);
                    }
                }
            });


        }
    }

    /**
     * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone and returns epoch millis; a
     * malformed string throws ParseException.
     */
    public static long dateToStamp(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = simpleDateFormat.parse(s);
        long ts = date.getTime();
        return ts;
    }

    /**
     * Same parse as `dateToStamp`, then moves the date forward 90 calendar days with `Calendar` to
     * give the end of the reward-retention window.
     */
    public static long dateToStamp90(String s) throws ParseException {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = simpleDateFormat.parse(s);
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, 90);
        long ts = c.getTime().getTime();
        return ts;
    }

    /**
     * 毫秒转时间
     */
    public static String stampToDate(long s) {

        // Splits the millis into whole days, then the hours, minutes and seconds left over; e.g.
        // 90061000 -> 1 day, 1 h, 1 min, 1 s -> "1天01:01:01".
        long day = s / (24 * 60L * 60L * 1000);
        long hour = s / (60L * 60L * 1000) - day * 24;
        long min = s / (60L * 1000) - day * 24 * 60 - hour * 60;
        long sec = s / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60;
        //数据位数自适应
        StringBuffer sbtmp = new StringBuffer();
        sbtmp.append(day + "天");
        // Hours, minutes and seconds below 10 get a leading zero so the clock part stays two
        // digits per field; days are not padded.
        if (hour < 10) {
            sbtmp.append("0" + hour + ":");
        } else {
            sbtmp.append(hour + ":");
        }
        if (min < 10) {
            sbtmp.append("0" + min + ":");
        } else {
            sbtmp.append(min + ":");
        }
        if (sec < 10) {
            sbtmp.append("0" + sec);
        } else {
            sbtmp.append(sec);
        }
        return sbtmp.toString();
    }


    /**
     * Null-safe because a reply can arrive before any loader was made.
     */
    private void dismissLoading() {
        if (loadingDialog != null)
            loadingDialog.dismiss();
    }

    /**
     * Handles the status, cancel and server-time replies, matching on the request URL. Any
     * exception from decrypting, parsing or date handling is caught, so a bad reply only dismisses
     * the loader and logs.
     */
    @Override
    public void onResponse(String url, String result) {
        try {
            // An empty body is treated as a data error and shows a toast instead of being parsed.
            if (!TextUtils.isEmpty(result)) {
                dismissLoading();
                String decrypt = DesUtil.decrypt(result);
                if ("http://api.partners.example/Index.asmx/Partner_State".equals(url)) {
                    PartnerDetailsEntity partnerDetailsEntity = gson.fromJson(decrypt, PartnerDetailsEntity.class);
                    // The screen is only filled when the code is "200" and at least one record
                    // came back; otherwise the earlier state is kept.
                    if ("200".equals(partnerDetailsEntity.getCode()) && partnerDetailsEntity.Data != null && partnerDetailsEntity.Data.size() > 0) {

                        if (mDataList == null) {
                            mDataList = new ArrayList<>();
                        }
                        mDataList.clear();
                        mDataList.addAll(partnerDetailsEntity.getData());

                        if (mPartnerNumberList == null) {
                            mPartnerNumberList = new ArrayList<>();
                        }
                        mPartnerNumberList.clear();
                        // Calls `changeCopartnerData` for every record in status 0 or 1, so the
                        // last such record in list order is the one left shown; e.g. statuses [2,
                        // 1, 0] leave index 2 displayed.
                        for (int i = 0; i < mDataList.size(); i++) {
                            PartnerDetailsEntity.DataBean dataBean = mDataList.get(i);
                            mPartnerNumberList.add(dataBean.getPartnerNumber());
                            // Any pending or provisional record clears `llApplyIsShow`, which
                            // hides the apply entry for status-2/3 records afterwards.
                            if (dataBean.Identitys == 0) {
                                changeCopartnerData(i);
                                llApplyIsShow = false;
                            } else if (dataBean.Identitys == 1) {
                                changeCopartnerData(i);
                                llApplyIsShow = false;
                            }

                        }
                        // If no record is pending or provisional, the first record is shown, and
                        // the apply entry stays visible for it.
                        if (llApplyIsShow) {
                            changeCopartnerData(0);
                        }
                    }
                } else if ("http://api.partners.example/Index.asmx/Partner_Close".equals(url)) {
                    MyEntity bean = gson.fromJson(decrypt, MyEntity.class);
                    if ("200".equals(bean.getCode())) {
                        ToastUtil.showToast(this, "取消成功");
                        finish();
                    } else {
                        ToastUtil.showToast(this, bean.getMessage());
                    }
                } else if ("http://api.partners.example/Index.asmx/Partner_Time".equals(url)) {
                    // If the server omits the time, the device clock is used instead, so the
                    // countdown can still start.
                    MyServerTimeEntity bean = gson.fromJson(decrypt, MyServerTimeEntity.class);
                    if ("200".equals(bean.getCode())) {

                        if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getServer_Time())) {
                            mServerTime = dateToStamp(bean.getData().getServer_Time());
                        } else {
                            mServerTime = System.currentTimeMillis();
                        }
                        postCandyTime();
                    }
                }
            } else {
                ToastUtil.showToast(this, "数据异常");
                dismissLoading();
            }


        } catch (Exception e) {
            // Dismisses the loader on any exception, so a bad reply does not leave the screen
            // blocked.
            dismissLoading();
            e.printStackTrace();
        }
    }

    /**
     * 合伙状态 0待付款 1准合伙人 2正式合伙人 3员工
     */
    private void changeCopartnerData(int i) {
        // Every branch below reads this record. Status values other than 0–3 only update
        // `currentPartner` and leave the views as they were.
        currentPartner = mDataList.get(i);

        // Empty name or mobile shows "-"; empty region ids show nothing.
        String UserName = TextUtils.isEmpty(currentPartner.RealName) ? "-" : currentPartner.RealName;
        String Mobile = TextUtils.isEmpty(currentPartner.Mobile) ? "-" : currentPartner.Mobile;

        String ProvinceId = TextUtils.isEmpty(currentPartner.ProvinceId) ? "" : currentPartner.ProvinceId;
        String CityId = TextUtils.isEmpty(currentPartner.CityId) ? "" : currentPartner.CityId;
        String CountyId = TextUtils.isEmpty(currentPartner.CountyId) ? "" : currentPartner.CountyId;
        String PartnerNumber = TextUtils.isEmpty(currentPartner.PartnerNumber) ? "-" : currentPartner.PartnerNumber;
        String Share = TextUtils.isEmpty(currentPartner.Share) ? "-" : currentPartner.Share;

        // Status 0, pending payment: shows the cancel and pay buttons and the second identity row,
        // and hides the contribution row, the countdown and the deposit bill link.
        if (currentPartner.Identitys == 0) {
            llApply.setVisibility(View.GONE);
            llNumber.setVisibility(View.VISIBLE);
            llApply.setVisibility(View.GONE);

            rlGx.setVisibility(View.GONE);
            llCandy2.setVisibility(View.GONE);
            llIden1.setVisibility(View.GONE);
            llIden2.setVisibility(View.VISIBLE);
            tvMoneyBill.setVisibility(View.GONE);
            vMoney2.setVisibility(View.GONE);
            llBtn.setVisibility(View.VISIBLE);

            mPid = currentPartner.getPId();
            tvCode.setText(PartnerNumber);
            // ApplicationType 1 shows a national label and 2–4 show the province, city or county
            // id; any other value leaves the earlier address text in place.
            if (currentPartner.ApplicationType == 1) {
                tvAddress.setText("全国");
            } else if (currentPartner.ApplicationType == 2) {
                tvAddress.setText(ProvinceId);
            } else if (currentPartner.ApplicationType == 3) {
                tvAddress.setText(CityId);
            } else if (currentPartner.ApplicationType == 4) {
                tvAddress.setText(CountyId);
            }
            tvName.setText(UserName);
            tvMobile.setText(Mobile);
            tvLevel.setText(getApplicationTypeInfo(currentPartner));

            tvAllMoney.setText(df.format(currentPartner.AgencyCost));
            tvMoney.setText(df.format(currentPartner.AccumulativeMoney));

            tvCandy.setText(df.format(currentPartner.IntegralValue) + "积分+" + df.format(currentPartner.ContriValue) + "贡献值");

            tvIden2.setText(getIdentitysInfo(currentPartner));

        } else if (currentPartner.Identitys == 1) {
            // Status 1, provisional partner: shows the countdown, team share and income, and hides
            // the action buttons.
            llApply.setVisibility(View.GONE);
            llNumber.setVisibility(View.VISIBLE);
            llApply.setVisibility(View.GONE);

            rlGx.setVisibility(View.GONE);
            llCandy2.setVisibility(View.VISIBLE);
            llIden1.setVisibility(View.VISIBLE);
            llIden2.setVisibility(View.GONE);
            tvMoneyBill.setVisibility(View.VISIBLE);
            tvIncomeBill.setVisibility(View.VISIBLE);
            vMoney2.setVisibility(View.GONE);
            llBtn.setVisibility(View.GONE);

            ivIden.setVisibility(View.VISIBLE);

            mPid = currentPartner.getPId();
            tvCode.setText(PartnerNumber);
            if (currentPartner.ApplicationType == 1) {
                tvAddress.setText("全国");
            } else if (currentPartner.ApplicationType == 2) {
                tvAddress.setText(ProvinceId);
            } else if (currentPartner.ApplicationType == 3) {
                tvAddress.setText(CityId);
            } else if (currentPartner.ApplicationType == 4) {
                tvAddress.setText(CountyId);
            }
            tvName.setText(UserName);
            tvMobile.setText(Mobile);
            tvLevel.setText(getApplicationTypeInfo(currentPartner));

            tvAllMoney.setText(df.format(currentPartner.AgencyCost));
            tvMoney.setText(df.format(currentPartner.AccumulativeMoney));

            tvCandy.setText(df.format(currentPartner.IntegralValue) + "积分+" + df.format(currentPartner.ContriValue) + "贡献值");
            tvIden1.setText(getIdentitysInfo(currentPartner));
            tvTeamBill.setVisibility(View.VISIBLE);
            // An empty share is shown as "100%"; otherwise the raw share gets a percent sign.
            if (TextUtils.isEmpty(currentPartner.Share)) {
                tvTeam.setText("100%");
            } else {
                tvTeam.setText(Share + "%");
            }
            tvIncome.setText(df.format(currentPartner.CumulativeIncome) + "元");


            // The deadline comes from ModifyDate + 90 days; a missing or unparseable date shows a
            // toast instead.
            try {
                if (TextUtils.isEmpty(currentPartner.getModifyDate())) {
                    ToastUtil.showToast(this, "奖励保留时间获取异常");
                } else {
                    modifyDateTime = dateToStamp90(currentPartner.getModifyDate());
                }
            } catch (ParseException e) {
                e.printStackTrace();
                ToastUtil.showToast(this, "奖励保留时间获取异常");

            }
            //开始倒计时
            postCandyTime();
        } else if (currentPartner.Identitys == 2 || currentPartner.Identitys == 3) {
            // Statuses 2 and 3 show the apply entry only while no pending or provisional record
            // was found, plus the contribution total and its bill link.
            if (llApplyIsShow) {
                llApply.setVisibility(View.VISIBLE);
            } else {
                llApply.setVisibility(View.GONE);
            }

            llNumber.setVisibility(View.VISIBLE);
            llCandy2.setVisibility(View.GONE);
            llIden1.setVisibility(View.VISIBLE);
            llIden2.setVisibility(View.GONE);
            tvMoneyBill.setVisibility(View.VISIBLE);
            tvIncomeBill.setVisibility(View.VISIBLE);
            rlGx.setVisibility(View.VISIBLE);
            vMoney2.setVisibility(View.VISIBLE);
            llBtn.setVisibility(View.GONE);
            ivIden.setVisibility(View.GONE);

            mPid = currentPartner.getPId();

            tvCode.setText(PartnerNumber);
            if (currentPartner.ApplicationType == 1) {
                tvAddress.setText("全国");
            } else if (currentPartner.ApplicationType == 2) {
                tvAddress.setText(ProvinceId);
            } else if (currentPartner.ApplicationType == 3) {
                tvAddress.setText(CityId);
            } else if (currentPartner.ApplicationType == 4) {
                tvAddress.setText(CountyId);
            }
            tvName.setText(UserName);
            tvMobile.setText(Mobile);
            tvLevel.setText(getApplicationTypeInfo(currentPartner));

            tvAllMoney.setText(df.format(currentPartner.AgencyCost));
            tvMoney.setText(df.format(currentPartner.AccumulativeMoney));

            tvCandy.setText(df.format(currentPartner.IntegralValue) + "积分+" + df.format(currentPartner.ContriValue) + "贡献值");
            tvIden1.setText(getIdentitysInfo(currentPartner));
            tvTeamBill.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(currentPartner.Share)) {
                tvTeam.setText("100%");
            } else {
                tvTeam.setText(Share + "%");
            }
            tvIncome.setText(df.format(currentPartner.CumulativeIncome) + "元");

            tvGx.setText(df.format(currentPartner.AlreadyContri));

        }
    }

    /**
     * 申请等级（1:全国级，2：省级，3：市级，4：县级）
     */
    public String getApplicationTypeInfo(PartnerDetailsEntity.DataBean currentPartner) {
        // Any value outside 1–4 returns "-".
        if (currentPartner.ApplicationType == 1) {
            return "全国";
        } else if (currentPartner.ApplicationType == 2) {
            return "省级";
        } else if (currentPartner.ApplicationType == 3) {
            return "市级";
        } else if (currentPartner.ApplicationType == 4) {
            return "县级";
        }
        return "-";
    }

    /**
     * 合伙状态 0待付款 1准合伙人 2正式合伙人 3员工
     */
    public String getIdentitysInfo(PartnerDetailsEntity.DataBean currentPartner) {
        // Any value outside 0–3 returns "-".
        if (currentPartner.Identitys == 0) {
            return "待付款合伙人";
        } else if (currentPartner.Identitys == 1) {
            return "准合伙人";
        } else if (currentPartner.Identitys == 2) {
            return "正式合伙人";
        } else if (currentPartner.Identitys == 3) {
            return "员工";
        }
        return "-";
    }


    @Override
    public void onFailure(String url, String error) {
        // Failed requests only close the loader; nothing on screen changes and no message is
        // shown.
        dismissLoading();
    }

    /**
     * Cancel asks for confirmation for the record shown now; pay opens the offline payment screen.
     */
    @OnClick({R.id.cencel_btn, R.id.ok_btn})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cencel_btn:
                showCancelApplyDialog("是否确认取消申请", mPid);
                break;
            case R.id.ok_btn:
                startActivity(new Intent(this, OfflinePaymentActivity.class));
                break;
        }
    }

    /**
     * `pid` is captured when the dialog is built, so switching records while it is open does not
     * change which one is cancelled. The `Partner_Close` reply closes this screen on code "200" or
     * toasts the server message.
     */
    public void showCancelApplyDialog(String msg, final String pid) {
        final ConfirmDialog2 dialog = ConfirmDialog2.newInstance("取消申请", msg, "确定");
        dialog.show(getFragmentManager(), "cancel");
        dialog.setOnBtnClickListener(new ConfirmDialog2.OnBtnClickListener() {
            @Override
            public void onBtnClick(View view) {
                loadingDialog = LoadingDialog.newInstance("查询中");
                loadingDialog.show(getFragmentManager(), "loading");
                // The body is the JSON {"Pid": ...}, encrypted the same way as the status request.
                String json = gson.toJson(new PostPidData(pid));
                OkHttpUtil.postJson("http://api.partners.example/Index.asmx/Partner_Close", DesUtil.encrypt(json), CopartnerDetailsActivity.this);
            }
        });
    }

    /**
     * 显示 合伙人信息 PopupWindow
     *
     * @param v 锚点
     */
    private void showPopupWindowInfo(View v, String info) {

        // Inflates the help bubble, sets its text and places it at the position given by
        // `calculatePopWindowPos`.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_shop2, null, false);

        int[] pos = calculatePopWindowPos(v, contentView);
        // Moves the bubble 15 px further down from the computed spot.
        pos[1] = pos[1] + 15;

        AutoSplitTextView tvInfo = (AutoSplitTextView) contentView.findViewById(R.id.as_content);
        tvInfo.setText(info);
        // The window is 280dp wide and wraps its height; `true` makes it focusable so a back press
        // or outside touch can dismiss it.
        final PopupWindow window = new PopupWindow(contentView,
                PhoneUtil.dp2px(this, 280), ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable must be set for the outside-touch dismissal to work on older
        // platform versions; transparent keeps the layout's own look.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAtLocation(v, Gravity.START | Gravity.TOP, pos[0], pos[1]);

    }

    /**
     * Returns screen coordinates {x, y}; the window opens below the anchor unless the space under
     * it is smaller than the window's measured height.
     */
    private static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = ScreenUtils.getScreenHeight(anchorView.getContext());
        final int screenWidth = ScreenUtils.getScreenWidth(anchorView.getContext());
        // `measure(0, 0)` passes UNSPECIFIED specs, so the measured size is the content's natural
        // size before it is shown.
        contentView.measure(0, 0);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        if (isNeedShowUp) {
            // In both cases the window lines up with the right screen edge, so x is the same.
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * Lists every partner number; picking one redraws the screen through `changeCopartnerData`
     * with the same index.
     */
    private void showPopupWindow(View v) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_copartner, null, false);
        RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.rv);
        rv.setLayoutManager(new LinearLayoutManager(this));

        // The row position maps straight onto `mDataList` because both lists were filled in the
        // same loop.
        CopartnerPopAdapter popAdapter = new CopartnerPopAdapter(this);
        popAdapter.setData(mPartnerNumberList);
        rv.setAdapter(popAdapter);
        popAdapter.setOnItemClickListener(new AbsRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Closes the popup through the `window` field, which by this time holds the window
                // built below.
                changeCopartnerData(position);
                if (window != null) {
                    window.dismiss();
                }
            }
        });

        //取决于条目的个数
        if (mPartnerNumberList.size() < 5) {
            // Each row gets 50dp, e.g. 3 numbers -> 150dp; at 5 or more the height is fixed at
            // 210dp.
            window = new PopupWindow(contentView,
                    PhoneUtil.dp2px(this, 220), PhoneUtil.dp2px(this, 50 * mPartnerNumberList.size()), true);
        } else {
            window = new PopupWindow(contentView,
                    PhoneUtil.dp2px(this, 220), PhoneUtil.dp2px(this, 210), true);
        }
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        // Drops down from the number label, 50 px to the left and 15 px below it.
        window.showAsDropDown(v, -50, 15);
    }

    /**
     * The last number popup built; the item-click listener reads it to dismiss the popup.
     */
    PopupWindow window;

    /**
     * Paging request body with fixed defaults; Gson uses the field names as JSON keys.
     */
    class PostData2 {
        String UserId = "00000000-0000-0000-0000-000000000000";
        int PageSize = 3;
        int PageIndex = 1;
        String Sidx = "default";
        String Sord = "default";

        public PostData2() {
        }
    }

    /**
     * Body of the status request; the field name `UserId` becomes the JSON key.
     */
    class PostData {
        String UserId;

        public PostData(String UserId) {
            this.UserId = UserId;
        }

    }

    /**
     * Body of the cancel request; the field name `Pid` becomes the JSON key.
     */
    class PostPidData {
        String Pid;

        public PostPidData(String pid) {
            this.Pid = pid;
        }
    }


    /**
     * Removes the pending countdown tick so the handler does not keep the activity or its views
     * after destruction.
     */
    @Override
    protected void onDestroy() {
        if (timeHandler != null && candyRunnable != null) {
            timeHandler.removeCallbacks(candyRunnable);
        }
        super.onDestroy();
    }
}
