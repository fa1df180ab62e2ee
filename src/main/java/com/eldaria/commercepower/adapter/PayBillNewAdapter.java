/*
 * Binds each pay-bill entry of a BaseQuickAdapter list to its row. It shows the sign-in name and
 * creation date, using "-" for empty values, and the operated amount as a signed sum in yuan,
 * colored by its sign.
 */
package com.eldaria.commercepower.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.model.pay.PayBillEntity;

import java.text.DecimalFormat;

public class PayBillNewAdapter extends BaseQuickAdapter<PayBillEntity.DataBean.ListEntity, BaseViewHolder> {
    /**
     * Up to three decimals, with trailing zeros dropped.
     */
    DecimalFormat df = new DecimalFormat("#.###");
    DecimalFormat df2 = new DecimalFormat("#");
    public PayBillNewAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, PayBillEntity.DataBean.ListEntity item) {
        TextView tvPrice = helper.getView(R.id.tv_money);

        helper.setText(R.id.tv_title, TextUtils.isEmpty(item.SignInName) ? "-" : item.SignInName);

        helper.setText(R.id.tv_dateTime, TextUtils.isEmpty(item.CreateDate) ? "-" : item.CreateDate);

        // Zero counts as positive, so 0 shows "+0元" and 5.25 shows "+5.25元". -3.1 shows "-3.1元"
        // because the format supplies the minus itself.
        if (item.OperateValue >= 0){
            tvPrice.setTextColor(Color.parseColor("#333333"));
            helper.setText(R.id.tv_money, "+"+ df.format(item.OperateValue) +"元");
        }else {
            tvPrice.setTextColor(Color.parseColor("#C82027"));
            helper.setText(R.id.tv_money, df.format(item.OperateValue) +"元");
        }
    }
}
