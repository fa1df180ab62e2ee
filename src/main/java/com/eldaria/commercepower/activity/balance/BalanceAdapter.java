/*
 * Renders one balance record per row. Empty descriptions and dates fall back to "-", and the
 * amount is formatted with three decimals, then colored and signed by the record's direction.
 */
package com.eldaria.commercepower.activity.balance;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.model.balance.BalanceBillEntity;

import java.text.DecimalFormat;

public class BalanceAdapter extends BaseQuickAdapter<BalanceBillEntity.DataBean.ListEntity, BaseViewHolder> {

    DecimalFormat df = new DecimalFormat("0.000");
    DecimalFormat df2 = new DecimalFormat("#");

    public BalanceAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, BalanceBillEntity.DataBean.ListEntity data) {
        TextView text = helper.getView(R.id.tv_money);
        helper.setText(R.id.tv_title, TextUtils.isEmpty(data.Description) ? "-" : data.Description);
        helper.setText(R.id.tv_dateTime, TextUtils.isEmpty(data.CreateDate) ? "-" : data.CreateDate);
        // Direction 0 gets dark text and a plus sign, so an amount of 5 shows as +5.000元. Every
        // other direction is shown in red.
        if (data.OperatDirection == 0) {
            /**
             *  OperatDirection 0是收入
             */
            text.setTextColor(Color.parseColor("#333333"));
            helper.setText(R.id.tv_money, "+" + df.format(data.ActualValue) + "元");
        } else {
            // Non-zero records whose description contains the system-allocation phrase drop the
            // sign and take a different suffix. All other non-zero records get a minus sign, for
            // example -2.500元.
            if (!TextUtils.isEmpty(data.Description) && data.Description.contains("系统分配")) {
                text.setTextColor(Color.parseColor("#C82027"));
                helper.setText(R.id.tv_money, df.format(data.ActualValue) + "兑换元");
            } else {
                text.setTextColor(Color.parseColor("#C82027"));
                helper.setText(R.id.tv_money, "-" + df.format(data.ActualValue) + "元");
            }
        }
    }
}
