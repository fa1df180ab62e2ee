/*
 * Shows the signed-in user's agent record: the record is requested when the screen initialises,
 * then the reply fills the views and shows or hides panels by application status and account type.
 * init posts the user id as DesUtil-encrypted JSON and shows a loading dialog. onResponse decrypts
 * the reply and picks its branch by request url, so the same listener also handles the reply to
 * the cancel request sent from the confirm dialog. titleValue and overallCost are filled by that
 * reply and read later by the bill-list click listeners, so those screens only get a value after a
 * successful load of an approved record.
 */
package com.eldaria.commercepower.activity.offManager;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.H5Activity;
import com.eldaria.commercepower.activity.OfflinePaymentActivity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.ConfirmDialog2;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.OkEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.model.offmanager.IsUpLodImgInfo;
import com.eldaria.commercepower.model.offmanager.MyEntity;
import com.eldaria.commercepower.model.offmanager.OffDetailsEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.AutoSplitTextView;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;

import java.text.DecimalFormat;

/**
 * 描    述：代理商-代理商明细Activity
 */
public class OffManagerDetailsActivity extends BaseActivity implements OkHttpUtil.OnDataListener {

    /**
     * Supplies the layout resource for this screen; the generated binder requires every id bound
     * below to exist in that layout.
     */
    @Override
    protected int getViewResId() {
        return R.layout.activity_off_manager_pay;
    }

    /**
     * These view fields are assigned directly by the generated binder, so they must not be
     * private; they stay null until ButterKnife.bind has run.
     */
    @Bind(R.id.ll_apply)
    LinearLayout llApply;
    @Bind(R.id.ll_mobile)
    LinearLayout llMobile;
    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_mobile)
    TextView tvMobile;
    @Bind(R.id.tv_level)
    TextView tvLevel;
    @Bind(R.id.tv_address)
    TextView tvAddress;
    @Bind(R.id.tv_all_money)
    TextView tvAllMoney;
    /**
     * Both of these are RelativeLayouts despite the ll prefix. llStartMoney is shown while the
     * application is pending, refused or cancelled, and llStartMoney2 is shown only once it is
     * approved.
     */
    @Bind(R.id.ll_start_money2)
    RelativeLayout llStartMoney2;
    @Bind(R.id.tv_start_money)
    TextView tvStartMoney;
    @Bind(R.id.ll_start_money)
    RelativeLayout llStartMoney;
    @Bind(R.id.tv_state)
    TextView tvState;
    @Bind(R.id.tv_income)
    TextView tvIncome;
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
    /**
     * Shown only while the application is pending.
     */
    @Bind(R.id.at_info)
    AutoSplitTextView atInfo;
    @Bind(R.id.iv_protocol)
    ImageView ivProtocol;
    @Bind(R.id.ll_protocol)
    LinearLayout llProtocol;
    @Bind(R.id.tv_protocol)
    TextView tvProtocol;
    @Bind(R.id.ll_warning)
    LinearLayout llWarning;

    @Bind(R.id.ll_off_set)
    LinearLayout llOffSet;
    @Bind(R.id.goto_off_payment)
    TextView gotoOffPayment;
    @Bind(R.id.btn)
    Button btn;
    @Bind(R.id.ll1)
    LinearLayout ll1;
    @Bind(R.id.tv_title_name)
    TextView tv_title_name;
    /**
     * Shows the paid amount against the agency cost. Both values are multiplied by 100 before the
     * int cast so that two decimal places survive.
     */
    @Bind(R.id.mProgressBar)
    ProgressBar mProgressBar;
    @Bind(R.id.tv_income_bill)
    TextView tv_income_bill;
    @Bind(R.id.tv_share)
    TextView tvShare;
    @Bind(R.id.rl_share)
    RelativeLayout rlShare;
    @Bind(R.id.tv_setting)
    TextView tvSetting;
    @Bind(R.id.tv_money)
    TextView tvMoney;
    @Bind(R.id.tv_money_bill)
    TextView tv_money_bill;
    @Bind(R.id.rl_money)
    RelativeLayout rlMoney;
    @Bind(R.id.v_money)
    View vMoney;
    @Bind(R.id.v_tc_money)
    View vTcMoney;
    @Bind(R.id.tv_tc_money)
    TextView tvTcMoney;
    @Bind(R.id.tv_tc_money_bill)
    TextView tvTcMoneyBill;
    @Bind(R.id.rl_tc_money)
    RelativeLayout rlTcMoney;
    @Bind(R.id.ll_share_config)
    LinearLayout llShareConfig;
    /**
     * Replaced by a new dialog each time a request starts, so dismissLoading only ever closes the
     * most recent one.
     */
    private LoadingDialog loadingDialog;//加载对话框

    /**
     * Sets up the action bar and sends the details request first. It then hides the optional
     * panels, leaving the reply handler to decide their final visibility, and wires the click
     * listeners.
     */
    @Override
    protected void init() {
        // The left action opens the back behaviour; the right icon opens an H5Activity page titled
        // as the agent explanation.
        ActionBarUtil.initActionBarWithIcon(getSupportActionBar(), "代理商管理", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, R.mipmap.off_msg_icon, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(OffManagerDetailsActivity.this, H5Activity.class);
                i.putExtra("url", "http://www.shop-portal.example/News/Detail/a2a87c71-087e-41d4-965b-10efd54b7b5d");
                i.putExtra("title", "代理商说明");
                startActivity(i);
            }
        });
        // Kept in a field because the share-config click listener reads its user id again on every
        // click.
        infoEntity = PhoneUtil.getUserInfo(OffManagerDetailsActivity.this);
        // PostData serialises to a JSON object with a single UserId key, and that JSON is
        // encrypted before it is posted.
        String str = gson.toJson(new PostData(infoEntity.getUserId()));
        //开始加载
        loadingDialog = LoadingDialog.newInstance("查询中");
        loadingDialog.show(getFragmentManager(), "loading");
        // This activity is the listener, so the reply lands in onResponse, which recognises it by
        // comparing the url.
        OkHttpUtil.postJson("http://service.shop-portal.example/Index.asmx/GetAgentView", DesUtil.encrypt(str), this);

        // Default state before any reply arrives: only the settings label is forced visible. A
        // reply with an unknown status keeps these defaults.
        llOffSet.setVisibility(View.GONE);
        rlIncome.setVisibility(View.GONE);
        llApply.setVisibility(View.GONE);
        btn.setVisibility(View.GONE);
        rlShare.setVisibility(View.GONE);
        tvSetting.setVisibility(View.VISIBLE);
        llShareConfig.setVisibility(View.GONE);

        // Asks the server whether images were already uploaded. Code 200 opens ImgBillActivity and
        // any other code opens OffManagerImgActivity. This request has its own listener, so its
        // reply never passes through onResponse, and nothing happens when it fails.
        llShareConfig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OkHttpUtil.postJson("http://service.shop-portal.example/Index.asmx/IsUpLodImg", DesUtil.encrypt(gson.toJson(new IsUpLodImgInfo(infoEntity.getUserId()))), new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String url, String str) {
                        String decrypt = DesUtil.decrypt(str);
                        Gson gson = new Gson();
                        OkEntity okEntity = gson.fromJson(decrypt, OkEntity.class);
                        if (okEntity.getCode().equals("200")) {
                            //有上传记录
                            UIManager.turnToAct(OffManagerDetailsActivity.this, ImgBillActivity.class);
                        } else {
                            //没有上传记录
                            UIManager.turnToAct(OffManagerDetailsActivity.this, OffManagerImgActivity.class);
                        }

                    }

                    @Override
                    public void onFailure(String url, String error) {

                    }
                });

            }
        });

        // All three bill links open OffManagerBillActivity and differ only by titles and type: 0
        // for income, 1 for payments, 2 for the overall management fee. The payment and fee links
        // also pass the total shown on this screen.
        tv_income_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "收益明细");
                bundle.putString("titleUpName", "代理总收益");
                bundle.putInt("type", 0);
                UIManager.turnToAct(OffManagerDetailsActivity.this, OffManagerBillActivity.class, bundle);
            }
        });

        tv_money_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "缴费明细");
                bundle.putString("titleUpName", "代理总缴费");
                bundle.putInt("type", 1);
                // titleValue is set only for an approved record, so before that this extra is put
                // as null.
                bundle.putString("titleValue", titleValue);
                UIManager.turnToAct(OffManagerDetailsActivity.this, OffManagerBillActivity.class, bundle);
            }
        });

        tvTcMoneyBill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("title", "统筹管理费明细");
                bundle.putString("titleUpName", "统筹管理费");
                bundle.putInt("type", 2);
                // overallCost is set only when an approved record has Account_Type 1; otherwise
                // this extra is null.
                bundle.putString("titleValue", overallCost);
                UIManager.turnToAct(OffManagerDetailsActivity.this, OffManagerBillActivity.class, bundle);
            }
        });


        llApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the application screen to apply again, and finishes this one so going back
                // does not return to the refused or cancelled record.
                UIManager.turnToAct(OffManagerDetailsActivity.this, OffManagerActivity.class);
                OffManagerDetailsActivity.this.finish();
            }
        });
        gotoOffPayment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the offline payment screen and finishes this one, so coming back reloads
                // nothing stale.
                UIManager.turnToAct(OffManagerDetailsActivity.this, OfflinePaymentActivity.class);
                OffManagerDetailsActivity.this.finish();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The @Bind fields stay null until the bind call below fills them through the generated
        // binder.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }


    private Gson gson = new GsonBuilder().create();
    UserInfoEntity.DataEntity infoEntity;
    /**
     * Prints at most two decimals and drops trailing zeros: 1234.5 prints as 1234.5 and 100.0
     * prints as 100.
     */
    DecimalFormat df = new DecimalFormat(
            "#.##");
    DecimalFormat df2 = new DecimalFormat(
            "#");
    /**
     * Total paid, formatted the same way as its row, with 0 when it is not positive; it is handed
     * to the payment bill screen.
     */
    String titleValue;
    /**
     * Overall management fee formatted with df; it is handed to the fee bill screen.
     */
    String overallCost;

    /**
     * 关闭等待提示框
     */
    private void dismissLoading() {
        //停止加载
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Handles the replies to both requests that use this activity as listener. An empty body shows
     * a toast. Otherwise the loading dialog is closed, the body is decrypted and a branch is
     * chosen by url. An exception while parsing or filling the views is caught, closes the dialog
     * and only prints the stack trace, so the screen keeps its earlier state.
     */
    @Override
    public void onResponse(String url, String str) {
        try {
            if (!TextUtils.isEmpty(str)) {
                dismissLoading();
                String decrypt = DesUtil.decrypt(str);
                if ("http://service.shop-portal.example/Index.asmx/GetAgentView".equals(url)) {
                    //代理商信息
                    OffDetailsEntity offDetailsEntity = gson.fromJson(decrypt, OffDetailsEntity.class);
                    //根据返回的json串，处理结果
                    if ("200".equals(offDetailsEntity.getCode())) {
                        //成功更新
                        if (offDetailsEntity.Data != null) {
                            // Missing text falls back to placeholders: the name becomes two
                            // dashes, and the mobile and region become one.
                            String name = "";
                            if (TextUtils.isEmpty(offDetailsEntity.Data.RealName)) {
                                name = "--";
                            } else {
                                name = offDetailsEntity.Data.RealName;
                            }
                            String mobile = "";
                            if (TextUtils.isEmpty(offDetailsEntity.Data.Mobile)) {
                                mobile = "-";
                            } else {
                                mobile = offDetailsEntity.Data.Mobile;
                            }
                            String address = "";
                            if (TextUtils.isEmpty(offDetailsEntity.Data.RegionName)) {
                                address = "-";
                            } else {
                                address = offDetailsEntity.Data.RegionName;
                            }
                            // A negative AgencyCost or ActualMoney becomes the marker -1. For
                            // AgencyCost, that marker later shows the abnormal-data text instead
                            // of an amount. For example, AgencyCost -5 gives percent -1, and the
                            // progress bar is left untouched.
                            double percent = 0;
                            if (offDetailsEntity.Data.AgencyCost < 0) {
                                percent = -1;
                            } else {
                                percent = offDetailsEntity.Data.AgencyCost;
                            }
                            double payMoney = 0;
                            if (offDetailsEntity.Data.ActualMoney < 0) {
                                payMoney = -1;
                            } else {
                                payMoney = offDetailsEntity.Data.ActualMoney;
                            }
                            // Negative cumulative payment and income are clamped to 0 instead of
                            // being marked.
                            double payMoney2 = 0;
                            if (offDetailsEntity.Data.AccumulativeMoney < 0) {
                                payMoney2 = 0;
                            } else {
                                payMoney2 = offDetailsEntity.Data.AccumulativeMoney;
                            }
                            double payMoneyShouyi = 0;
                            if (offDetailsEntity.Data.CumulativeIncome < 0) {
                                payMoneyShouyi = 0;
                            } else {
                                payMoneyShouyi = offDetailsEntity.Data.CumulativeIncome;
                            }
                            // Joins name and mobile with two spaces; with both missing the title
                            // reads as the two placeholders side by side.
                            tv_title_name.setText(name + "  " + mobile);
                            tvStartMoney.setText(df.format(payMoney) + "元");
                            tvName.setText(name);
                            tvMobile.setText(mobile);
                            // An ApplicationType outside 1 to 3 leaves tvLevel with whatever text
                            // it already had.
                            if (offDetailsEntity.Data.ApplicationType == 1) {
                                tvLevel.setText("市级");
                            } else if (offDetailsEntity.Data.ApplicationType == 2) {
                                tvLevel.setText("县级");
                            } else if (offDetailsEntity.Data.ApplicationType == 3) {
                                tvLevel.setText("乡镇");
                            }

                            tvAddress.setText(address);
                            if (percent == -1) {
                                tvAllMoney.setText("数据异常");
                            } else {
                                tvAllMoney.setText(df.format(percent) + "元");
                                // Example: AgencyCost 5000 and AccumulativeMoney 1234.5 give a max
                                // of 500000 and progress of 123450, so roughly a quarter of the
                                // bar is filled.
                                mProgressBar.setMax((int) (percent * 100));
                                mProgressBar.setProgress((int) (payMoney2 * 100));
                            }

                            // Account_Type 1 shows the share-config entry and makes llOffSet open
                            // the amount settings. Type 0 shows the share percentage instead and
                            // removes that click handler. Any other value leaves these views as
                            // init set them.
                            if (offDetailsEntity.Data.Account_Type == 1) {
                                rlShare.setVisibility(View.GONE);
                                tvSetting.setVisibility(View.VISIBLE);
                                llShareConfig.setVisibility(View.VISIBLE);
                                //设置金额
                                llOffSet.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        UIManager.turnToAct(OffManagerDetailsActivity.this, OffManagerSetActivity.class);
                                    }
                                });
                            } else if (offDetailsEntity.Data.Account_Type == 0) {
                                rlShare.setVisibility(View.VISIBLE);
                                // Share is formatted with df, so 12.5 shows as 12.5%.
                                tvShare.setText(df.format(offDetailsEntity.Data.Share) + "%");
                                tvSetting.setVisibility(View.GONE);
                                llShareConfig.setVisibility(View.GONE);
                                llOffSet.setOnClickListener(null);
                            }
                            //申请中
                            if (offDetailsEntity.Data.EnabledMark == 0) {
                                llOffSet.setVisibility(View.GONE);
                                rlIncome.setVisibility(View.GONE);
                                vIncomeLine.setVisibility(View.GONE);
                                llApply.setVisibility(View.GONE);

                                llStartMoney.setVisibility(View.VISIBLE);
                                llStartMoney2.setVisibility(View.GONE);
                                llMobile.setVisibility(View.VISIBLE);
                                atInfo.setVisibility(View.VISIBLE);
                                llWarning.setVisibility(View.GONE);
                                // A pending application offers two actions: the payment link and
                                // btn, which cancels the application.
                                gotoOffPayment.setVisibility(View.VISIBLE);
                                btn.setVisibility(View.VISIBLE);

                                rlMoney.setVisibility(View.GONE);
                                vMoney.setVisibility(View.GONE);
                                vTcMoney.setVisibility(View.GONE);
                                rlTcMoney.setVisibility(View.GONE);
                                //通过
                            } else if (offDetailsEntity.Data.EnabledMark == 1) {
                                llOffSet.setVisibility(View.VISIBLE);
                                rlIncome.setVisibility(View.VISIBLE);//收益
                                vIncomeLine.setVisibility(View.GONE);
                                llApply.setVisibility(View.GONE);

                                llStartMoney.setVisibility(View.GONE);
                                llStartMoney2.setVisibility(View.VISIBLE);//金额
                                llMobile.setVisibility(View.VISIBLE);
                                atInfo.setVisibility(View.GONE);
                                llWarning.setVisibility(View.GONE);
                                gotoOffPayment.setVisibility(View.GONE);
                                btn.setVisibility(View.GONE);

                                rlMoney.setVisibility(View.VISIBLE);//缴费
                                vMoney.setVisibility(View.VISIBLE);
                                //缴费金额
                                tvMoney.setText(offDetailsEntity.Data.AccumulativeMoney <= 0 ? "0元" : df.format(offDetailsEntity.Data.AccumulativeMoney) + "元");
                                titleValue = offDetailsEntity.Data.AccumulativeMoney <= 0 ? "0" : df.format(offDetailsEntity.Data.AccumulativeMoney);
                                if (offDetailsEntity.Data.Account_Type == 1) {
                                    vTcMoney.setVisibility(View.VISIBLE);
                                    rlTcMoney.setVisibility(View.VISIBLE);
                                    //统筹费用
                                    tvTcMoney.setText((!(offDetailsEntity.Data.OverallCost <= 0) ? df.format(offDetailsEntity.Data.OverallCost) + "元" : "0元"));
                                    // Unlike the displayed text, this value is not clamped, so a
                                    // negative fee is passed on in its formatted form.
                                    overallCost = df.format(offDetailsEntity.Data.OverallCost);
                                } else if (offDetailsEntity.Data.Account_Type == 0) {
                                    // Re-shows the payment row already made visible above; the fee
                                    // row keeps its previous visibility.
                                    rlMoney.setVisibility(View.VISIBLE);
                                    vMoney.setVisibility(View.VISIBLE);
                                }

                            } else if (offDetailsEntity.Data.EnabledMark == 2) {//已拒绝
                                llOffSet.setVisibility(View.GONE);
                                rlIncome.setVisibility(View.GONE);
                                vIncomeLine.setVisibility(View.GONE);
                                // A refused record shows llApply so the user can apply again. The
                                // warning panel carries the message that another member confirmed
                                // this region first.
                                llApply.setVisibility(View.VISIBLE);//操作按钮

                                llStartMoney.setVisibility(View.VISIBLE);
                                llStartMoney2.setVisibility(View.GONE);
                                llMobile.setVisibility(View.GONE);
                                atInfo.setVisibility(View.GONE);
                                llWarning.setVisibility(View.VISIBLE);
                                gotoOffPayment.setVisibility(View.GONE);
                                btn.setVisibility(View.GONE);

                                rlMoney.setVisibility(View.GONE);
                                vMoney.setVisibility(View.GONE);
                                tvProtocol.setText("该区域已被其他会员抢先确认，请等待专人联系处理");

                                vTcMoney.setVisibility(View.GONE);
                                rlTcMoney.setVisibility(View.GONE);
                            } else if (offDetailsEntity.Data.EnabledMark == 3) {//已经取消代理
                                llOffSet.setVisibility(View.GONE);
                                rlIncome.setVisibility(View.GONE);
                                vIncomeLine.setVisibility(View.GONE);
                                // Cancelled agency uses the same layout as a refusal, differing
                                // only in the warning text.
                                llApply.setVisibility(View.VISIBLE);

                                llStartMoney.setVisibility(View.VISIBLE);
                                llStartMoney2.setVisibility(View.GONE);
                                llMobile.setVisibility(View.GONE);
                                atInfo.setVisibility(View.GONE);
                                llWarning.setVisibility(View.VISIBLE);
                                gotoOffPayment.setVisibility(View.GONE);
                                btn.setVisibility(View.GONE);

                                rlMoney.setVisibility(View.GONE);
                                vMoney.setVisibility(View.GONE);
                                tvProtocol.setText("已取消当前区域代理");

                                vTcMoney.setVisibility(View.GONE);
                                rlTcMoney.setVisibility(View.GONE);
                            }


                            // An Identitys value outside 0 to 2 leaves tvState unchanged.
                            if (offDetailsEntity.Data.Identitys == 0) {
                                tvState.setText("待付款代理");
                            } else if (offDetailsEntity.Data.Identitys == 1) {
                                tvState.setText("正式代理");
                            } else if (offDetailsEntity.Data.Identitys == 2) {
                                tvState.setText("全款代理");
                            }
                            // Income is written for every status, already clamped at 0 above.
                            tvIncome.setText(df.format(payMoneyShouyi) + "元");
                        } else {
                            // Code 200 with no Data only shows a toast and keeps the screen open.
                            // Any other code shows the server message and closes the screen.
                            ToastUtil.showToast(this, "数据异常");
                        }
                    } else {
                        ToastUtil.showToast(this, offDetailsEntity.getMessage());
                        finish();
                    }
                } else if ("http://service.shop-portal.example/Index.asmx/CancelApply".equals(url)) {//取消代理商
                    // Cancel reply: on success the screen shows the message and closes; on failure
                    // it shows the message and stays open.
                    MyEntity myEntity = gson.fromJson(decrypt, MyEntity.class);
                    if ("200".equals(myEntity.getCode())) {
                        ToastUtil.showToast(this, myEntity.getMessage());
                        finish();
                    } else {
                        ToastUtil.showToast(this, myEntity.getMessage());
                    }

                }
            } else {
                // An empty or null body shows a toast and closes the dialog, and the views are
                // left as they were.
                ToastUtil.showToast(this, "数据异常");
                dismissLoading();
            }
        } catch (Exception e) {
            // Closing the dialog here keeps a failed parse from leaving the loading dialog on
            // screen.
            dismissLoading();
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(String url, String error) {
        // Only closes the loading dialog; no message is shown and the views keep their current
        // state.
        dismissLoading();
    }

    /**
     * Reached through the generated binder's debounced listener. Switching on the id lets more ids
     * share this handler later.
     */
    @OnClick(R.id.btn)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn:
                showCancelApplyDialog("是否确认取消申请");
                break;
        }
    }

    /**
     * Only the confirm button sends the cancel request, with a fresh loading dialog and this
     * activity as listener, so its reply arrives in onResponse's cancel branch. The user id here
     * comes from SharedPreferencesUtil rather than infoEntity.
     */
    public void showCancelApplyDialog(String message) {
        final ConfirmDialog2 dialog = ConfirmDialog2.newInstance("取消申请", message, "确定");
        dialog.show(getFragmentManager(), "cancel");
        dialog.setOnBtnClickListener(new ConfirmDialog2.OnBtnClickListener() {
            @Override
            public void onBtnClick(View v) {
                //开始加载
                loadingDialog = LoadingDialog.newInstance("查询中");
                loadingDialog.show(getFragmentManager(), "loading");
                OkHttpUtil.postJson("http://service.shop-portal.example/Index.asmx/CancelApply", DesUtil.encrypt(gson.toJson(new PostData(SharedPreferencesUtil.getUserId(OffManagerDetailsActivity.this)))), OffManagerDetailsActivity.this);
            }
        });
    }

    /**
     * Request body for the details and cancel calls. Gson writes the field name UserId as the JSON
     * key, so renaming the field changes what the server receives.
     */
    class PostData {
        String UserId;

        public PostData(String userId) {
            UserId = userId;
        }
    }
}
