/*
 * Renders one row of a paged bill list from a PayV2BillChildEntity list item, and doubles as the
 * trigger for loading the next page. A type 0 item is a real record shown with title, date and a
 * signed amount. A type 1 item is a placeholder row that is hidden, and binding it asks the owning
 * screen, through OnAdapterCallbackListener, to fetch more.
 */
package com.eldaria.commercepower.activity.integral;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.integral.PayV2BillChildEntity;

import java.text.DecimalFormat;

public class PayV2BillChildAdapter2 extends AbsBaseAdapter_more<PayV2BillChildEntity.DataBean.ListBean> {

    private OnAdapterCallbackListener callbackListener;
    DecimalFormat df = new DecimalFormat("#.###");
    DecimalFormat df2 = new DecimalFormat("#");

    public PayV2BillChildAdapter2(Context context, OnAdapterCallbackListener callbackListener) {
        super(context, R.layout.item_pay_v2_bill);
        this.callbackListener = callbackListener;
    }

    @Override
    public void bindData(ViewHolder holder, PayV2BillChildEntity.DataBean.ListBean entity, int position) {
        // Row views are recycled, so visibility is reset on every bind; otherwise a row that once
        // held the hidden placeholder would stay hidden when reused for a record.
        if (entity.getType() == 0) {
            holder.getView(R.id.ll_parent).setVisibility(View.VISIBLE);
        } else if (entity.getType() == 1) {
            holder.getView(R.id.ll_parent).setVisibility(View.GONE);
        }
        switch (entity.getType()) {
            case 0: {
                holder.bindTextView(R.id.tv_title, TextUtils.isEmpty(entity.Description) ? "-" : entity.Description);
                holder.bindTextView(R.id.tv_dateTime, TextUtils.isEmpty(entity.CreateDate) ? "-" : entity.CreateDate);

                if (!TextUtils.isEmpty(entity.OperateType)) {
                    if (entity.OperateType.equals("1")) {//1增加2减少
                        // df drops trailing zeros and keeps at most three decimals, so
                        // OperateValue 2.5 shows "+2.5" and 1.23456 shows "+1.235".
                        holder.bindTextView(R.id.tv_money, "+" + df.format(entity.OperateValue));
                    } else if (entity.OperateType.equals("2")) {
                        holder.bindTextView(R.id.tv_money, "-" + df.format(entity.OperateValue));
                    } else {
                        holder.bindTextView(R.id.tv_money, "-");
                    }
                } else {
                    holder.bindTextView(R.id.tv_money, "-");
                }


            }
            break;
            case 1: {
                // Runs every time the placeholder row is bound, which happens when the list is
                // scrolled down to it.
                callbackListener.onCallback();
            }
            break;

        }

    }


}
