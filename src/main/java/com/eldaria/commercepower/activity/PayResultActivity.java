/*
 * Shows a success or failure screen for a payment or top-up and hands the outcome back to the
 * caller. init reads the result and pay mode from the intent and decides success once. Both the
 * back arrow and the button go through onBackPressed, which returns that outcome.
 */
package com.eldaria.commercepower.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.BaseActivity;
import com.eldaria.commercepower.util.ActionBarUtil;

import org.json.JSONObject;

/**
 * 支付结果：payMode 为 "ali" 时 result 是支付宝的 resultStatus（"9000" 成功），
 * 其余方式 result 是服务器的 Code（"200" 成功；"yl" 的 H5 支付页交来整个 JSON，取其中的 Code）；返回时带回 boolean "result"
 */
public class PayResultActivity extends BaseActivity {

    private boolean success;

    @Override
    protected int getViewResId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected void init() {
        Intent intent = getIntent();
        String result = intent.getStringExtra("result");
        if ("yl".equals(intent.getStringExtra("payMode"))) {
            // Any failure, including a missing result, leaves result unchanged. For example,
            // {"Code":"200"} becomes "200", while JSON without Code becomes an empty string and
            // counts as a failure.
            try {
                result = new JSONObject(result).optString("Code");
            } catch (Exception e) {
                // not the page's JSON: taken as it is
            }
        }
        success = "ali".equals(intent.getStringExtra("payMode")) ? "9000".equals(result) : "200".equals(result);
        // Extra type 1 titles the screen as a top-up; any other value, or no value, titles it as a
        // payment.
        String title = intent.getIntExtra("type", 0) == 1 ? "充值" : "支付";
        ActionBarUtil.initActionBar(getSupportActionBar(), title + "结果", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        ((ImageView) findViewById(R.id.iv_payResult)).setImageResource(success ? R.drawable.pay_success : R.drawable.pay_fail);
        ((TextView) findViewById(R.id.tv_payResult)).setText(title + (success ? "成功" : "失败"));
        findViewById(R.id.btn_payResult).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result code is always RESULT_OK; the outcome lives only in the boolean extra, so
        // callers must read "result" instead of the result code.
        setResult(RESULT_OK, new Intent().putExtra("result", success));
        finish();
    }
}
