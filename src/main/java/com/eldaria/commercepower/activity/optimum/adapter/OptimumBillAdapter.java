/*
 * Binds bill rows for the fragment's list. A type-0 entry shows its remark, date and signed
 * amount, with "-" for an empty remark or date. A type-1 placeholder hides its row and, when
 * bound, asks the fragment through onCallback to load the next page.
 */
package com.eldaria.commercepower.activity.optimum.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.optimum.entity.OptBillEntity;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class OptimumBillAdapter extends AbsBaseAdapter_more<OptBillEntity.DataBean.ListBean> {

    private OnAdapterCallbackListener callbackListener;
    DecimalFormat df = new DecimalFormat("0.000");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public OptimumBillAdapter(Context context, OnAdapterCallbackListener callbackListener) {
        super(context, R.layout.item_opt_bill);
        this.callbackListener = callbackListener;
    }

    @Override
    public void bindData(AbsBaseAdapter_more<OptBillEntity.DataBean.ListBean>.ViewHolder holder, OptBillEntity.DataBean.ListBean entity, int position) {

        // Visibility is set on every bind because row views are reused: a view last used for the
        // placeholder must be shown again for a record.
        if (entity.getType() == 0) {
            holder.getView(R.id.ll_parent).setVisibility(View.VISIBLE);
        } else if (entity.getType() == 1) {
            holder.getView(R.id.ll_parent).setVisibility(View.GONE);
        }
        df.setRoundingMode(RoundingMode.DOWN);
        switch (entity.getType()) {
            case 0:
                //填充数据
                holder.bindTextView(R.id.tv_title, TextUtils.isEmpty(entity.ReMark) ? "-" : entity.ReMark);
                holder.bindTextView(R.id.tv_dateTime, TextUtils.isEmpty(entity.CreateDate) ? "-" : entity.CreateDate);

                //OperateType  操作类型  1加，2减
                if (entity.OperateType == 1) {
                    holder.bindTextView(R.id.tv_money, "+" + entity.OperateValue);
                } else {
                    holder.bindTextView(R.id.tv_money, "-" + entity.OperateValue);
                }
                break;
            case 1:
                //当前显示最后一条的时候,通知接口加载数据
                callbackListener.onCallback();
                break;
        }
    }

}
