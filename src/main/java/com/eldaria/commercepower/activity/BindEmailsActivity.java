/*
 * Lets a signed-in user set the email on their account. OnClick validates the text, then posts an
 * UpdateUserEntity request with the stored user id and the field name Email while a loading dialog
 * shows. A 200 reply returns RESULT_OK and finishes; any other reply or a network failure keeps
 * the screen open with a failure toast.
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

public class BindEmailsActivity extends BaseActivity {


    @Bind(R.id.et_emails) EditText et_emails;
    @Bind(R.id.btn_emails) Button btn_emails;
    private LoadingDialog loadingDialog;

    @Override
    protected int getViewResId() {
        return R.layout.activity_bindemail;
    }


    @Override
    protected void init() {
        ActionBarUtil.initActionBar(getSupportActionBar(),
                "绑定邮箱", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
    }

    @OnClick({R.id.btn_emails})
    public void OnClick(View v) {
        // Prefixing an empty string leaves the trimmed text unchanged.
        String emails = "" + et_emails.getText().toString().trim();
      if (emails.length() == 0) {
            ToastUtil.showToast(this, "请输入要绑定的邮箱");
        } else if (emails.matches("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*")) {
            loadingDialog = LoadingDialog.newInstance("登录中");
            loadingDialog.show(getFragmentManager(), "loading");
            OkHttpUtil.postJson("http://backend.example/Index.asmx/UpdateUserEntity",
                    DesUtil.encrypt(new GsonBuilder().create().toJson(
                            new UpdateUserInfo(SharedPreferencesUtil.getUserId(this), "Email", emails))
                    ), new OkHttpUtil.OnDataListener() {
                        @Override
                        public void onResponse(String url, String result) {
                            String json = DesUtil.decrypt(result);
                            Log.e("loge", json);
                            // Dismissed before parsing, so the dialog closes even when the reply
                            // carries an error code.
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            SingleWordEntity singleWordEntity = new Gson().fromJson(json, SingleWordEntity.class);
                            if ("200".equals(singleWordEntity.getCode())) {
                                ToastUtil.initNormalToast(BindEmailsActivity.this, "修改成功");
                                setResult(RESULT_OK); //成功
                                finish();
                            } else {
                                ToastUtil.initNormalToast(BindEmailsActivity.this, "修改失败");
                            }

                        }

                        @Override
                        public void onFailure(String url, String error) {
                            if (loadingDialog != null) {
                                loadingDialog.dismiss();
                            }
                            ToastUtil.initNormalToast(BindEmailsActivity.this, "修改失败");
                        }
                    });
        } else {
            ToastUtil.showToast(this, "请输入正确的邮箱");
        }
    }

}
