/*
 * Renders account-detail entries into the item_bill row, choosing how the amount and title look
 * from the list type fixed at construction. For each row bindData checks the entry's own type:
 * type 0 fills the time, amount and title, and type 1 fills nothing and only notifies the callback
 * listener. Within type 0, list types 0 to 5 each apply their own rule for the sign, the title
 * text and the extra tv_type line.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.AccountsDetailsEntity;

public class AccountsLVAdapter extends AbsBaseAdapter_more<AccountsDetailsEntity.DataEntity.ListEntity> {
    /**
     * List type chosen by the caller, read on every bind; values outside 0 to 5 leave only the
     * time and the default minus-signed amount, with no title bound.
     */
    int t;

    public AccountsLVAdapter(Context context, OnAdapterCallbackListener callbackListener, int listType) {
        super(context, R.layout.item_bill);
        this.callbackListener = callbackListener;
        this.t = listType;
    }

    /**
     * Notified when a type-1 entry is bound.
     */
    private OnAdapterCallbackListener callbackListener;

    @Override
    public void bindData(AbsBaseAdapter_more<AccountsDetailsEntity.DataEntity.ListEntity>.ViewHolder holder, AccountsDetailsEntity.DataEntity.ListEntity itemData, int position) {
        // tv_type starts hidden on every bind, and only list type 5 shows it again, so a view that
        // showed it for an earlier entry is reset.
        holder.getView(R.id.tv_type).setVisibility(View.GONE);
        switch (itemData.getType()) {
            case 0:
                holder.bindTextView(R.id.tv_time, itemData.getCreateDate());
                // Default amount with a minus sign, e.g. value "12.5" shows "-12.5"; list types 3
                // and 4 keep it, types 0 and 2 re-sign it, and types 1 and 5 replace it with the
                // unsigned value.
                holder.bindTextView(R.id.tv_money, "-" + itemData.getValue());

                if (t == 0) {
                    // SZType "0" gives a plus sign and any other SZType a minus, e.g. value "8"
                    // with SZType "0" shows "+8".
                    if (itemData.getSZType().equals("0")) {
                        holder.bindTextView(R.id.tv_money, "+" + itemData.getValue());
                    } else {
                        holder.bindTextView(R.id.tv_money, "-" + itemData.getValue());
                    }
                    // Marks "0" and "1" both bind the description; any other mark leaves the title
                    // as it was.
                    if (itemData.getMark().equals("0")) {
                        holder.bindTextView(R.id.tv_title, itemData.getDescription());
                    } else if (itemData.getMark().equals("1")) {
                        holder.bindTextView(R.id.tv_title, itemData.getDescription());
                    }
                } else if (t == 1) {
                    holder.bindTextView(R.id.tv_money, itemData.getValue());
                    holder.bindTextView(R.id.tv_title, itemData.getDescription());

                } else if (t == 2) {
                    if (itemData.getSZType().equals("0")) {
                        holder.bindTextView(R.id.tv_money, "+" + itemData.getValue());
                    } else {
                        holder.bindTextView(R.id.tv_money, "-" + itemData.getValue());
                    }
                    holder.bindTextView(R.id.tv_title, itemData.getDescription());
                } else if (t == 3) {
                    // Title first gets the plain description, then SZType "0", "1" or "2"
                    // overwrites it with a prefixed form; any other SZType keeps the plain text.
                    holder.bindTextView(R.id.tv_title, "" + itemData.getDescription());
                    if (itemData.getSZType().equals("0")) {
                        holder.bindTextView(R.id.tv_title, "国卡余额：" + itemData.getDescription());
                    } else if (itemData.getSZType().equals("1")) {
                        holder.bindTextView(R.id.tv_title, "商权余额：" + itemData.getDescription());
                    } else if (itemData.getSZType().equals("2")) {
                        holder.bindTextView(R.id.tv_title, "快捷支付：" + itemData.getDescription());
                    }
                } else if (t == 4) {
                    // Title is a fixed status text picked by mark, and the description is not
                    // shown.
                    if (itemData.getMark().equals("0")) {
                        holder.bindTextView(R.id.tv_title, "处理中");
                    } else if (itemData.getMark().equals("1")) {
                        holder.bindTextView(R.id.tv_title, "结算失败");
                    } else if (itemData.getMark().equals("2")) {
                        holder.bindTextView(R.id.tv_title, "结算成功");
                    }
                } else if (t == 5) {
                    holder.bindTextView(R.id.tv_title, itemData.getDescription());
                    holder.bindTextView(R.id.tv_money, itemData.getValue());
                    // Original amount goes into tv_type, which only this branch makes visible.
                    holder.bindTextView(R.id.tv_type, "原始金额：" + itemData.getAmount());
                    holder.getView(R.id.tv_type).setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // Type-1 entries bind no fields; any type other than 0 or 1 does nothing.
                callbackListener.onCallback();
                break;

        }
    }
}
