/*
 * Collects the recipient's mobile number for a transfer and hands it to InputPayActivity. init
 * reads the logged-in user and the "type" extra (0 or 1), which picks the title and hint text.
 * onClick checks the number and starts InputPayActivity for a result, and onActivityResult passes
 * a finished transfer back up.
 */
package com.eldaria.commercepower.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.ActionBarUtil;
import com.eldaria.commercepower.util.PhoneUtil;
import com.eldaria.commercepower.util.ToastUtil;

/**
 * 支付对象
 */
public class InputObjectActivity extends BaseActivity {

    @Bind(R.id.et_input)
    EditText et_input;
    @Bind(R.id.tv_input)
    TextView tv_input;
    @Bind(R.id.btn_inputNext)
    Button btn_inputNext;

    /**
     * 0商权宝  1商权账户
     */
    int type;
    /**
     * This is null when PhoneUtil cannot supply the user, and onClick then refuses to continue.
     */
    UserInfoEntity.DataEntity infoEntity;

    @Override
    protected void init() {
        infoEntity = PhoneUtil.getUserInfo(this);
        type = getIntent().getIntExtra("type",0);
        ActionBarUtil.initActionBar(getSupportActionBar(),
                type==0?"转到商权宝账户":"转到商权账户",
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        InputObjectActivity.this.onBackPressed();
                    }
                });
        tv_input.setText(type==0 ?"仅支持商权宝账户相互转账" : "仅支持商权账户相互转账");
    }

    @OnClick(R.id.btn_inputNext)
    public void onClick(View v){
        if(infoEntity==null){
            ToastUtil.initNormalToast(this,"用户信息获取失败，请重新登录");
            return;
        }
        // The text is trimmed, so an all-space entry counts as empty and surrounding spaces cannot
        // slip past the own-number check.
        String phone = et_input.getText().toString().trim()+"";
        if(phone.length()==0){
            ToastUtil.initNormalToast(this,"手机号码不能为空");
            return;
        }
        if(phone.equals(infoEntity.getMobile())){
            ToastUtil.initNormalToast(this,"不能转账到自己账户");
            return;
        }
        Intent intent =new Intent(this,InputPayActivity.class);
        intent.putExtra("phone",phone);
        intent.putExtra("type",type);
        // onActivityResult never checks request code 0; only the result code matters.
        startActivityForResult(intent,0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any other result, such as a back press from InputPayActivity, leaves this screen open so
        // another number can be entered.
        if(resultCode== Activity.RESULT_OK){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    protected int getViewResId() {
        return R.layout.actionbar_input_obj;
    }

}
