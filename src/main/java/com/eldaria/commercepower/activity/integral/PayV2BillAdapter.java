/*
 * Binds each PayV2BillEntity.DataBean into an item_pay_v2 row. Rows of type 0 show a shortened
 * transaction id, a description and the integral amount, and their "more" text opens
 * PayV2ChildBillActivity with the row's figures in a Bundle. Rows of type 1 draw nothing and only
 * call the listener passed to the constructor.
 */
package com.eldaria.commercepower.activity.integral;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.integral.PayV2BillEntity;
import com.eldaria.commercepower.util.UIManager;

import java.text.DecimalFormat;

public class PayV2BillAdapter extends AbsBaseAdapter_more<PayV2BillEntity.DataBean> {


    Context context;

    private OnAdapterCallbackListener callbackListener;

    public PayV2BillAdapter(Context context, OnAdapterCallbackListener listener) {
        super(context, R.layout.item_pay_v2);
        this.context = context;
        callbackListener = listener;
    }

    DecimalFormat df = new DecimalFormat("#.##");
    DecimalFormat df2 = new DecimalFormat("#");

    @Override
    public void bindData(ViewHolder holder, final PayV2BillEntity.DataBean bean, int position) {
        final String mId;
        // An empty id shows "-"; otherwise only the last six characters are kept, e.g.
        // "AB123456789" becomes "456789".
        if (TextUtils.isEmpty(bean.TransactionId)) {
            mId = "-";
        } else {
            int length = bean.TransactionId.length();
            mId = bean.TransactionId.substring(length - 6, length);
        }
        final String mDes;
        if (TextUtils.isEmpty(bean.getDescription())) {
            // A missing description falls back to a fixed label.
            mDes = "管理费2.0";
        } else {
            mDes = bean.getDescription();
        }
        switch (bean.getType()) {
            case 1:
                callbackListener.onCallback();
                break;
            case 0:
                holder.bindTextView(R.id.tvTitle, mId);
                holder.bindTextView(R.id.tvInfo, mDes);

                // Adding 0.004 before formatting to two decimals nudges values upward: 1.232 shows
                // as "1.24", while 1.230 shows as "1.23".
                holder.bindTextView(R.id.tv_jf, df.format(bean.ActualIntegral + 0.004));

                TextView textView = (TextView) holder.getView(R.id.tv_more);
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        // The child screen gets the row's id, rate and amounts, with the shortened
                        // id as its title; type is always 0 from here.
                        bundle.putString("uid", bean.getUId());
                        bundle.putString("titleid", mId);
                        bundle.putDouble("rate", bean.getRateReturn());
                        bundle.putDouble("payment", bean.getActualPayment());
                        bundle.putDouble("amount", bean.getRecoveredAmount());
                        bundle.putInt("type", 0);
                        UIManager.turnToAct(context, PayV2ChildBillActivity.class, bundle);
                    }
                });
                break;
        }

    }
}
