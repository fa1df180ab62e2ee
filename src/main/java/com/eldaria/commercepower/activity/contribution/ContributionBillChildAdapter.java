/*
 * Binds child bill entries according to their type. Type 0 rows are shown with a remark, a time
 * and a signed amount. Type 1 rows are hidden and notify the owner through the callback listener
 * passed in at construction.
 */
package com.eldaria.commercepower.activity.contribution;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.contribution.bean.ContributionChildBillEntity;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class ContributionBillChildAdapter extends AbsBaseAdapter_more<ContributionChildBillEntity.DataBean.ListBean> {
    DecimalFormat df = new DecimalFormat("0.000");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private OnAdapterCallbackListener callbackListener;


    public ContributionBillChildAdapter(Context context,OnAdapterCallbackListener callbackListener) {
        super(context, R.layout.item_cb_child_bill);
        this.callbackListener = callbackListener;

    }

    @Override
    public void bindData(ViewHolder holder, ContributionChildBillEntity.DataBean.ListBean data, int position) {
        // Any type other than 0 or 1 leaves the row's visibility and text untouched.
        if (data.getType()==0){
            holder.getView(R.id.ll_parent).setVisibility(View.VISIBLE);
        }else if (data.getType()==1){
            holder.getView(R.id.ll_parent).setVisibility(View.GONE);
        }
        // Amounts are truncated toward zero to three places. A positive sqb gets a plus sign, e.g.
        // 2.3456 shows as +2.345, zero shows as 0.000, and negative values keep their own minus
        // sign.
        df.setRoundingMode(RoundingMode.DOWN);
        switch (data.getType()) {
            case 0:
                holder.bindTextView(R.id.tv_title, TextUtils.isEmpty(data.getRemark()) ? "-" : data.getRemark());
                holder.bindTextView(R.id.tv_dateTime, TextUtils.isEmpty(data.create_time) ? "-" : data.create_time);
                if (data.sqb>0){
                    holder.bindTextView(R.id.tv_money,"+"+df.format(data.sqb));
                }else {
                    holder.bindTextView(R.id.tv_money,df.format(data.sqb));
                }
                break;
            case 1:
                // Fires on every bind of a type 1 row, so the listener may be called several times
                // for one list.
                callbackListener.onCallback();

                break;
        }

    }
}
