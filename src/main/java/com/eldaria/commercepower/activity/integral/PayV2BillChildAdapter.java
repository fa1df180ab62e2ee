/*
 * Binds the entries of one bill into item_copartner_bill rows. Type 0 rows are shown with
 * description, date and value; type 1 rows are hidden and only notify the listener passed to the
 * constructor.
 */
package com.eldaria.commercepower.activity.integral;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.integral.PayV2BillChildEntity;

import java.text.DecimalFormat;

public class PayV2BillChildAdapter extends AbsBaseAdapter_more<PayV2BillChildEntity.DataBean.ListBean> {

    private OnAdapterCallbackListener callbackListener;

    public PayV2BillChildAdapter(Context context, OnAdapterCallbackListener onAdapterCallbackListener) {
        super(context, R.layout.item_copartner_bill);
        callbackListener = onAdapterCallbackListener;
    }

    DecimalFormat df = new DecimalFormat("#.###");
    DecimalFormat df2 = new DecimalFormat("#");

    @Override
    public void bindData(ViewHolder holder, PayV2BillChildEntity.DataBean.ListBean bean, int position) {

        // Visibility is set on every bind because row views are reused, so a type 1 row must not
        // keep a recycled visible layout.
        if (bean.getType() == 0) {
            holder.getView(R.id.ll_parent).setVisibility(View.VISIBLE);
        } else if (bean.getType() == 1) {
            holder.getView(R.id.ll_parent).setVisibility(View.GONE);
        }

        switch (bean.getType()) {
            case 1:
                callbackListener.onCallback();
                break;
            case 0:
                holder.bindTextView(R.id.tv_title, TextUtils.isEmpty(bean.Description) ? "-" : bean.Description);
                holder.bindTextView(R.id.tv_dateTime, TextUtils.isEmpty(bean.CreateDate) ? "-" : bean.CreateDate);
                // Up to three decimals without trailing zeros, e.g. 2.5 shows "2.5" and 1.23456
                // shows "1.235".
                holder.bindTextView(R.id.tv_money, df.format(bean.OperateValue));
                break;
        }
    }
}
