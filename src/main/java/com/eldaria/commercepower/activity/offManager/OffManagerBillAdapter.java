/*
 * Binds income records into item_off_manager_bill and turns a type 1 marker row into a paging
 * request. A real row shows description, date, an area label and ActualMoney. For a marker, the
 * row's ll_parent is hidden and the listener's onCallback is invoked, which in the activity
 * fetches the next page.
 */
package com.eldaria.commercepower.activity.offManager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.offmanager.OffBillEntity;

import java.text.DecimalFormat;

public class OffManagerBillAdapter extends AbsBaseAdapter_more<OffBillEntity.DataBean.ListEntity> {
    DecimalFormat df = new DecimalFormat("#.###");
    DecimalFormat df2 = new DecimalFormat("#");
    private OnAdapterCallbackListener callbackListener;

    public OffManagerBillAdapter(Context context, OnAdapterCallbackListener callbackListener) {
        super(context, R.layout.item_off_manager_bill);
        this.callbackListener = callbackListener;
    }

    @Override
    public void bindData(ViewHolder holder, OffBillEntity.DataBean.ListEntity bean, int position) {
        // Visibility is set explicitly for real rows (type 0) and markers (type 1); any other type
        // value leaves it as it was.
        if (bean.getType() == 0)
            holder.getView(R.id.ll_parent).setVisibility(View.VISIBLE);
        else if (bean.getType() == 1)
            holder.getView(R.id.ll_parent).setVisibility(View.GONE);
        switch (bean.getType()) {
            case 0:
                holder.bindTextView(R.id.tv_title, TextUtils.isEmpty(bean.Description) ? "-" : bean.Description);
                holder.bindTextView(R.id.tv_dateTime, TextUtils.isEmpty(bean.CreateDate) ? "-" : bean.CreateDate);
                // The level label prefixed to the area name is chosen by ApplicationType. An empty
                // name shows "-", and any value other than 1 to 3 sets no address text at all.
                if (bean.ApplicationType == 1)  //申请类型：1:市级，2：县级，3：乡镇
                    holder.bindTextView(R.id.tv_address, !TextUtils.isEmpty(bean.Area_Name) ? "市级  " + bean.Area_Name : "-");
                else if (bean.ApplicationType == 2)
                    holder.bindTextView(R.id.tv_address, !TextUtils.isEmpty(bean.Area_Name) ? "县级  " + bean.Area_Name : "-");
                else if (bean.ApplicationType == 3)
                    holder.bindTextView(R.id.tv_address, !TextUtils.isEmpty(bean.Area_Name) ? "乡镇  " + bean.Area_Name : "-");
                // ActualMoney keeps at most three fraction digits with no trailing zeros; for
                // example, 100.0 shows as "100".
                holder.bindTextView(R.id.tv_money, df.format(bean.ActualMoney));
                break;
            case 1:
                // Binding the marker is what triggers loading the next page.
                callbackListener.onCallback();
                break;
        }
    }
}
