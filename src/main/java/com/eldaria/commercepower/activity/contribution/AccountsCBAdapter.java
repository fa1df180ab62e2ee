/*
 * Binds bill rows to item_bill for a list that loads more on demand. Type 0 rows show the creation
 * time, the money with a leading minus sign and the status text. A type 1 row is the loading
 * marker, and binding it asks the callback listener for the next page.
 */
package com.eldaria.commercepower.activity.contribution;

import android.content.Context;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.contribution.bean.CBWithdrawBillEntity;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;

public class AccountsCBAdapter extends AbsBaseAdapter_more<CBWithdrawBillEntity.DataBean.ListBean> {
    private OnAdapterCallbackListener callbackListener;
    int t;

    public AccountsCBAdapter(Context context, OnAdapterCallbackListener callbackListener, int t) {
        super(context, R.layout.item_bill);
        this.callbackListener = callbackListener;
        this.t = t;
    }

    @Override
    public void bindData(ViewHolder holder, CBWithdrawBillEntity.DataBean.ListBean itemData, int position) {
        // tv_type is hidden for every row, whatever its type.
        holder.getView(R.id.tv_type).setVisibility(View.GONE);
        switch (itemData.getType()) {
            case 0: // data row
                holder.bindTextView(R.id.tv_time, itemData.create_time);
                holder.bindTextView(R.id.tv_money, "-" + itemData.money);
                holder.bindTextView(R.id.tv_title, itemData.status);
                break;
            case 1: // loading row: request the next page
                // Runs each time the marker is bound, so the listener must tolerate repeated
                // calls.
                callbackListener.onCallback();
                break;
        }
    }
}
