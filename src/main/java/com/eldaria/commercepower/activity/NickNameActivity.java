/*
 * Single-field editor that saves either the user's nickname or real name, chosen by the "type"
 * extra. init sets the title, hint and label for that mode, and the action-bar save button calls
 * modifyNickName. modifyNickName posts an encrypted UpdateUserEntity request naming the field to
 * change. onResponse returns the entered text to the caller on success. The loading dialog opened
 * before the request is closed by either callback.
 */
package com.eldaria.commercepower.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.custom.LoadingDialog;
import com.eldaria.commercepower.model.SingleWordEntity;
import com.eldaria.commercepower.model.UpdateUserInfo;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.DesUtil;
import com.eldaria.commercepower.util.OkHttpUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.ToastUtil;

public class NickNameActivity extends BaseActivity implements OkHttpUtil.OnDataListener {

    @Bind(R.id.et_nickname)
    public EditText etNickName;
    @Bind(R.id.tv_name_text)
    public TextView tv_name_text;
    UserInfoEntity.DataEntity infoEntity;
    private LoadingDialog dialog;
    /**
     * Defaults to 0 when the extra is absent. Any value other than 0 is treated as real-name
     * editing.
     */
    int type;//0编辑用户昵称，1编辑真实姓名

    @Override
    protected int getViewResId() {
        return R.layout.activity_nickname;
    }

    @Override
    protected void init() {
        type = getIntent().getIntExtra("type", 0);
        infoEntity = PhoneUtil.getUserInfo(this);
        // The same type test picks the title here and, later, the field name sent to the server.
        // Changing one without the other would save to the wrong field.
        ActionBarUtil.initActionBar(getSupportActionBar(), type == 0 ? "昵称" : "真实姓名", view -> {
            onBackPressed();
        }, "保存", view -> {
            modifyNickName();
        });
        if (type == 0) {//编辑用户昵称
            etNickName.setHint("请输入新昵称");
            tv_name_text.setVisibility(View.GONE);
        } else {//编辑用真实姓名
            etNickName.setHint("请输入真实姓名");
            tv_name_text.setVisibility(View.VISIBLE);
        }
    }

    private Gson gson = new GsonBuilder().create();

    /**
     * Serves both modes despite its name. It sends "NickName" when type is 0 and "RealName"
     * otherwise, with the user id from the stored user info.
     */
    public void modifyNickName() {//昵称
        // An empty field makes save do nothing, with no message. The text is not trimmed, so input
        // of only spaces is not empty and is sent as is.
        if (!TextUtils.isEmpty(etNickName.getText().toString())) {
            PhoneUtil.hideKeyboard(etNickName);
            dialog = LoadingDialog.newInstance("请稍后...");
            dialog.show(getFragmentManager(), "uploading");
            if (type == 0) {
                OkHttpUtil.postJson("http://service.example/Index.asmx/UpdateUserEntity", DesUtil.encrypt(gson.toJson(new UpdateUserInfo(infoEntity.getUserId(), "NickName", etNickName.getText().toString() + ""))), this);
            } else {
                OkHttpUtil.postJson("http://service.example/Index.asmx/UpdateUserEntity", DesUtil.encrypt(gson.toJson(new UpdateUserInfo(infoEntity.getUserId(), "RealName", etNickName.getText().toString() + ""))), this);
            }
        }
    }

    @Override
    public void onResponse(String requestUrl, String response) {
        // An empty response is ignored without dismissing the loading dialog.
        if (!TextUtils.isEmpty(response)) {
            dismissLoading();
            String result = DesUtil.decrypt(response);
            if ("http://service.example/Index.asmx/UpdateUserEntity".equals(requestUrl)) {
                Log.e("loge", result);
                SingleWordEntity singleWordEntity = new Gson().fromJson(result, SingleWordEntity.class);
                // Comparing from the literal side means a null code counts as failure rather than
                // throwing.
                if ("200".equals(singleWordEntity.getCode())) {
                    ToastUtil.initNormalToast(this, "修改成功");
                    Intent intent = new Intent();
                    // The text is read again from the field here, under the key "NickName" in both
                    // modes, so in real-name mode the caller also gets the new value under that
                    // key.
                    intent.putExtra("NickName", etNickName.getText().toString());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    ToastUtil.initNormalToast(this, "修改失败");
                }
            }
        }
    }

    @Override
    public void onFailure(String requestUrl, String error) {
        // Any transport failure gets the same failure toast as a non-200 reply, and the screen
        // stays open so the user can retry.
        dismissLoading();
        ToastUtil.initNormalToast(this, "修改失败");
    }

    /**
     * 关闭加载框
     */
    private void dismissLoading() {
        // The dialog exists only after a save has started, so the field can be null if a callback
        // arrives without one.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
