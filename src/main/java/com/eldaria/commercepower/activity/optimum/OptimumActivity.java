/*
 * Lets a member view and change a rebate-speed setting for one of two account variants, chosen by
 * the "type" intent extra. init reads the intent and the stored user, wires the radio group and
 * the input box, then sends three encrypted JSON requests. Their callbacks fill shared fields: the
 * limit, the saved selection (mSelectType, mDoubleThrow, mZid) and the remaining edit count
 * mEditNum. Typing in etRebate schedules a delayed message on mHandler, which recomputes the
 * promotion-rate label. Pressing pay sends InsertMember_SetValue with the shared fields, and on
 * success setPayView shows a dialog that counts down and closes the activity.
 */
package com.eldaria.commercepower.activity.optimum;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.DigitsKeyListener;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.model.OkDoubleEntity;
import com.eldaria.commercepower.model.OkEntity2;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.AutoSplitTextView;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.ToastUtil;

import java.text.DecimalFormat;

/**
 * Also serves as the TextWatcher for etRebate; only afterTextChanged does any work.
 */
public class OptimumActivity extends BaseActivity implements TextWatcher {
    @Bind(R.id.rb_opt01)
    RadioButton rbOpt01;
    @Bind(R.id.rg_Payment)
    RadioGroup rgPayment;
    @Bind(R.id.et_Rebate)
    EditText etRebate;
    @Bind(R.id.tv_value_info)
    TextView tvValueInfo;
    @Bind(R.id.ll2)
    LinearLayout ll2;

    @Bind(R.id.at_info)
    AutoSplitTextView atInfo;
    @Bind(R.id.btn_pay)
    Button btnPay;
    @Bind(R.id.rb_opt02)
    RadioButton rbOpt02;
    @Bind(R.id.tv_close)
    TextView tvClose;
    @Bind(R.id.rl_opt_dialog)
    RelativeLayout rlOptDialog;
    @Bind(R.id.iv_opt)
    ImageView ivOpt;

    /**
     * Saved setting from GetMember_SetValue: the selection "1" or "2", the entered value, and an
     * id that is sent back unchanged by InsertMember_SetValue. User actions overwrite mSelectType
     * and mDoubleThrow before a submit.
     */
    String mSelectType, mDoubleThrow, mZid;
    int mW5, mW10;
    /**
     * Account variant from the intent, 1 or 2. It picks the digit range, the labels and the offset
     * in the rate label, and it is sent as IsType. Any other value (-1 when the extra is absent)
     * keeps the defaults and leaves the labels unset.
     */
    int type;
    String title;
    UserInfoEntity.DataEntity infoEntity;
    @Bind(R.id.tv_RebateInfo)
    TextView tvRebateInfo;

    /**
     * Mirrors the checked radio button and starts as rb_opt02. InsertMember_SetValue maps it to
     * SelectType "1" or "2".
     */
    private String payType = "rb_opt02";//购买方式

    String info01 = "1.复投金额可用于复投贡献值。扣除手续费后，100起投，100递增;";
    String info02 = "2.推广账户金额可兑换高级会员名额。扣除手续费后，初、中、高级会员：500/1个，营销中心：200/1个;";
    /**
     * Ends mid-sentence because the Get_SetValueCount callback appends the yearly count and the
     * remaining count before showing it.
     */
    String info03 = "3.每自然年内可修改";
    @Bind(R.id.tvFDInfo03)
    TextView tvFDInfo03;
    @Bind(R.id.tv_info01)
    TextView tvInfo01;
    @Bind(R.id.tv_info02)
    TextView tvInfo02;
    @Bind(R.id.tv_info03)
    TextView tvInfo03;
    /**
     * Serializes the Post* classes, using their field names as JSON keys, and parses the decrypted
     * replies.
     */
    Gson gson = new GsonBuilder().create();
    String etValue;

    /**
     * Seconds shown in the closing countdown; each setPayView call resets it to 3.
     */
    private int timeNum = 3;
    private Handler timeHandler = new Handler();
    /**
     * Countdown step currently scheduled, kept so that a later setPayView call can cancel it.
     */
    Runnable candyRunnable;
    /**
     * Edits left this year: num2 minus num1 from Get_SetValueCount. It stays 0 until that reply
     * arrives, so pay is refused until then.
     */
    private int mEditNum;
    /**
     * For example, 2.0 formats as "2" and 2.50 as "2.5".
     */
    DecimalFormat df = new DecimalFormat("0.##");//最多保留两位小数，省略末尾的0

    @Override
    protected void init() {
        // Must run first, because the type and title read here decide the labels, mMaxRate and the
        // IsType sent below.
        getIntentData();
        infoEntity = PhoneUtil.getUserInfo(this);
        ActionBarUtil.initActionBar(getSupportActionBar(), title, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Keeps payType in step with the radio group. The setChecked calls in the server callback
        // and in afterTextChanged also pass through this listener.
        rgPayment.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_opt01:
                        payType = "rb_opt01";// 复投金额完成复投
                        break;
                    case R.id.rb_opt02:
                        payType = "rb_opt02";//预留复投金额作为下次复投本金
                        break;
                }
            }
        });
        etRebate.addTextChangedListener(this);
        // Only the digit characters 0-3 or 0-6 can be typed. mMaxRate is set to the highest digit,
        // so mMaxRate minus a one-digit entry is never negative.
        if (type == 1) {
            etRebate.setKeyListener(DigitsKeyListener.getInstance("0123"));
            tvValueInfo.setText("请输入0-3任意数值");
            mMaxRate = 3;
            rbOpt01.setText("贡献返速0.01%");
            rbOpt02.setText("1、贡献返速0.01%");
            tvFDInfo03.setText("2、奋斗返速0.04%");
        } else if (type == 2) {
            etRebate.setKeyListener(DigitsKeyListener.getInstance("0123456"));
            tvValueInfo.setText("请输入0-6任意数值");
            mMaxRate = 6;
            rbOpt01.setText("贡献返速0.02%");
            rbOpt02.setText("1、贡献返速0.02%");
            tvFDInfo03.setText("2、奋斗返速0.08%");
        }

        //最低复投限额：
        OkHttpUtil.postJson("http://service.example/Index.asmx/GetContribution_LimitMoney", DesUtil.encrypt(gson.toJson(new PostData(infoEntity.getUserId()))),
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String whatApi, String result) {
                        // An empty reply leaves mLimit at 0. A parse failure is caught and
                        // ignored, leaving mLimit unchanged.
                        if (!TextUtils.isEmpty(result)) {
                            String decrypt = (DesUtil.decrypt(result));
                            Log.e("loge", "最低限额" + decrypt);
                            try {
                                OkDoubleEntity okEntity1 = gson.fromJson(decrypt, OkDoubleEntity.class);
                                // Only a "200" code carries usable Data; any other code shows the
                                // server's message instead.
                                if ("200".equals(okEntity1.getCode())) {
                                    mLimit = okEntity1.Data;
                                } else {
                                    ToastUtil.initToast(OptimumActivity.this, okEntity1.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(String whatApi, String error) {
                        ToastUtil.showToast(OptimumActivity.this, error);
                    }
                });

        //打开界面加载已存在设置详情
        String strD = gson.toJson(new PostDataByType(infoEntity.getUserId(), "" + type));
        OkHttpUtil.postJson("http://service.example/Index.asmx/GetMember_SetValue", DesUtil.encrypt(strD),
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String whatApi, String result) {
                        if (!TextUtils.isEmpty(result)) {
                            String decrypt = (DesUtil.decrypt(result));
                            try {
                                OkEntity2 okEntity2 = gson.fromJson(decrypt, OkEntity2.class);
                                if ("200".equals(okEntity2.getCode())) {
                                    // Data is read as three '|'-separated parts,
                                    // selection|value|id, for example "1|2|7". Fewer parts throw
                                    // inside the try and leave the screen as it was.
                                    String[] split = okEntity2.Data.split("\\|");
                                    mSelectType = split[0];
                                    mDoubleThrow = split[1];
                                    mZid = split[2];
                                    // Any selection other than "1" checks rbOpt02. The check fires
                                    // the group listener, so payType follows it.
                                    if ("1".equals(mSelectType)) {
                                        rbOpt01.setChecked(true);
                                    } else {
                                        rbOpt02.setChecked(true);
                                    }

                                    // Rate label example: type 1 with a saved value of 2 gives
                                    // 3-2=1, shown as 0.0(1+1)% = 0.02%. Type 2 with a saved value
                                    // of 1 gives 6-1=5, shown as 0.0(5+2)% = 0.07%. mHandler uses
                                    // the same formula.
                                    int throwValue = mMaxRate - Integer.valueOf(mDoubleThrow);
                                    if (type == 1) {
                                        tvRebateInfo.setText("推广返速0.0" + (throwValue + 1) + "%");
                                    } else if (type == 2) {
                                        tvRebateInfo.setText("推广返速0.0" + (throwValue + 2) + "%");
                                    }
                                    // The saved value, formatted by df, becomes the hint. An empty
                                    // box later falls back to it, both in afterTextChanged and on
                                    // pay.
                                    etRebate.setHint(df.format(Double.valueOf(mDoubleThrow)));
                                } else {
                                    ToastUtil.initToast(OptimumActivity.this, okEntity2.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(String whatApi, String error) {
                        ToastUtil.showToast(OptimumActivity.this, error);
                    }
                });

        //加载用户次数设置已修改次数
        OkHttpUtil.postJson("http://service.example/Index.asmx/Get_SetValueCount", DesUtil.encrypt(strD),
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String whatApi, String result) {
                        if (!TextUtils.isEmpty(result)) {
                            String decrypt = (DesUtil.decrypt(result));
                            try {
                                OkEntity2 okEntity2 = gson.fromJson(decrypt, OkEntity2.class);
                                if ("200".equals(okEntity2.getCode())) {
                                    String[] split = okEntity2.Data.split("\\|");
                                    // Needs the used count and the yearly allowance; for example
                                    // "2|5" gives mEditNum 3. Shorter Data leaves the info labels
                                    // blank and mEditNum at 0.
                                    if (split.length >= 2) {
                                        int num1 = Integer.valueOf(split[0]);//修改次数
                                        int num2 = Integer.valueOf(split[1]);//年度修改次数
                                        mEditNum = num2 - num1;
                                        tvInfo01.setText(Html.fromHtml(info01));
                                        tvInfo02.setText(Html.fromHtml(info02));
                                        // Html.fromHtml renders the font tag, so the remaining
                                        // count appears in colour.
                                        tvInfo03.setText(Html.fromHtml(info03 + num2 + "次。您剩余次数为<font color=#C82027>" + mEditNum + "</font>次;"));
                                    }
                                } else {
                                    ToastUtil.initToast(OptimumActivity.this, okEntity2.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(String whatApi, String error) {
                        ToastUtil.showToast(OptimumActivity.this, error);
                    }
                });

        btnPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses submission while no edits remain, which includes the time before the
                // count reply arrives.
                if (mEditNum <= 0) {
                    ToastUtil.initToast(OptimumActivity.this, "您剩余修改次数为0");
                }else{
                    etValue = etRebate.getText().toString();
                    if (TextUtils.isEmpty(etValue)) {
                        // An empty box means the saved value is kept, taken from the hint.
                        etValue = etRebate.getHint().toString();
                    }
                    // mDoubleThrow is overwritten before the request so that it carries the new
                    // value.
                    mDoubleThrow = etValue;
                    InsertMember_SetValue();
                }
            }
        });
    }

    /**
     * Highest allowed entry, set to 3 or 6 in init and used by both rate-label calculations.
     */
    int mMaxRate = 3;

    /**
     * Minimum amount from GetContribution_LimitMoney; it stays 0 until that reply arrives.
     */
    double mLimit;

    /**
     * 提交复投返速设置
     */
    private void InsertMember_SetValue() {
        // payType reflects the radio group, so the button checked last wins over the selection the
        // server saved.
        if (payType.equals("rb_opt01")) {
            // 复投金额完成复投
            mSelectType = "1";
        } else if (payType.equals("rb_opt02")) {
            //预留复投金额作为下次复投本金
            mSelectType = "2";
        }
        // When neither the box nor the hint supplied text, nothing is sent.
        if (TextUtils.isEmpty(mDoubleThrow)) {
            ToastUtil.initToast(this, "复投返速数值有误");
            return;
        }


        // The body is the encrypted JSON of PostDataByInsertValue. mZid passes back the id from
        // GetMember_SetValue and is null if that reply never came.
        OkHttpUtil.postJson("http://service.example/Index.asmx/InsertMember_SetValue", DesUtil.encrypt(gson.toJson(new PostDataByInsertValue(infoEntity.getUserId(),
                        mSelectType, type + "", mDoubleThrow, mZid))),
                new OkHttpUtil.OnDataListener() {
                    @Override
                    public void onResponse(String whatApi, String result) {
                        if (!TextUtils.isEmpty(result)) {
                            String decrypt = (DesUtil.decrypt(result));
                            try {
                                OkEntity2 okEntity2 = gson.fromJson(decrypt, OkEntity2.class);
                                if ("200".equals(okEntity2.getCode())) {
                                    ToastUtil.initToast(OptimumActivity.this, okEntity2.getMessage());
                                    // Only a "200" reply opens the closing dialog; other replies
                                    // just show the message.
                                    setPayView(true);
                                } else {
                                    ToastUtil.initToast(OptimumActivity.this, okEntity2.getMessage());
                                }
                            } catch (Exception e) {
                            }
                        }
                    }

                    @Override
                    public void onFailure(String whatApi, String error) {
                        ToastUtil.showToast(OptimumActivity.this, error);
                    }
                });
    }

    /**
     * Shows the result overlay, disables further submits and option changes, and closes the
     * activity once the countdown ends.
     */
    private void setPayView(boolean isSuccess) {
        timeNum = 3;
        rlOptDialog.setVisibility(View.VISIBLE);
        btnPay.setEnabled(false);
        rbOpt01.setEnabled(false);
        rbOpt02.setEnabled(false);

        if (payType.equals("rb_opt01")) {
            ivOpt.setImageResource(R.drawable.opt01_dialog);
        } else if (payType.equals("rb_opt02")) {
            ivOpt.setImageResource(R.drawable.opt02_dialog);
        }
        if (isSuccess) {
            tvClose.setText("关闭(3S)");
        } else {
            tvClose.setText("关闭(3S)");
        }
        // Cancels a countdown still pending from an earlier call, so two chains never decrement
        // timeNum together.
        if (timeHandler != null && candyRunnable != null) {
            timeHandler.removeCallbacks(candyRunnable);
        }

        // Countdown trace: it shows 3, reschedules itself after 1 s and drops to 2, then shows 2,
        // 1 and 0. At 0 it finishes, so the dialog closes about 3 s after it opens. Checking
        // tvClose for null stops the chain once unbind has cleared the views.
        timeHandler.post(new Runnable() {
            @Override
            public void run() {
                if (null != tvClose) {
                    tvClose.setText("关闭(" + timeNum + "S)");
                    if (timeNum > 0) {
                        // Stores the posted runnable so that a later call can remove it.
                        candyRunnable = this;
                        timeHandler.postDelayed(candyRunnable, 1000);
                        timeNum--;
                    } else {
                        finish();
                    }
                }
            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Each edit posts its own message after 500 ms and earlier messages are not removed. The
        // label therefore updates once per edit, and the last edit's value shows last.
        Message msg = new Message();
        msg.what = 2;
        String trim = etRebate.getText().toString().trim();
        if (TextUtils.isEmpty(trim)) {
            // An empty box falls back to the hint, which holds the saved value, so clearing the
            // box restores the saved value's label.
            msg.obj = etRebate.getHint().toString();
        } else {
            msg.obj = trim;
            // Typing a value forces the reserve option; the check also updates payType through the
            // group listener.
            rbOpt02.setChecked(true);
            mSelectType = "2";
        }
        mHandler.sendMessageDelayed(msg, 500);
    }

    /**
     * Created with the activity, so it handles messages on that thread's looper and updates the
     * labels there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                String minValue = (String) msg.obj;
                if (!TextUtils.isEmpty(minValue)) {
                    // Same formula as the saved-value callback; for example, type 1 with entry 0
                    // gives 3+1, shown as 0.04%.
                    int throwValue = mMaxRate - Integer.valueOf(minValue);
                    if (type == 1) {
                        tvRebateInfo.setText("推广返速0.0" + (throwValue + 1) + "%");
                    } else if (type == 2) {
                        tvRebateInfo.setText("推广返速0.0" + (throwValue + 2) + "%");
                    }
                }
            }
        }
    };


    /**
     * Reads title and type. A null intent leaves title null and type 0, so neither type branch in
     * init runs.
     */
    private void getIntentData() {
        Intent intent = getIntent();
        if (null == intent) {
            showToast("no data");
            return;
        }
        title = intent.getStringExtra("title");
        type = intent.getIntExtra("type", -1);
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_optimum;
    }


    /**
     * Request body for the limit query; Gson sends the field name UserId as the JSON key.
     */
    class PostData {
        String UserId;

        public PostData(String userId) {
            UserId = userId;
        }
    }

    /**
     * Request body shared by the saved-value and edit-count queries; IsType carries type as a
     * string.
     */
    class PostDataByType {
        String UserId;
        String IsType;

        public PostDataByType(String userId, String isType) {
            UserId = userId;
            IsType = isType;
        }
    }

    /**
     * Request body for saving. The keys are the field names exactly as spelled, including the
     * lower-case zId.
     */
    class PostDataByInsertValue {
        String UserId;//	会员编号

        String SelectType;//	选择类型

        String IsType;//	类型

        String DoubleThrow;//	个人复投返速

        String zId;//	最小值编号

        public PostDataByInsertValue(String userId, String selectType, String isType, String doubleThrow, String zId) {
            UserId = userId;
            SelectType = selectType;
            IsType = isType;
            DoubleThrow = doubleThrow;
            this.zId = zId;
        }
    }
}
