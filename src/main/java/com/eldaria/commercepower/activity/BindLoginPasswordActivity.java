/*
 * Lets a signed-in user change their login password: OnClick validates the three entered values,
 * then posts an encrypted JSON body to the UpdatePassword service and reacts to the decrypted
 * reply. init must run first, because it loads infoEntity, whose user id goes into the request,
 * and it sets the action bar title and back action. A loading dialog spans the request and is
 * dismissed on both the response and the failure path. A reply with code "200" ends the activity
 * with RESULT_OK.
 */
package com.eldaria.commercepower.activity;

import android.util.Log;
import android.view.View;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.OkEntity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.ToastUtil;

public class BindLoginPasswordActivity extends BaseActivity {

    @Bind(R.id.et_oldPassword)
    EditText et_oldPassword;
    @Bind(R.id.et_newPassword)
    EditText et_newPassword;
    @Bind(R.id.et_repeatPassword)
    EditText et_repeatPassword;
    LoadingDialog loadingDialog;

    UserInfoEntity.DataEntity infoEntity;

    @OnClick(R.id.btn)
    public void OnClick(View v) {
        // The old password is only trimmed and never validated, so it may be sent empty.
        String oldPassword = "" + et_oldPassword.getText().toString().trim();
        String newPassword = "" + et_newPassword.getText().toString().trim();
        String repeatPassword = "" + et_repeatPassword.getText().toString().trim();
        if (newPassword.length() == 0) {
            ToastUtil.showToast(BindLoginPasswordActivity.this,"请输入新密码");
            return;
        }
        if (repeatPassword.length() == 0) {
            ToastUtil.showToast(BindLoginPasswordActivity.this,"请输入确认密码");
            return;
        }
        // Checks run in the order empty new, empty repeat, length, match, and the first one that
        // fails shows its toast and stops; for example "abc12" (5 characters) fails here even when
        // both fields agree.
        if (newPassword.length()<6){
            ToastUtil.showToast(BindLoginPasswordActivity.this,"请输入五位数以上的密码");
            return;
        }
        if (!newPassword.equals(repeatPassword)) {
            ToastUtil.showToast(BindLoginPasswordActivity.this,"两次输入的密码不一致");
            return;
        }
        loadingDialog = LoadingDialog.newInstance("加载中");
        loadingDialog.show(getFragmentManager(), "loading");
        // The request body is the Gson JSON of PostData encrypted with DesUtil; the reply arrives
        // in the listener below and is decrypted before it is parsed.
        OkHttpUtil.postJson("http://service.merchant-app.example/Index.asmx/UpdatePassword", DesUtil.encrypt(new GsonBuilder().create().toJson(new PostData(infoEntity.getUserId(),oldPassword,newPassword))), new OkHttpUtil.OnDataListener() {
            @Override
            public void onResponse(String url, String response) {
                Log.e("loge", "修改密码"+response);
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Any exception from decrypting or parsing is caught and dropped, so the screen
                // stays open with no message once the dialog has been dismissed.
                try {
                    String content = DesUtil.decrypt(response);
                    OkEntity okEntity = new GsonBuilder().create().fromJson(content, OkEntity.class);
                    if ("200".equals(okEntity.getCode())) {
                        ToastUtil.showToast(BindLoginPasswordActivity.this,okEntity.getMessage());
                        BindLoginPasswordActivity.this.setResult(RESULT_OK);
                        BindLoginPasswordActivity.this.finish();
                    } else {
                        ToastUtil.showToast(BindLoginPasswordActivity.this,okEntity.getMessage());
                    }
                } catch (Exception e) {

                }
            }

            @Override
            public void onFailure(String url, String response) {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                ToastUtil.showToast(BindLoginPasswordActivity.this,"修改失败，请检查网络");
            }
        });
    }

    /**
     * Gson serialises these fields by name, so UserId, OldPassWord and NewPassWord are the exact
     * JSON keys the service receives.
     */
    class PostData {
        String UserId;
        String OldPassWord;
        String NewPassWord;

        public PostData(String userId, String oldPassWord, String newPassWord) {
            this.UserId = userId;
            OldPassWord = oldPassWord;
            NewPassWord = newPassWord;
        }

    }

    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(this);
        ActionBarUtil.initActionBar(getSupportActionBar(), "修改密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected int getViewResId() {
        return R.layout.activity_set_login_password;
    }
}
