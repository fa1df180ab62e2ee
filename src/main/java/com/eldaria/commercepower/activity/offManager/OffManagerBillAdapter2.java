/*
 * Binds payment records into item_off_manager_bill2, showing description, date and DayAtiveMoney.
 * A type 1 marker row is handled as in the income adapter: ll_parent is hidden and onCallback asks
 * for the next page.
 */
package com.eldaria.commercepower.activity.offManager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.offmanager.OffBillEntity2;

import java.text.DecimalFormat;

public class OffManagerBillAdapter2 extends AbsBaseAdapter_more<OffBillEntity2.DataBean> {
    DecimalFormat df = new DecimalFormat("#.###");
    DecimalFormat df2 = new DecimalFormat("#");
    private OnAdapterCallbackListener callbackListener;

    public OffManagerBillAdapter2(Context context, OnAdapterCallbackListener callbackListener) {
        super(context, R.layout.item_off_manager_bill2);
        this.callbackListener = callbackListener;
    }

    @Override
    public void bindData(ViewHolder holder, OffBillEntity2.DataBean bean, int position) {
        // Real rows (type 0) are made visible and the marker (type 1) is hidden; other values
        // leave visibility untouched.
        if (bean.getType() == 0)
            holder.getView(R.id.ll_parent).setVisibility(View.VISIBLE);
        else if (bean.getType() == 1)
            holder.getView(R.id.ll_parent).setVisibility(View.GONE);
        switch (bean.getType()) {
            case 0:
                // Empty description or date text is shown as "-".
                holder.bindTextView(R.id.tv_title, TextUtils.isEmpty(bean.Description) ? "-" : bean.Description);
                holder.bindTextView(R.id.tv_dateTime, !TextUtils.isEmpty(bean.CreateDate) ? bean.CreateDate : "-");
                // DayAtiveMoney keeps at most three fraction digits; for example, 7.25 shows as
                // "7.25" and 7.0 as "7".
                holder.bindTextView(R.id.tv_money, df.format(bean.DayAtiveMoney));
                break;
            case 1:
                // Binding the marker row requests the next page through the activity.
                callbackListener.onCallback();
                break;
        }
    }
}
