/*
 * Fills shop bill rows in a paged list. Each data row shows the payment type, several amounts in
 * yuan, a whole-number percentage, the time and a transaction number. It shows the remark label
 * and text only when there is remark content. A loading row only calls the
 * OnAdapterCallbackListener passed to the constructor.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.BillEntity;

import java.text.DecimalFormat;

public class ShopBillAdapter extends AbsBaseAdapter_more<BillEntity.DataBean.ListEntity> {
    private OnAdapterCallbackListener callbackListener;

    public ShopBillAdapter(Context context, OnAdapterCallbackListener callbackListener) {
        super(context, R.layout.item_shop_bill);
        this.callbackListener = callbackListener;
    }

    @Override
    public void bindData(ViewHolder holder, BillEntity.DataBean.ListEntity data, int position) {
        // Amounts keep up to three decimals, so 100.1234 shows "100.123元" and 8.0 shows "8元".
        DecimalFormat df_a = new DecimalFormat("#.###");
        DecimalFormat df_b = new DecimalFormat("#");

        // 0: data row, 1: next-page loading row
        switch (data.getType()) {
            case 0:
                holder.bindTextView(R.id.tv_pay_type, data.getPay_type());
                holder.bindTextView(R.id.tv_ysje, df_a.format(data.getYsje()) + "元");
                // "#" rounds to a whole number, half to even, so 2.5 shows "2%" and 3.5 shows
                // "4%".
                holder.bindTextView(R.id.tv_rlbl, df_b.format(data.getRlbl()) + "%");
                holder.bindTextView(R.id.tv_sxfkc, df_a.format(data.getSxfkc()) + "元");
                holder.bindTextView(R.id.tv_jsr, df_a.format(data.getJsr()) + "元");
                holder.bindTextView(R.id.tv_sktime, data.getSktime());
                holder.bindTextView(R.id.tv_jyNo, data.getJyNo());

                // Both branches set visibility explicitly because a row view may carry a previous
                // item's state. Empty or null content hides the label and text together.
                if (TextUtils.isEmpty(data.getRecord_content())) {
                    holder.getView(R.id.tv_remake_title).setVisibility(View.GONE);
                    holder.getView(R.id.tv_remark).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.tv_remake_title).setVisibility(View.VISIBLE);
                    holder.getView(R.id.tv_remark).setVisibility(View.VISIBLE);
                    holder.bindTextView(R.id.tv_remark, data.getRecord_content());
                }
                break;
            // Only the callback runs; the row's fields are left unbound.
            case 1:
                callbackListener.onCallback();
                break;
        }
    }

}
