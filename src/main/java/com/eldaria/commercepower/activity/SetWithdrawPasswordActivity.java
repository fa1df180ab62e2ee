/*
 * Lets the user set a withdrawal password. The bound confirm button calls OnClick, which checks
 * the two entries and, only when they pass, posts an encrypted update request while a loading
 * dialog is shown. The reply listener decrypts the response and closes the dialog. On code "200"
 * it returns RESULT_OK to the caller and finishes. Any other code, or a failed request, shows a
 * failure toast and keeps the screen open for another try.
 */
package com.eldaria.commercepower.activity;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UpdateUserInfo;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.SharedPreferencesUtil;
import com.eldaria.commercepower.util.ToastUtil;

public class SetWithdrawPasswordActivity extends BaseActivity {

    /**
     * These fields are package-visible because the generated view binder assigns them directly.
     */
    @Bind(R.id.et_withdraw_password)
    EditText et_withdraw_password;
    @Bind(R.id.et_again_withdraw_password)
    EditText et_again_withdraw_password;
    @Bind(R.id.btn_WidthdrawPassword)
    Button btn_WidthdrawPassword;

    /**
     * A new dialog is created for each submission and kept here so either callback can dismiss it.
     */
    private LoadingDialog loadingDialog;

    @Override
    protected int getViewResId() {
        return R.layout.activity_set_withdrawal_password;
    }

    @Override
    protected void init() {
        // The back arrow in the action bar behaves like the system back key.
        ActionBarUtil.initActionBar(getSupportActionBar(), "设置交易密码",new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @OnClick(R.id.btn_WidthdrawPassword)
    public void OnClick(View view) {//确定修改密码
        // trim strips surrounding spaces before the checks, and appending an empty string leaves
        // the text unchanged.
        String password = et_withdraw_password.getText().toString().trim() + "";
        String main_password = et_again_withdraw_password.getText().toString().trim() + "";

        // Checks stop at the first failure: empty first entry, empty second entry, fewer than 6
        // characters, then mismatch. For example, "12345" twice fails on length, and "123456" with
        // "123457" fails on mismatch.
        if (password.length() == 0) {
            ToastUtil.showToast(this, "请输入交易密码");
        } else if (main_password.length() == 0) {
            ToastUtil.showToast(this, "请再次输入密码");

        } else if (password.length() < 6) {
            ToastUtil.showToast(this, "请输入六位数以上的交易密码");

        } else if (!password.equals(main_password)) {
            ToastUtil.showToast(this, "两次输入的密码不一致");

        } else {/**更改交易密码**/
            loadingDialog = LoadingDialog.newInstance("获取中");
            loadingDialog.show(getFragmentManager(), "loading");
            // The body is an UpdateUserInfo built from the stored user id, the field name
            // "WithdrawPassword" and the first field's text read again without trim. It is
            // serialized to JSON and passed through DesUtil.encrypt.
            OkHttpUtil.postJson("http://service.example/Index.asmx/UpdateUserEntity",
                    DesUtil.encrypt(new GsonBuilder().create().toJson(new UpdateUserInfo(SharedPreferencesUtil.getUserId(this),
                            "WithdrawPassword", et_withdraw_password.getText().toString() + ""))), new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String addrInfo, String response) {
                            // Replies arrive encrypted and must go through DesUtil.decrypt before
                            // Gson can parse them.
                            String responses = DesUtil.decrypt(response);
                            Log.e("loge", responses);
                            if (loadingDialog != null)
                                loadingDialog.dismiss();
                            Gson gson = new Gson();
                            SingleWordEntity info = gson.fromJson(responses, SingleWordEntity.class);
                            // Only the string code "200" counts as success. setResult(RESULT_OK)
                            // reports the change to the launching screen before finish closes this
                            // one.
                            if ("200".equals(info.getCode())) {
                                ToastUtil.initNormalToast(SetWithdrawPasswordActivity.this, "修改成功");

                                setResult(RESULT_OK);
                                finish();

                            } else {
                                ToastUtil.initNormalToast(SetWithdrawPasswordActivity.this, "修改失败");
                            }
                        }

                        @Override
                        public void onFailure(String errorInfo, String response) {
                            // The dialog is also dismissed on failure, otherwise it would stay
                            // over the screen.
                            if (loadingDialog != null)
                                loadingDialog.dismiss();
                            ToastUtil.initNormalToast(SetWithdrawPasswordActivity.this, "修改失败");
                        }
                    });
        }
    }
}
