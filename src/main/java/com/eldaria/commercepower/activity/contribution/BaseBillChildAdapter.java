/*
 * Binds child contribution-balance rows to item_cb_child_bill and drives paging. Type 0 rows show
 * a remark, a time and a signed amount. A type 1 row hides the row body and calls the callback
 * listener to load the next page.
 */
package com.eldaria.commercepower.activity.contribution;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.contribution.bean.BaseChildBillEntity;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

/**
 * 贡献余额子界面
 */
public class BaseBillChildAdapter extends AbsBaseAdapter_more<BaseChildBillEntity.DataBean.ListBean> {
    private OnAdapterCallbackListener callbackListener;
    /**
     * Amounts show three decimals, and the DOWN rounding set in bindData cuts any extra digits, so
     * 1.2349 shows as 1.234.
     */
    DecimalFormat df = new DecimalFormat("0.000");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public BaseBillChildAdapter(Context context, OnAdapterCallbackListener callbackListener) {
        super(context, R.layout.item_cb_child_bill);
        this.callbackListener = callbackListener;
    }

    @Override
    public void bindData(ViewHolder holder, BaseChildBillEntity.DataBean.ListBean itemData, int position) {
        // ll_parent is hidden for the loading row, so that row shows no data.
        if (itemData.getType() == 0) {
            holder.getView(R.id.ll_parent).setVisibility(View.VISIBLE);
        } else if (itemData.getType() == 1) {
            holder.getView(R.id.ll_parent).setVisibility(View.GONE);
        }

        df.setRoundingMode(RoundingMode.DOWN);
        switch (itemData.getType()) {
            case 0: // data row
                // An empty or null remark or time is shown as "-".
                holder.bindTextView(R.id.tv_title, TextUtils.isEmpty(itemData.getRemark()) ? "-" : itemData.getRemark());
                holder.bindTextView(R.id.tv_dateTime, !TextUtils.isEmpty(itemData.create_time) ? itemData.create_time : "-");
                // Only amounts above zero get an explicit "+". Negatives already carry "-" from
                // the format, and zero shows as 0.000.
                if (itemData.sqb > 0) {
                    holder.bindTextView(R.id.tv_money, "+" + df.format(itemData.sqb));
                } else {
                    holder.bindTextView(R.id.tv_money, df.format(itemData.sqb));
                }
                break;
            case 1: // loading row: request the next page
                callbackListener.onCallback();
                break;
        }
    }

}
