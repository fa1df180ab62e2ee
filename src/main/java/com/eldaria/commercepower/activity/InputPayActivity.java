/*
 * Second step of a transfer: shows the recipient, checks the amount against the sender's balance,
 * asks for the trade password and posts the transfer. For type 0 or 1, init has getData look the
 * recipient up by mobile; for type 2 the recipient comes from the Intent and a RadioGroup chooses
 * the account. setViewUI shows the recipient and caches the balance in mCardbalance, and onClick
 * checks the amount against it. Both network calls send DesUtil-encrypted JSON and decrypt the
 * reply, sharing loadingDialog.
 */
package com.eldaria.commercepower.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.EntityUserByMobile;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.Transfer;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

/**
 * 支付
 */
public class InputPayActivity extends BaseActivity {

    @Bind(R.id.sdv_img)
    SimpleDraweeView sdv_img;
    @Bind(R.id.tv_name)
    TextView tv_name;
    @Bind(R.id.tv_phone)
    TextView tv_phone;
    @Bind(R.id.rg_type)
    RadioGroup rg_type;
    @Bind(R.id.tv_type)
    TextView tv_type;
    @Bind(R.id.et_input)
    EditText et_input;

    String phone;
    /**
     * 0商权宝  1商权账户
     */
    int type;

    UserInfoEntity.DataEntity userInfoEntity;
    /**
     * This stays 0 until setViewUI sets it, for example while the lookup is pending or if parsing
     * fails, and every positive amount is refused until then.
     */
    double mCardbalance;


    @Override
    protected void init() {
        userInfoEntity = PhoneUtil.getUserInfo(this);
        phone = getIntent().getStringExtra("phone");
        type = getIntent().getIntExtra("type",0);
        ActionBarUtil.initActionBar(getSupportActionBar(),
                "转账",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InputPayActivity.this.onBackPressed();
                    }
                });
        // Types 0 and 1 show a fixed label and fetch the recipient from the server; the radio
        // group stays hidden because the account is already fixed.
        if(type == 0) {
            tv_type.setVisibility(View.VISIBLE);
            rg_type.setVisibility(View.GONE);
            tv_type.setText("商权宝转账");
            getData();
        }
        if(type == 1) {
            tv_type.setVisibility(View.VISIBLE);
            rg_type.setVisibility(View.GONE);
            tv_type.setText("商权转账");
            getData();
        }
        // Type 2 skips the lookup: the caller supplies the picture path, name and id, and the user
        // picks the account in rg_type.
        if(type == 2) {
            tv_type.setVisibility(View.GONE);
            rg_type.setVisibility(View.VISIBLE);
            headURL = getIntent().getStringExtra("headURL");
            userName = getIntent().getStringExtra("userName");
            id = getIntent().getStringExtra("id");
            setViewUI();
        }
    }

    /**
     * getData and the transfer in onClick share this field; dismissDialog closes whichever one was
     * shown last.
     */
    private LoadingDialog loadingDialog;

    /**
     * The request body is GetEntityUserByMobile serialized by Gson, which gives the JSON key
     * Mobile. The JSON is then passed through DesUtil.encrypt before posting.
     */
    public void getData(){
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(), "0");
        String json = new GsonBuilder().create().toJson(new GetEntityUserByMobile(phone));
        String newjson = DesUtil.encrypt(json);
        OkHttpUtil.postJson("http://api.example/Index.asmx/GetEntityUserByMobile", newjson, new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                dismissDialog();
                String json = DesUtil.decrypt(response);
                Log.e("loge", "查询对方: " + json);
                try {
                    EntityUserByMobile entityUserByMobile = new GsonBuilder().create().fromJson(json, EntityUserByMobile.class);
                    // Code "200" fills the recipient fields and draws them. Any other code is
                    // reported as a missing account and closes this screen, so
                    // InputObjectActivity, which gets no RESULT_OK, stays open for another number.
                    if (entityUserByMobile.getCode().equals("200")) {
                        headURL = entityUserByMobile.getData().getHeadIcon();
                        userName = entityUserByMobile.getData().getNickName();
                        id = entityUserByMobile.getData().getUserId();
                        setViewUI();
                    } else {
                        ToastUtil.showToast(InputPayActivity.this,"该账户不存在");
                        finish();
                    }
                } catch (Exception e) {
                    // A null or malformed reply ends here with only a stack trace; setViewUI is
                    // not called, so mCardbalance stays 0.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String url, String response) {
                // The toast and finish run on the UI thread, and a network failure is reported the
                // same way as an unknown account.
                InputPayActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToast(InputPayActivity.this,"该账户不存在");
                        finish();
                    }
                });
            }
        });
    }

    /**
     * Gson writes the field name as the JSON key, so renaming Mobile changes the request body.
     */
    class GetEntityUserByMobile {
        String Mobile;

        public GetEntityUserByMobile(String mobile) {
            Mobile = mobile;
        }
    }

    /**
     * These are set either from the lookup reply or, for type 2, from the Intent extras, always
     * before setViewUI runs.
     */
    String userName;
    String headURL;
    String id;

    private void setViewUI() {
        try {
            // headURL holds only a path, which is appended to a fixed image host before loading
            // into the drawee view.
            sdv_img.setImageURI(Uri.parse("http://img.example" + headURL));
            if (!TextUtils.isEmpty(userName) && !userName.equals("null")) {
                tv_name.setText(userName);
            } else {
                tv_name.setText("商权用户");
            }
            tv_phone.setText(phone);
            // Type 1 uses the rights balance and any other type (0 or 2) the card balance; for
            // type 2, onClick swaps in the rights balance if account 1 is chosen.
            String balance = type == 1 ? userInfoEntity.getRightsBalance() : userInfoEntity.getCardBalance();
            // An unparsable balance throws into the empty catch below and leaves mCardbalance at
            // its previous value.
            mCardbalance = !TextUtils.isEmpty(balance) ? Double.valueOf(balance) : 0.00;
        } catch (Exception e) {
        }
    }

    @OnClick(R.id.btn)
    public void onClick(View v){
        final String money = et_input.getText().toString().trim()+"";
        if(money.length()<=0){
            ToastUtil.showToast(this,"请输入转账金额");
            return;
        }
        double v1;
        try {
            // For example, "12.50" parses to 12.5 and is compared with the balance below, while
            // "12,50" throws and gets the same prompt as empty input.
            v1 = Double.valueOf(money);
        } catch (NumberFormatException e) {
            ToastUtil.showToast(this,"请输入转账金额");
            return;
        }
        // This local copy shadows the field, so the radio choice for type 2 never overwrites
        // this.type, and each tap reads the radio group again.
        int type = this.type;
        if(type == 2){
            // rb1 maps to account 0; any other selection, including none checked (id -1), maps to
            // account 1.
            if(rg_type.getCheckedRadioButtonId() == R.id.rb1){
                type =0;
            }else {
                type =1;
            }
        }
        double available = mCardbalance;
        // this.type is the screen mode and type is the chosen account. Only mode 2 with account 1
        // needs the rights balance, because setViewUI cached the card balance for mode 2. Example:
        // mode 2, rights "50", amount 60 gives 60 > 50 and a refusal.
        if (this.type == 2 && type == 1) {
            try {
                String rights = userInfoEntity.getRightsBalance();
                available = !TextUtils.isEmpty(rights) ? Double.valueOf(rights) : 0.00;
            } catch (Exception e) {
                available = 0.00;
            }
        }
        if (v1 > available) {
            ToastUtil.showToast(this, type == 1 ? "商权额度不足" : "商权宝额度不足");
            return;
        }
        final EditText et = new EditText(this);
        et.setTransformationMethod(PasswordTransformationMethod.getInstance());
        final int finalType = type;
        new AlertDialog.Builder(this).setTitle("请输入交易密码")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setView(et)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String input = et.getText().toString();
                        // An empty password only shows a toast, but the AlertDialog closes after a
                        // button press anyway, so the user must tap transfer again.
                        if (input.equals("")) {
                            Toast.makeText(getApplicationContext(), "内容不能为空！" + input, Toast.LENGTH_LONG).show();
                        }else{
                            dialog.dismiss();
                            loadingDialog = LoadingDialog.newInstance("转账中...");
                            loadingDialog.show(getFragmentManager(), "");
                            // The amount goes out as the trimmed text the user typed, not the
                            // parsed double, so "12.50" is sent unchanged.
                            String s = new GsonBuilder().create().toJson(new Transfer(SharedPreferencesUtil.getUserId(InputPayActivity.this), phone, "2", "" + money, input, "" + finalType, 1));
                            String jjj = DesUtil.encrypt(s);
                            OkHttpUtil.postJson("http://api.example/Index.asmx/Transfer", jjj,
                                    new OkHttpUtil.OnDataListener() {
                                        @Override
                                        public void onResponse(String url, String response) {
                                            String json = DesUtil.decrypt(response);
                                            Log.e("loge", "转账 ： " + json);
                                            dismissDialog();
                                            SingleWordEntity singleWordEntity = new GsonBuilder().create().fromJson(json, SingleWordEntity.class);
                                            // The server's message is shown in both branches, but
                                            // only code "200" returns RESULT_OK, which makes
                                            // InputObjectActivity close too.
                                            if (singleWordEntity.getCode().equals("200")) {
                                                ToastUtil.showToast(InputPayActivity.this,singleWordEntity.getMessage());  //转账成功
                                                setResult(Activity.RESULT_OK);
                                                finish();
                                            } else {
                                                ToastUtil.showToast(InputPayActivity.this,singleWordEntity.getMessage());  //转账失败
                                            }
                                        }

                                        @Override
                                        public void onFailure(String url, String response) {
                                            // On failure the loading dialog is closed and this
                                            // screen stays open, so the user can try again.
                                            InputPayActivity.this.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    dismissDialog();
                                                    ToastUtil.showToast(InputPayActivity.this,"转账失败");
                                                }
                                            });
                                        }
                                    });
                        }
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).show();

    }


    private void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_inputpay;
    }

}
