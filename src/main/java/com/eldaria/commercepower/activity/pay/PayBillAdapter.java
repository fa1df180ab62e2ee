/*
 * Binds billing rows to item_pay_bill views. Type 0 rows show the signed amount with a name and a
 * date. Type 1 rows are hidden and trigger the callback given at construction.
 */
package com.eldaria.commercepower.activity.pay;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.pay.PayBillEntity;

import java.text.DecimalFormat;

public class PayBillAdapter extends AbsBaseAdapter_more<PayBillEntity.DataBean.ListEntity> {
    DecimalFormat df = new DecimalFormat("#.###");
    DecimalFormat df2 = new DecimalFormat("#");
    private final OnAdapterCallbackListener callbackListener;

    public PayBillAdapter(Context context, OnAdapterCallbackListener callbackListener) {
        super(context, R.layout.item_pay_bill);
        this.callbackListener = callbackListener;
    }

    @Override
    public void bindData(AbsBaseAdapter_more<PayBillEntity.DataBean.ListEntity>.ViewHolder holder, PayBillEntity.DataBean.ListEntity t, int position) {
        // Types other than 0 and 1 leave ll_parent's visibility and the texts as they were.
        if (t.getType() == 0) {
            holder.getView(R.id.ll_parent).setVisibility(View.VISIBLE);
        } else if (t.getType() == 1) {
            holder.getView(R.id.ll_parent).setVisibility(View.GONE);
        }
        TextView tvMoney = (TextView) holder.getView(R.id.tv_money);
        switch (t.getType()) {
            case 0:

                // Empty or null names and dates both show as "-".
                holder.bindTextView(R.id.tv_title, TextUtils.isEmpty(t.SignInName) ? "-" : t.SignInName);
                holder.bindTextView(R.id.tv_dateTime, TextUtils.isEmpty(t.CreateDate) ? "-" : t.CreateDate);
                // Zero and gains get a "+" and dark text, while losses keep the minus sign from df
                // and show in red: 2.5 becomes "+2.5元" and -1.25 becomes "-1.25元".
                if (t.OperateValue >= 0) {
                    tvMoney.setTextColor(Color.parseColor("#333333"));
                    holder.bindTextView(R.id.tv_money, "+" + df.format(t.OperateValue) + "元");
                } else {
                    tvMoney.setTextColor(Color.parseColor("#C82027"));
                    holder.bindTextView(R.id.tv_money, df.format(t.OperateValue) + "元");
                }
                break;
            case 1:
                // Each type 1 row calls the listener every time it is bound, so callbackListener
                // must be non-null whenever such rows are present.
                callbackListener.onCallback();
                break;
        }
    }

}
