/*
 * Binds activity-region payment records into the same row layout as the payment adapter, showing a
 * labelled region name, date and OverallCost. A type 1 marker row hides ll_parent and calls
 * onCallback so the activity fetches the next page.
 */
package com.eldaria.commercepower.activity.offManager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.offmanager.OffBillEntity3;

import java.text.DecimalFormat;

public class OffManagerBillAdapter3 extends AbsBaseAdapter_more<OffBillEntity3.DataBean> {
    DecimalFormat df = new DecimalFormat("#.###");
    DecimalFormat df2 = new DecimalFormat("#");
    private OnAdapterCallbackListener callbackListener;

    public OffManagerBillAdapter3(Context context, OnAdapterCallbackListener callbackListener) {
        // Reuses the item_off_manager_bill2 layout, so it depends on the same ll_parent, tv_title,
        // tv_dateTime and tv_money ids.
        super(context, R.layout.item_off_manager_bill2);
        this.callbackListener = callbackListener;
    }

    @Override
    public void bindData(ViewHolder holder, OffBillEntity3.DataBean bean, int position) {
        // Real rows (type 0) are shown and the marker (type 1) is hidden; other values leave
        // visibility untouched.
        if (bean.getType() == 0)
            holder.getView(R.id.ll_parent).setVisibility(View.VISIBLE);
        else if (bean.getType() == 1)
            holder.getView(R.id.ll_parent).setVisibility(View.GONE);
        switch (bean.getType()) {
            case 0:
                // The title is the region name after a fixed label, or "-" when the name is empty.
                holder.bindTextView(R.id.tv_title, TextUtils.isEmpty(bean.RegionName) ? "-" : "统筹管理费:" + bean.RegionName);
                holder.bindTextView(R.id.tv_dateTime, !TextUtils.isEmpty(bean.CreateDate) ? bean.CreateDate : "-");
                // OverallCost keeps at most three fraction digits with no trailing zeros.
                holder.bindTextView(R.id.tv_money, df.format(bean.OverallCost));
                break;
            case 1:
                // Binding the marker row requests the next page through the activity.
                callbackListener.onCallback();
                break;
        }
    }
}
