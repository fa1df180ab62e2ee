/*
 * Renders IntegralBillEntity.DataBean.ListEntity rows with the item_integral_bill layout and
 * branches on each entry's type. A type 0 row fills the code, type, mobile, name, amount, time and
 * remark views. A type 1 row is the load-more sentinel and only calls the listener's onCallback,
 * so the owning screen fetches the next page.
 */
package com.eldaria.commercepower.activity.integral;

import android.content.Context;
import android.text.TextUtils;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.integral.IntegralBillEntity;

import java.text.DecimalFormat;

public class IntegralBillAdapter extends AbsBaseAdapter_more<IntegralBillEntity.DataBean.ListEntity> {
    DecimalFormat df = new DecimalFormat("#.##");
    DecimalFormat df2 = new DecimalFormat("#");
    private OnAdapterCallbackListener callbackListener;

    public IntegralBillAdapter(Context context, OnAdapterCallbackListener listener) {
        super(context, R.layout.item_integral_bill);
        callbackListener = listener;
    }


    @Override
    public void bindData(AbsBaseAdapter_more<IntegralBillEntity.DataBean.ListEntity>.ViewHolder viewHolder, IntegralBillEntity.DataBean.ListEntity entity, int position) {
        int type = entity.getType();
        switch (type) {
            case 0:
                viewHolder.bindTextView(R.id.tv_code, entity.FlowNumber);

                String RealName_new;
                if (TextUtils.isEmpty(entity.RealName_new)) {
                    RealName_new = "--";
                } else {
                    // Masks the first character: "abc" becomes "*bc" and a one-character name
                    // becomes "*", while a null or empty name shows "--".
                    RealName_new ="*"+entity.RealName_new.substring(1, entity.RealName_new.length());
                }
                // TypeName 1 gives the points-transfer label; every other value gets the second
                // label.
                viewHolder.bindTextView(R.id.tv_type,entity.TypeName==1?"积分转账":"商权宝转账");

                viewHolder.bindTextView(R.id.tv_mobile, entity.Mobile_new);
                viewHolder.bindTextView(R.id.tv_name, RealName_new);
                // Formats with at most two decimals and no trailing zeros, so 12.50 shows as
                // "12.5" and 10.0 shows as "10".
                viewHolder.bindTextView(R.id.tv_money, "" + df.format(entity.OperateValue));
                viewHolder.bindTextView(R.id.tv_time, entity.CreateDate);
                viewHolder.bindTextView(R.id.tv_remark, entity.Description);

                break;
            case 1:
                // The sentinel row binds no views here; its only effect is to ask for the next
                // page.
                callbackListener.onCallback();
                break;
        }


    }
}
