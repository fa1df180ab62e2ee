/*
 * Runs one of two wallet operations, chosen by the type extra: "1" reinvests a contribution amount
 * and "2" exchanges credit for member places. init reads the extras, adds the fragment that shows
 * the balance, and fires four encrypted requests. Their answers fill mLimit, the fee rates, the
 * place prices and the reinvest multiplier in whatever order they return. The action-bar button
 * opens a ConfirmDialogByOptimumBill, checks the entry against those values and mWallet, and posts
 * the operation, with role "0" and "10" users first seeing an upgrade overlay once. A successful
 * operation calls getUserInfo, which refreshes mWallet and the fragment's displayed balance.
 */
package com.eldaria.commercepower.activity.optimum;

import android.content.Intent;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.UpVipActivity;
import com.eldaria.commercepower.activity.optimum.entity.FtNumEntity;
import com.eldaria.commercepower.activity.optimum.entity.OptimumSysNum;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.model.GetEntityUser;
import com.eldaria.commercepower.model.OkDoubleEntity;
import com.eldaria.commercepower.model.OkEntity2;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.LogUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;

import java.text.DecimalFormat;

/**
 * Serves as the shared OkHttpUtil listener for the fee, place-price, multiplier and submit
 * requests; the limit and user-info requests use their own anonymous listeners.
 */
public class OptimumFragmentActivity extends BaseActivity implements OkHttpUtil.OnDataListener {
    @Bind(R.id.id_content)
    FrameLayout idContent;
    String title;
    String type;
    /**
     * Balance checked against amount plus fee. It starts from the value extra and is replaced from
     * the refreshed user info after each successful operation.
     */
    double mWallet;
    String dialogInfo = "";
    UserInfoEntity.DataEntity infoEntity;
    @Bind(R.id.tvWithdrawalsMoney)
    TextView tvWithdrawalsMoney;
    @Bind(R.id.tvRateZ)
    TextView tvRateZ;
    @Bind(R.id.tvRateG)
    TextView tvRateG;
    @Bind(R.id.tv_goto_vip)
    TextView tvGotoVip;
    @Bind(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * Overlay holding the upgrade prompt and savings figures. It is hidden in init and shown only
     * the first time a role "0" or "10" user passes the checks.
     */
    @Bind(R.id.ll_withdrawals_layout)
    LinearLayout llWithdrawalsLayout;

    /**
     * Action-bar button text, left null when type is neither "1" nor "2".
     */
    String next;
    private OptimumBillFragment mFragment;
    Gson gson = new GsonBuilder().create();
    /**
     * Prints no forced decimals and at most two, so 300.0 becomes "300" and 1200.5 stays "1200.5".
     */
    DecimalFormat df = new DecimalFormat("0.##");
    /**
     * Cleared on first display, so later confirmations in this activity instance submit straight
     * away.
     */
    private boolean gotoVipOnec = true;   //只显示一次VIP提示界面
    /**
     * Minimum reinvest amount from GetContribution_LimitMoney. It stays 0 until that response
     * arrives, so early confirmations are held only to the other rules.
     */
    double mLimit;
    /**
     * Fee as a fraction of the amount, picked by role in onResponse; a server value of 20 becomes
     * 0.2. It is 0 until the fee response arrives.
     */
    double mSaleRate;
    /**
     * Place prices: index 0 is the ordinary-member price and index 1 the marketing-centre price.
     * The button handler requires at least two entries.
     */
    OptimumSysNum mOptimumSysNumData;
    FtNumEntity mFtNumEntity;

    @Override
    protected int getViewResId() {
        return R.layout.fragment_optimum_bill;
    }

    @Override
    protected void init() {
        // Must run first, since type and title feed the action-bar setup below.
        getIntentData();

        infoEntity = PhoneUtil.getUserInfo(this);
        // type selects both the button label and which branch the button runs.
        if (type.equals("1")) {
            next = "复投";   //按类别设置右上角按钮文字
        } else if (type.equals("2")) {
            next = "兑换名额";
        }
        ActionBarUtil.initActionBar(getSupportActionBar(), title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, next, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("1")) {
                    //复投
                    if (mFtNumEntity == null || mFtNumEntity.getData() == null
                            || TextUtils.isEmpty(mFtNumEntity.getData().getCommission())) {
                        ToastUtil.showToast(OptimumFragmentActivity.this, "获取复投倍率信息失败");
                        return;
                    }
                    // Example: mLimit 500 and a commission of "3" give a message quoting 500 and a
                    // multiplier of 3.
                    dialogInfo = "扣除手续费后，" + (df.format(mLimit)) + "起，100整数递增，当前倍率" + df.format(Double.valueOf(mFtNumEntity.getData().getCommission())) + "倍";
                    final ConfirmDialogByOptimumBill confirmDialog = ConfirmDialogByOptimumBill.newInstance("贡献值复投", dialogInfo, "复投金额:", mSaleRate, type, 0, 0);
                    confirmDialog.show(getFragmentManager(), "fi");
                    confirmDialog.setOnBtnClickListener(new ConfirmDialogByOptimumBill.OnBtnClickListener() {
                        @Override
                        public void onBtnClick(View view, String result) throws Exception {
                            // Parsed as an int first, so input with a decimal part throws here
                            // before any rule is checked. mNum holds the same value as a double
                            // for the comparisons.
                            final int mValue = Integer.valueOf(result);
                            double mNum = Double.valueOf(result);
                            // Checks run in order and stop at the first failure: minimum, multiple
                            // of 100, then balance including fee. Example with mLimit 500 and
                            // mSaleRate 0.2: "600" passes the first two and needs an mWallet of at
                            // least 720.
                            if (mNum < mLimit) {
                                ToastUtil.showToast(OptimumFragmentActivity.this, "最低兑换：" + df.format(mLimit));
                            } else if (mValue % 100 != 0) {
                                ToastUtil.showToast(OptimumFragmentActivity.this, "兑换金额为100的倍数");
                            } else if (mWallet < mNum + (mNum * mSaleRate)) {
                                ToastUtil.initToast(OptimumFragmentActivity.this, "额度不足(含手续费)");
                            } else if (infoEntity != null && infoEntity.getRoleType() != null && (infoEntity.getRoleType().equals("0") || infoEntity.getRoleType().equals("10"))) {
                                if (gotoVipOnec) {
                                    gotoVipOnec = false;
                                    //跳转下一步确认界面
                                    tvWithdrawalsMoney.setText(result);
                                    double zAmount = 0;
                                    double gAmount = 0;
                                    if (infoEntity.getRoleType().equals("0")) {
                                        // zSaleRate and gSaleRate are savings fractions from
                                        // onResponse, so these figures are the fees the amount
                                        // would save at the two higher levels. For example, 1000
                                        // at 0.12 shows 120.
                                        zAmount = Double.parseDouble(result) * zSaleRate;
                                        gAmount = Double.parseDouble(result) * gSaleRate;
                                    } else if (infoEntity.getRoleType().equals("10")) {
                                        zAmount = Double.parseDouble(result) * zSaleRate;
                                        gAmount = Double.parseDouble(result) * gSaleRate;
                                    }
                                    tvRateZ.setText(df.format(zAmount));
                                    tvRateG.setText(df.format(gAmount));
                                    confirmDialog.dismiss();
                                    llWithdrawalsLayout.setVisibility(View.VISIBLE);
                                    // Replaces the plain hide listener set in init, so leaving the
                                    // overlay through the cancel view posts the reinvest with the
                                    // amount captured here. The overlay's other view opens the
                                    // upgrade screen without submitting.
                                    tvCancel.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            llWithdrawalsLayout.setVisibility(View.GONE);
                                            //提交请求，成功后获取账户详情
                                            PostFInvestMoneData postFInvestMoneData = new PostFInvestMoneData(infoEntity.getUserId(), mValue);
                                            // The JSON body is encrypted before sending. The reply
                                            // reaches onResponse under this endpoint and, on a 200
                                            // code, refreshes the user info.
                                            OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/FInvestIntelFace", DesUtil.encrypt(gson.toJson(postFInvestMoneData)), OptimumFragmentActivity.this);
                                        }
                                    });
                                } else {
                                    // On later confirmations the dialog just closes and the
                                    // reinvest posts at once.
                                    confirmDialog.dismiss();
                                    //提交请求，成功后获取账户详情
                                    PostFInvestMoneData postFInvestMoneData = new PostFInvestMoneData(infoEntity.getUserId(), mValue);
                                    OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/FInvestIntelFace", DesUtil.encrypt(gson.toJson(postFInvestMoneData)), OptimumFragmentActivity.this);
                                }

                            } else {
                                confirmDialog.dismiss();
                                //提交请求，成功后获取账户详情
                                PostFInvestMoneData postFInvestMoneData = new PostFInvestMoneData(infoEntity.getUserId(), mValue);
                                OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/FInvestIntelFace", DesUtil.encrypt(gson.toJson(postFInvestMoneData)), OptimumFragmentActivity.this);
                            }
                        }
                    });
                } else if (type.equals("2")) {
                    //兑换名额
                    if (mOptimumSysNumData != null && mOptimumSysNumData.getData() != null
                            && mOptimumSysNumData.getData().size() >= 2
                            && !TextUtils.isEmpty(mOptimumSysNumData.getData().get(0).getCommission())
                            && !TextUtils.isEmpty(mOptimumSysNumData.getData().get(1).getCommission())) {
                        final double mOneStr = Double.valueOf(mOptimumSysNumData.getData().get(0).getCommission());
                        final double mTwoStr = Double.valueOf(mOptimumSysNumData.getData().get(1).getCommission());
                        dialogInfo = "扣除手续费后，初、中、高级会员：" + df.format(mOneStr) + "/1个，营销中心：" + df.format(mTwoStr) + "/1个";
                        final ConfirmDialogByOptimumBill confirmDialog = ConfirmDialogByOptimumBill.newInstance("兑换高级会员名额", dialogInfo, "名额数量:", mSaleRate, type, mOneStr, mTwoStr);
                        confirmDialog.show(getFragmentManager(), "ex");
                        confirmDialog.setOnBtnClickListener(new ConfirmDialogByOptimumBill.OnBtnClickListener() {
                            @Override
                            public void onBtnClick(View view, String result) throws Exception {
                                // Here result is a place count, not money.
                                final int mValue = Integer.valueOf(result);
                                double mDisplayVaule = 0;
                                // Role "30", or a doleType from "40" to "70", selects the
                                // marketing-centre price; every other user pays the
                                // ordinary-member price. Example: with prices 300 and 200, a count
                                // of 2 for an ordinary member gives 600.
                                if (infoEntity.getRoleType().equals("30") || "40".equals(infoEntity.getDoleType()) ||
                                        ("50".equals(infoEntity.getDoleType())) ||
                                        "60".equals(infoEntity.getDoleType()) || "70".equals(infoEntity.getDoleType())) {
                                    //营销中心
                                    mDisplayVaule = mTwoStr * mValue;
                                } else {
                                    //普通会员
                                    mDisplayVaule = mOneStr * mValue;
                                }
                                // Same balance rule as reinvest: for a cost of 600 and mSaleRate
                                // 0.2 the wallet must hold at least 720. Counts have no minimum or
                                // multiple-of-100 rule.
                                if (mWallet < mDisplayVaule + (mDisplayVaule * mSaleRate)) {
                                    ToastUtil.initToast(OptimumFragmentActivity.this, "额度不足(含手续费)");
                                } else if (infoEntity != null && infoEntity.getRoleType() != null && (infoEntity.getRoleType().equals("0") || infoEntity.getRoleType().equals("10"))) {
                                    if (gotoVipOnec) {
                                        gotoVipOnec = false;
                                        //跳转下一步确认界面
                                        tvWithdrawalsMoney.setText(df.format(mDisplayVaule));
                                        double zAmount = 0;
                                        double gAmount = 0;
                                        if (infoEntity.getRoleType().equals("0")) {
                                            zAmount = mDisplayVaule * zSaleRate;
                                            gAmount = mDisplayVaule * gSaleRate;
                                        } else if (infoEntity.getRoleType().equals("10")) {
                                            zAmount = mDisplayVaule * zSaleRate;
                                            gAmount = mDisplayVaule * gSaleRate;
                                        }
                                        tvRateZ.setText(df.format(zAmount));
                                        tvRateG.setText(df.format(gAmount));
                                        confirmDialog.dismiss();
                                        llWithdrawalsLayout.setVisibility(View.VISIBLE);
                                        // As in the reinvest path, this listener makes the cancel
                                        // view submit the exchange for the captured count.
                                        tvCancel.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                llWithdrawalsLayout.setVisibility(View.GONE);
                                                //提交请求，成功后获取账户详情
                                                PostExchangeNumData postExchangeNumData = new PostExchangeNumData(infoEntity.getUserId(), mValue);
                                                OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/ExtensionReturnSpeed", DesUtil.encrypt(gson.toJson(postExchangeNumData)), OptimumFragmentActivity.this);
                                            }
                                        });

                                    } else {
                                        confirmDialog.dismiss();
                                        //提交请求，成功后获取账户详情
                                        PostExchangeNumData postExchangeNumData = new PostExchangeNumData(infoEntity.getUserId(), mValue);
                                        OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/ExtensionReturnSpeed", DesUtil.encrypt(gson.toJson(postExchangeNumData)), OptimumFragmentActivity.this);
                                    }
                                } else {
                                    confirmDialog.dismiss();
                                    //提交请求，成功后获取账户详情
                                    PostExchangeNumData postExchangeNumData = new PostExchangeNumData(infoEntity.getUserId(), mValue);
                                    OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/ExtensionReturnSpeed", DesUtil.encrypt(gson.toJson(postExchangeNumData)), OptimumFragmentActivity.this);
                                }
                            }
                        });
                    } else {
                        ToastUtil.showToast(OptimumFragmentActivity.this, "获取兑换高级名额信息失败");
                    }
                }
            }
        });
        // On recreation the fragment manager restores the fragment under the tag "vip". Looking it
        // up first avoids adding a second copy to id_content.
        mFragment = (OptimumBillFragment) getSupportFragmentManager().findFragmentByTag("vip");
        if (mFragment == null) {
            // The balance is passed already formatted; later changes go through setAccountMoney in
            // getUserInfo.
            mFragment = OptimumBillFragment.newInstance(title, type, df.format(mWallet));
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.id_content, mFragment, "vip");
            transaction.commit();
        }

        llWithdrawalsLayout.setVisibility(View.GONE);
        // Returning true consumes every touch on the overlay, so taps cannot reach the fragment
        // beneath while it is visible.
        llWithdrawalsLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // Opens the upgrade screen without submitting the pending operation.
        tvGotoVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llWithdrawalsLayout.setVisibility(View.GONE);
                UIManager.turnToAct(OptimumFragmentActivity.this, UpVipActivity.class);
            }
        });
        // Default cancel behaviour, which the confirmation paths may replace with a submitting
        // listener.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                llWithdrawalsLayout.setVisibility(View.GONE);
            }
        });
        //查询限制金额，贡献值复投时开始
        String json = gson.toJson(new PostData(infoEntity.getUserId()));
        // The same encrypted UserId body is reused for all four startup requests, which run
        // concurrently. Only this one has its own listener: it sets mLimit on a 200 code and
        // ignores parse errors.
        OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/GetContribution_LimitMoney", DesUtil.encrypt(json), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String result) {
                if (!TextUtils.isEmpty(result)) {
                    String decrypt = DesUtil.decrypt(result);
                    try {
                        OkDoubleEntity okDoubleEntity = gson.fromJson(decrypt, OkDoubleEntity.class);
                        if ("200".equals(okDoubleEntity.getCode())) {
                            mLimit = okDoubleEntity.Data;
                        } else {
                            ToastUtil.initToast(OptimumFragmentActivity.this, "获取失败");
                        }
                    } catch (Exception e) {
                    }
                }

            }

            @Override
            public void onFailure(String url, String message) {
                ToastUtil.showToast(OptimumFragmentActivity.this, message);
            }
        });
        //获取手续费
        OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/GetMember_ServiceCharge", DesUtil.encrypt(json), this);
        //获取兑换高级名额信息
        OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/GetSysNum", DesUtil.encrypt(json), this);
        //获取复投倍率信息
        OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/GetFTNum", DesUtil.encrypt(json), this);
    }

    /**
     * Fractions of the amount a user would save in fees at the two higher levels. The fee response
     * fills them, or fixed fallbacks do when it reports a non-200 code; for other roles they stay
     * 0.
     */
    double zSaleRate = 0;
    double gSaleRate = 0;

    @Override
    public void onResponse(String url, String result) {
        if ("http://service.commerce.example/Index.asmx/GetMember_ServiceCharge".equals(url)) {
            try {
                String decrypt = DesUtil.decrypt(result);
                OkEntity2 okEntity = gson.fromJson(decrypt, OkEntity2.class);
                if (okEntity.getCode().equals("200")) {
                    String mHandStr = okEntity.getData();
                    // Data is expected as three pipe-separated percentages, for the ordinary,
                    // junior and remaining roles. Fewer than three parts leaves every rate
                    // unchanged.
                    String[] split = mHandStr.split("\\|");
                    if (split.length >= 3) {
                        double value1 = Double.valueOf(split[0]);
                        double value2 = Double.valueOf(split[1]);
                        double value3 = Double.valueOf(split[2]);
                        // Example with "20|8|0": role "0" gets mSaleRate 0.2, zSaleRate 0.12 and
                        // gSaleRate 0.2. Role "10" gets mSaleRate 0.08, zSaleRate 0 and gSaleRate
                        // 0.08. Any other role gets mSaleRate 0 and keeps its savings fractions.
                        if (infoEntity.getRoleType().equals("0")) {
                            //普通会员
                            mSaleRate = value1 / 100;

                        } else if (infoEntity.getRoleType().equals("10")) {
                            //初级会员
                            mSaleRate = value2 / 100;
                        } else {
                            mSaleRate = value3 / 100;
                        }

                        if (infoEntity.getRoleType().equals("0")) {
                            //普通会员，计算升级后可节省的手续费比例
                            zSaleRate = (value1 - value2) / 100;
                            gSaleRate = (value1 - value3) / 100;
                        } else if (infoEntity.getRoleType().equals("10")) {
                            //初级会员
                            zSaleRate = 0;
                            gSaleRate = (value2 - value3) / 100;
                        }

                    }
                } else {
                    ToastUtil.showToast(this, okEntity.getMessage());
                    // Fallback savings fractions used when the server answers with a non-200 code;
                    // mSaleRate keeps its earlier value.
                    if (infoEntity.getRoleType().equals("0")) {
                        //普通会员
                        zSaleRate = 0.2;
                        gSaleRate = 0.28;
                    } else if (infoEntity.getRoleType().equals("10")) {
                        //初级会员
                        zSaleRate = 0;
                        gSaleRate = 0.08;
                    }
                }
            } catch (Exception e) {
            }

        } else if ("http://service.commerce.example/Index.asmx/FInvestIntelFace".equals(url) || "http://service.commerce.example/Index.asmx/ExtensionReturnSpeed".equals(url)) {

            try {
                String decrypt = DesUtil.decrypt(result);
                OkEntity2 okEntity = gson.fromJson(decrypt, OkEntity2.class);
                // Only a 200 code refreshes the user info; both outcomes show the server's
                // message.
                if ("200".equals(okEntity.getCode())) {
                    ToastUtil.initToast(this, okEntity.getMessage());
                    getUserInfo();
                } else {
                    ToastUtil.initToast(this, okEntity.getMessage());
                }
            } catch (Exception e) {
            }
        } else if ("http://service.commerce.example/Index.asmx/GetSysNum".equals(url)) {
            //获取兑换高级名额信息
            try {
                String decrypt = DesUtil.decrypt(result);
                mOptimumSysNumData = gson.fromJson(decrypt, OptimumSysNum.class);
                // A 200 answer with fewer than two prices only produces a toast here. The button
                // handler checks the list again before use.
                if ("200".equals(mOptimumSysNumData.getCode())) {
                    if (mOptimumSysNumData == null || mOptimumSysNumData.getData() == null
                            || mOptimumSysNumData.getData().size() < 2) {
                        ToastUtil.showToast(this, "获取兑换高级名额信息失败");
                    }
                } else {
                    ToastUtil.initToast(this, mOptimumSysNumData.getMessage());
                }
            } catch (Exception e) {
            }
        } else if ("http://service.commerce.example/Index.asmx/GetFTNum".equals(url)) {
            //获取复投倍率信息
            try {
                String decrypt = DesUtil.decrypt(result);
                // Stored even when the code is not 200; the button handler checks its data and
                // commission before use.
                mFtNumEntity = gson.fromJson(decrypt, FtNumEntity.class);
                if ("200".equals(mFtNumEntity.getCode())) {
                    if (mFtNumEntity == null || mFtNumEntity.getData() == null) {
                        ToastUtil.showToast(this, "获取复投倍率信息失败");
                    }
                } else {
                    ToastUtil.initToast(this, mFtNumEntity.getMessage());
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Missing extras leave the strings null and the wallet at 0.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (intent == null) {
            showToast("no data");
            return;
        }
        title = intent.getStringExtra("title");
        type = intent.getStringExtra("type");
        // This balance is shown and checked until the first refresh.
        mWallet = intent.getDoubleExtra("value", 0);

    }


    /**
     * Failures of the shared requests are ignored, leaving the affected fields at their previous
     * values.
     */
    @Override
    public void onFailure(String url, String message) {

    }

    /**
     * Gson serializes this with the field names as the JSON keys, so renaming a field changes the
     * request body.
     */
    class PostFInvestMoneData {
        String UserId;
        int FInvestMoney;

        public PostFInvestMoneData(String userId, int FInvestMoney) {
            UserId = userId;
            this.FInvestMoney = FInvestMoney;
        }
    }

    /**
     * Body for the place exchange; ExchangeNum is a count of places, not an amount.
     */
    class PostExchangeNumData {
        String UserId;
        int ExchangeNum;

        public PostExchangeNumData(String userId, int value) {
            UserId = userId;
            this.ExchangeNum = value;
        }
    }

    class PostData {
        String UserId;

        public PostData(String userId) {
            UserId = userId;
        }
    }

    //重新获取用户信息
    public void getUserInfo() {
        // Fetches fresh user data after a successful operation. The response replaces infoEntity,
        // so later role checks use the new role, while the fee rates set at startup are not
        // recomputed.
        OkHttpUtil.postJson("http://service.commerce.example/Index.asmx/GetEntityUser",
                DesUtil.encrypt(gson.toJson(new GetEntityUser(SharedPreferencesUtil.getUserId(this), "整"))),
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String method, String result) {
                        //获取用户信息
                        String dataResult = DesUtil.decrypt(result);
                        infoEntity = new Gson().fromJson(dataResult, UserInfoEntity.class).getData();
                        LogUtil.logInfo("个人信息: " + dataResult);
                        if (mFragment != null) {
                            // The tracked balance depends on type: the daily limit for reinvest,
                            // the withdraw total for exchange. mWallet and the fragment display
                            // are updated together.
                            if (type.equals("1")) {
                                //复投
                                mWallet = Double.valueOf(infoEntity.getDailyLimit());
                                mFragment.setAccountMoney(df.format(Double.valueOf(infoEntity.getDailyLimit())));

                            } else if (type.equals("2")) {
                                //兑换名额
                                mWallet = Double.valueOf(infoEntity.getWithdrawTotal());
                                mFragment.setAccountMoney(df.format(Double.valueOf(infoEntity.getWithdrawTotal())));
                            }

                        }
                        // Persists the refreshed user data in encrypted form.
                        SharedPreferencesUtil.saveUserInfo(OptimumFragmentActivity.this, DesUtil.encrypt(dataResult, "YOUR_DES_KEY"));
                    }

                    @Override
                    public void onFailure(String method, String errorMsg) {

                    }
                });

    }
}
