/*
 * Shows a confirmation dialog where the user types a shop rebate amount, previews the total to be
 * deducted, and passes the typed text to a caller-supplied listener on confirm. newInstance packs
 * the title, message, operation type, sale rate, type code and two multipliers into fragment
 * arguments, which onCreateDialog reads back while wiring the views. Each text edit posts a
 * message to mHandler that runs 500 ms later; the handler parses the text, scales it by type and
 * membership level, and writes the total into tv_info. setOnBtnClickListener must be called before
 * confirm is tapped for the amount to reach the caller.
 */
package com.eldaria.commercepower.activity.optimum;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.model.UserInfoEntity;
import com.eldaria.commercepower.util.PhoneUtil;

import java.text.DecimalFormat;

public class ConfirmDialogByOptimumBill extends DialogFragment implements View.OnClickListener, DialogInterface.OnKeyListener, TextWatcher {
    private TextView btnConfirm,btnCancel;
    private OnBtnClickListener onBtnClickListener;
    TextView tvInfo,tvOptType,tv_info,tv_title;
    double SaleRate;
    String type;
    /**
     * Per-unit multipliers used only when type is "2"; m200 applies to the level codes checked in
     * the handler, m500 to every other level.
     */
    double m500,m200;
    EditText et_shopRebate;
    /**
     * Loaded when the dialog is built; the handler may set its dole type to "0" in place when it
     * is empty.
     */
    UserInfoEntity.DataEntity infoEntity;

    /**
     * Prints at most two decimals and drops trailing zeros, so 3.30 shows as "3.3" and 4.0 as "4".
     */
    DecimalFormat df = new DecimalFormat("0.##");

    /**
     * Values go into the argument Bundle rather than fields so they survive fragment re-creation;
     * the keys here must match the ones read in onCreateDialog.
     */
    public static ConfirmDialogByOptimumBill newInstance(String title, String msg, String optType,double SaleRate,String type,double m500,double m200) {
        ConfirmDialogByOptimumBill f = new ConfirmDialogByOptimumBill();
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("info", msg);
        args.putString("optType", optType);
        args.putDouble("mSaleRate", SaleRate);
        args.putString("type", type);
        args.putDouble("m500", m500);
        args.putDouble("m200", m200);
        f.setArguments(args);
        return f;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_confirm_optimum_bill, null);
        final AlertDialog dialog = new AlertDialog.Builder(getActivity()).setView(view).create();
        // A transparent window background lets the inflated layout supply its own background and
        // shape.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        infoEntity = PhoneUtil.getUserInfo(getActivity());
        tv_info = view.findViewById(R.id.tv_info);
        tv_title = view.findViewById(R.id.title);
        tvInfo = view.findViewById(R.id.tv_text);
        tvOptType= view.findViewById(R.id.tvOptType);

        tv_title.setText(getArguments().getString("title"));
        tvInfo.setText(getArguments().getString("info"));
        tvOptType.setText(getArguments().getString("optType"));
        // Missing numeric arguments default to 0, which would make every previewed total 0 for
        // type "2".
        SaleRate = getArguments().getDouble("mSaleRate",0.00);
        type = getArguments().getString("type");
        m500 = getArguments().getDouble("m500",0.00);
        m200 = getArguments().getDouble("m200",0.00);
        et_shopRebate = (EditText) view.findViewById(R.id.et_shopRebate);
        btnConfirm = (TextView) view.findViewById(R.id.btn_confirmDialog);
        btnCancel = (TextView) view.findViewById(R.id.btn_cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        // The fragment itself is the TextWatcher; only afterTextChanged does any work.
        et_shopRebate.addTextChangedListener(this);


        dialog.setCanceledOnTouchOutside(true);

        btnConfirm.setOnClickListener(this);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirmDialog:
                // Anything thrown by the listener, including its declared Exception, is caught and
                // printed, so the dialog stays open and no error reaches the caller.
                try {
                    String s = et_shopRebate.getText().toString().trim();
                    onBtnClickListener.onBtnClick(v,s);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    public void setOnBtnClickListener(OnBtnClickListener onBtnClickListener) {
        this.onBtnClickListener = onBtnClickListener;
    }

    public interface OnBtnClickListener{
        void onBtnClick(View view, String shopRebate) throws Exception;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field is sent as "0" so the preview resets to a zero total instead of keeping
        // the last value.
        Message msg = new Message();
        msg.what = 2;

        String trim = et_shopRebate.getText().toString().trim();

        if (TextUtils.isEmpty(trim)){
            msg.obj="0";
        }else {
            msg.obj=trim;
        }
        // Earlier pending messages are not removed, so every edit triggers one preview update
        // after 500 ms, in posting order; the last edit's update leaves the final text.
        mHandler.sendMessageDelayed(msg, 500);
    }

    /**
     * Created without an explicit Looper, so it handles messages on the thread that constructs the
     * fragment, which lets it touch tv_info directly.
     */
    private Handler mHandler = new Handler() {

        @Override

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    // 计算共扣除金额
                    String use = (String) msg.obj;
                    double v1;
                    try {
                        // Unparseable text such as "1.2.3" returns here and leaves the previous
                        // preview unchanged.
                        v1 = Double.valueOf(use);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Type "1" keeps the typed amount as is, "2" scales it by a multiplier, and
                    // any other type forces the total to 0.
                    if (type.equals("1")){
                        // 类型1按输入金额计算
                    }else if (type.equals("2")){
                        // Substituting "0" keeps the getDoleType().equals calls below from being
                        // made on an empty value.
                        if (TextUtils.isEmpty(infoEntity.getDoleType())) {
                            infoEntity.setDoleType("0");
                        }
                        // Example: input 2, role "10", dole type "0", m500 1.5 gives v1 = 3; with
                        // role "30" it would use m200 instead.
                        if (infoEntity.getRoleType().equals("30") || infoEntity.getDoleType().equals("40") || infoEntity.getDoleType().equals("50")|| infoEntity.getDoleType().equals("60") || infoEntity.getDoleType().equals("70") ){
                            v1 = v1 * m200;
                        }else {
                            v1 = v1 * m500;
                        }
                    }else{
                        v1=0;
                    }

                    if (!TextUtils.isEmpty(use)) {
                        if (TextUtils.isEmpty(infoEntity.getDoleType())) {
                            infoEntity.setDoleType("0");
                        }
                        if (infoEntity.getRoleType().equals("0")) {
                            // Total is the amount plus its sale-rate share: v1 3 and SaleRate 0.1
                            // give 3 * 0.1 + 3 = 3.3. A role or dole type matching no branch
                            // leaves tv_info unchanged.
                            tv_info.setText("您是注册会员，" + "共扣除" + df.format(v1 * SaleRate + v1));
                        } else if (infoEntity.getRoleType().equals("10")) {
                            tv_info.setText("您是中级会员，" + "共扣除" + df.format(v1 * SaleRate + v1));
                        } else if (infoEntity.getRoleType().equals("20")) {
                            tv_info.setText("您是高级会员，" + "共扣除" + df.format(v1 * SaleRate + v1));
                        } else if (infoEntity.getRoleType().equals("30")) {
                            tv_info.setText("您是营销中心，" + "共扣除" + df.format(v1 * SaleRate + v1));
                        } else if (infoEntity.getDoleType().equals("40")) {

                            tv_info.setText("您是高级会员（单位），" + "共扣除" + df.format(v1 * SaleRate + v1));
                        } else if (infoEntity.getDoleType().equals("50")) {

                            tv_info.setText("您是超级会员（单位），" + "共扣除" + df.format(v1 * SaleRate + v1));
                        } else if (infoEntity.getDoleType().equals("60")) {

                            tv_info.setText("您是财富会员（单位），" + "共扣除" + df.format(v1 * SaleRate + v1));
                        } else if (infoEntity.getDoleType().equals("70")) {

                            tv_info.setText("您是营销中心（单位），" + "共扣除" + df.format(v1 * SaleRate + v1));
                        } else if (infoEntity.getDoleType().equals("51")) {

                            tv_info.setText("您是超级会员，" + "共扣除" + df.format(v1 * SaleRate + v1));
                        } else if (infoEntity.getDoleType().equals("61")) {

                            tv_info.setText("您是财富会员，" + "共扣除" + df.format(v1 * SaleRate + v1));
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Returning true consumes back and search key presses, so they don't close the dialog
        // through this listener; other keys fall through to default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK ||keyCode == KeyEvent.KEYCODE_SEARCH){
            return true;
        }
        return false;
    }
}
