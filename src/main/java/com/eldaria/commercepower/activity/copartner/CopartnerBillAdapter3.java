/*
 * Same binding as the type-2 bill list but for CopartnerBillEntity3 items. Type 0 rows show
 * description, date and premium with "-" for empty text, and a type 1 marker row is hidden and
 * triggers the listener to load more.
 */
package com.eldaria.commercepower.activity.copartner;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.copartner.CopartnerBillEntity3;

import java.text.DecimalFormat;

public class CopartnerBillAdapter3 extends AbsBaseAdapter_more<CopartnerBillEntity3.DataBean> {
    /**
     * Up to three decimals: 0.1256 shows "0.126" and 5.0 shows "5".
     */
    DecimalFormat df = new DecimalFormat("#.###");
    DecimalFormat df2 = new DecimalFormat("#");
    private OnAdapterCallbackListener callbackListener;

    public CopartnerBillAdapter3(Context mContext, OnAdapterCallbackListener callbackListener) {
        super(mContext, R.layout.item_copartner_bill);
        this.callbackListener = callbackListener;
    }

    @Override
    public void bindData(ViewHolder holder, CopartnerBillEntity3.DataBean info, int position) {
        // Both branches are needed because item views are recycled between entry and marker rows.
        if (info.getType() == 0) {
            holder.getView(R.id.ll_parent).setVisibility(View.VISIBLE);
        } else if (info.getType() == 1) {
            holder.getView(R.id.ll_parent).setVisibility(View.GONE);
        }
        switch (info.getType()) {
            case 0:
                holder.bindTextView(R.id.tv_title, TextUtils.isEmpty(info.Description) ? "-" : info.Description);
                holder.bindTextView(R.id.tv_dateTime, TextUtils.isEmpty(info.CreateDate) ? "-" : info.CreateDate);
                holder.bindTextView(R.id.tv_money, df.format(info.PremiumMonery));
                break;
            case 1:
                // Runs on every bind of the marker row, so scrolling it back into view requests
                // again.
                callbackListener.onCallback();
                break;
        }
    }
}
