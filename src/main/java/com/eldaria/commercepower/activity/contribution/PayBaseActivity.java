/*
 * Offers three actions behind a real-name check: btn1 and btn3 each open a payment screen, and
 * btn2 claims 100 contribution value from the server. init reads the cached user profile, wires
 * the buttons and calls do100CBStatePost, whose reply decides whether btn2 is enabled.
 * get100Contribution disables btn2 once the claim succeeds. Both requests send only the encrypted
 * user id, and btn2's state is mirrored in submitBtnState.
 */
package com.eldaria.commercepower.activity.contribution;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.NickNameActivity;
import com.eldaria.commercepower.activity.contribution.bean.PHPOkEntity;
import com.eldaria.commercepower.activity.integral.Pay99Activity;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.ToastUtil;
import com.eldaria.commercepower.util.UIManager;

/**
 * 缴费相关页
 */
public class PayBaseActivity extends BaseActivity implements OkHttpUtil.OnDataListener {
    /**
     * Shared by both requests to build bodies and parse replies.
     */
    Gson gson = new GsonBuilder().create();
    /**
     * Set false whenever btn2 is disabled and true when it is enabled, so it tracks whether a
     * claim may be submitted.
     */
    boolean submitBtnState;

    @Override
    protected int getViewResId() {
        return R.layout.activity_pay_base;
    }

    @Bind(R.id.btn1)
    Button btn1;
    @Bind(R.id.btn2)
    Button btn2;
    @Bind(R.id.btn3)
    Button btn3;

    /**
     * Profile read from local storage in init; every click handler and request depends on it.
     */
    UserInfoEntity.DataEntity infoEntity;
    private LoadingDialog loadingDialog;

    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(PayBaseActivity.this);
        ActionBarUtil.initActionBar(getSupportActionBar(), "新人礼", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayBaseActivity.this.onBackPressed();
            }
        });

        // All three handlers share one rule: with no real name the user is sent to
        // NickNameActivity (extra type 1, request code 12291) and this screen finishes; otherwise
        // the button's own action runs.
        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(infoEntity.getRealName())) {
                    ToastUtil.initNormalToast(PayBaseActivity.this, "请先完成实名认证");
                    Intent intent = new Intent(PayBaseActivity.this, NickNameActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 12291);
                    finish();
                } else {
                    UIManager.turnToAct(PayBaseActivity.this,
                            Pay99Activity.class
                    );
                }
            }
        });
        // btn2 starts the claim request directly instead of opening another screen.
        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(infoEntity.getRealName())) {
                    ToastUtil.initNormalToast(PayBaseActivity.this, "请先完成实名认证");
                    Intent intent = new Intent(PayBaseActivity.this, NickNameActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 12291);
                    finish();
                } else {
                    get100Contribution();
                }
            }
        });
        btn3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(infoEntity.getRealName())) {
                    ToastUtil.initNormalToast(PayBaseActivity.this, "请先完成实名认证");
                    Intent intent = new Intent(PayBaseActivity.this, NickNameActivity.class);
                    intent.putExtra("type", 1);
                    startActivityForResult(intent, 12291);
                    finish();
                } else {
                    UIManager.turnToAct(PayBaseActivity.this,
                            PayCB500Activity.class
                    );
                }
            }

        });

        // Null or empty names are normalised to an empty string before PostLoginData is built.
        String mNickName = TextUtils.isEmpty(infoEntity.getNickName()) ? "" : infoEntity.getNickName();
        String mRealName = TextUtils.isEmpty(infoEntity.getRealName()) ? "" : infoEntity.getRealName();//可以为空:""
        Gson gson = new GsonBuilder().create();
        gson.toJson(new PostLoginData(infoEntity.getUserId(), infoEntity.getMobile(), mNickName, mRealName));
        // Fetches the claim status as soon as the screen opens so btn2 starts in the right state.
        do100CBStatePost();

    }

    /**
     * Shows a blocking dialog, then asks the server whether the 100 contribution value was already
     * given; both callbacks close the dialog.
     */
    private void do100CBStatePost() {
        loadingDialog = LoadingDialog.newInstance("请求中");
        loadingDialog.show(getFragmentManager(), "loading");
        OkHttpUtil.postJson(
                "http://api.example/api/contribution_value/isGive",
                DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))),
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String tag, String result) {
                        dismissLoading();
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                String jsonStr = DesUtil.decrypt(result);
                                PHPOkEntity okEntity = gson.fromJson(jsonStr, PHPOkEntity.class);
                                // Code 200 here means the value was already claimed, so btn2 is
                                // greyed out and disabled; any other code leaves it enabled for
                                // claiming.
                                if ("200".equals(okEntity.getCode())) {
                                    submitBtnState = false;
                                    btn2.setText("您已领取100贡献值");
                                    btn2.setEnabled(false);
                                    btn2.setBackgroundResource(R.drawable.shape_solid_theme_gray6);

                                } else {
                                    submitBtnState = true;
                                    btn2.setText("领取100贡献值");
                                    btn2.setEnabled(true);
                                    btn2.setBackgroundResource(R.drawable.shape_solid_theme6);
                                }
                            } catch (Exception e) {
                                // A reply that cannot be decrypted or parsed disables btn2 with a
                                // failure label, the same as a network failure, so no claim can be
                                // sent without a known status.
                                submitBtnState = false;
                                btn2.setText("状态获取失败");
                                btn2.setEnabled(false);
                                btn2.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                            }

                        }

                    }

                    @Override
                    public void onFailure(String tag, String msg) {
                        // Besides the disabled failure state, the failure message is shown as a
                        // toast.
                        dismissLoading();
                        submitBtnState = false;
                        btn2.setText("状态获取失败");
                        btn2.setEnabled(false);
                        btn2.setBackgroundResource(R.drawable.shape_solid_theme_gray6);
                        ToastUtil.showToast(PayBaseActivity.this, msg);
                    }
                });
    }

    /**
     * Posts the claim without opening a new dialog; its callbacks still call dismissLoading, which
     * acts on the dialog left from do100CBStatePost.
     */
    private void get100Contribution() {
        OkHttpUtil.postJson(
                "http://api.example/api/contribution_value/giveContributionValue",
                DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))),
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String tag, String result) {
                        dismissLoading();
                        if (!TextUtils.isEmpty(result)) {
                            try {
                                String jsonStr = DesUtil.decrypt(result);
                                PHPOkEntity okEntity = gson.fromJson(jsonStr, PHPOkEntity.class);
                                // On success the server's message is shown and btn2 is disabled,
                                // matching the already-claimed state from do100CBStatePost, so a
                                // second claim cannot be started from this screen.
                                if ("200".equals(okEntity.getCode())) {
                                    ToastUtil.showToast(PayBaseActivity.this, okEntity.getMessage());
                                    submitBtnState = false;
                                    btn2.setText("您已领取100贡献值");
                                    btn2.setEnabled(false);
                                    btn2.setBackgroundResource(R.drawable.shape_solid_theme_gray6);

                                } else {
                                    // A refused claim only shows the server's message; btn2 stays
                                    // enabled so the user can try again.
                                    ToastUtil.showToast(PayBaseActivity.this, okEntity.getMessage());
                                }
                            } catch (Exception e) {
                                ToastUtil.showToast(PayBaseActivity.this, "状态获取失败");
                            }

                        }

                    }

                    // A network failure closes the dialog without any message or button change.
                    @Override
                    public void onFailure(String tag, String msg) {
                        dismissLoading();
                    }
                });
    }

    private void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Gson field names give the JSON keys user_id, mobile, username and real_name.
     */
    class PostLoginData {
        String user_id;
        String mobile;
        String username;
        String real_name;

        public PostLoginData(String user_id, String mobile, String username, String real_name) {
            this.user_id = user_id;
            this.mobile = mobile;
            this.username = username;
            this.real_name = real_name;
        }
    }

    /**
     * Body of both contribution requests: only user_id is sent.
     */
    class PostData {
        String user_id;

        public PostData(String user_id) {
            this.user_id = user_id;
        }
    }

    /**
     * Interface callbacks left empty; every request here passes its own anonymous listener.
     */
    @Override
    public void onResponse(String tag, String result) {

    }

    @Override
    public void onFailure(String tag, String msg) {
    }

}
