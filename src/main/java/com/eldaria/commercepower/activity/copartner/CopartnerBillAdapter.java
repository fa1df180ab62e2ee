/*
 * Binds bill rows of type 0 lists into the item_copartner_bill layout. A row of type 0 shows its
 * description, date and formatted amount, with "-" for an empty description or date. A row of type
 * 1 is the marker: its layout is hidden and binding it asks the listener to fetch the next page.
 */
package com.eldaria.commercepower.activity.copartner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.copartner.CopartnerBillEntity;

import java.text.DecimalFormat;

public class CopartnerBillAdapter extends AbsBaseAdapter_more<CopartnerBillEntity.DataBean> {
    DecimalFormat df = new DecimalFormat("#.###");
    DecimalFormat df2 = new DecimalFormat("#");

    private OnAdapterCallbackListener callbackListener;

    public CopartnerBillAdapter(Context context, OnAdapterCallbackListener listener) {
        super(context, R.layout.item_copartner_bill);
        this.callbackListener = listener;
    }

    @Override
    public void bindData(ViewHolder holder, CopartnerBillEntity.DataBean bean, int position) {
        if(bean.getType() == 0){
            holder.getView(R.id.ll_parent).setVisibility(View.VISIBLE);
        }else if (bean.getType() == 1){
            holder.getView(R.id.ll_parent).setVisibility(View.GONE);
        }
        switch (bean.getType()) {
            case 0:
                holder.bindTextView(R.id.tv_title, TextUtils.isEmpty(bean.Description) ? "-" : bean.Description);
                holder.bindTextView(R.id.tv_dateTime, !TextUtils.isEmpty(bean.CreateDate) ? bean.CreateDate : "-");
                // Shows up to three decimals, for example 1200.5 as 1200.5 and 2.0 as 2.
                holder.bindTextView(R.id.tv_money, df.format(bean.PremiumMonery));
                break;
            case 1:
                // Fires each time the marker row is bound; the activity removes the marker before
                // it appends the next page.
                callbackListener.onCallback();
                break;
        }
    }



}
