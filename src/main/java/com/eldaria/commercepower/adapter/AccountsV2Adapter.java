/*
 * Binds account-detail entries into the item_bill_v2 row, with display rules set by a list type
 * given at construction. bindData branches on each entry's type: type 0 is drawn, and type 1 only
 * triggers the callback listener. For type 0 the list type decides whether the amount is signed,
 * how the title is built, and whether the original-amount line shows.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.AccountsDetailsEntity;

public class AccountsV2Adapter extends AbsBaseAdapter_more<AccountsDetailsEntity.DataEntity.ListEntity> {
    /**
     * Display mode read on each bind; anything outside 0 to 5 binds only the time and the default
     * "-" amount, leaving the title untouched.
     */
    int t;

    public AccountsV2Adapter(Context context, OnAdapterCallbackListener callbackListener, int listType) {
        super(context, R.layout.item_bill_v2);
        this.callbackListener = callbackListener;
        this.t = listType;
    }

    /**
     * Called in place of binding when an entry has type 1.
     */
    private OnAdapterCallbackListener callbackListener;

    @Override
    public void bindData(AbsBaseAdapter_more<AccountsDetailsEntity.DataEntity.ListEntity>.ViewHolder holder, AccountsDetailsEntity.DataEntity.ListEntity itemData, int position) {
        // Hidden before every bind so only list type 5 leaves tv_type visible, even when a view
        // showed it for a previous entry.
        holder.getView(R.id.tv_type).setVisibility(View.GONE);
        switch (itemData.getType()) {
            case 0:
                holder.bindTextView(R.id.tv_time, itemData.getCreateDate());
                // Amount defaults to a minus sign, e.g. "30" shows "-30"; list types 0 and 2
                // overwrite it with a signed value, and types 1 and 5 overwrite it with an
                // unsigned one.
                holder.bindTextView(R.id.tv_money, "-" + itemData.getValue());

                if (t == 0) {
                    // Only SZType "0" gets "+"; every other value, e.g. "1", gets "-".
                    if (itemData.getSZType().equals("0")) {
                        holder.bindTextView(R.id.tv_money, "+" + itemData.getValue());
                    } else {
                        holder.bindTextView(R.id.tv_money, "-" + itemData.getValue());
                    }
                    // Either mark "0" or "1" sets the title to the description; other marks bind
                    // no title.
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
                    // Plain description is the fallback; SZType "0", "1" or "2" replaces it with a
                    // labelled version.
                    holder.bindTextView(R.id.tv_title, "" + itemData.getDescription());
                    if (itemData.getSZType().equals("0")) {
                        holder.bindTextView(R.id.tv_title, "国卡余额：" + itemData.getDescription());
                    } else if (itemData.getSZType().equals("1")) {
                        holder.bindTextView(R.id.tv_title, "商权余额：" + itemData.getDescription());
                    } else if (itemData.getSZType().equals("2")) {
                        holder.bindTextView(R.id.tv_title, "快捷支付：" + itemData.getDescription());
                    }
                } else if (t == 4) {
                    // Status text comes from mark alone: "0", "1" and "2" each map to a fixed
                    // label, and any other mark leaves the title unbound.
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
                    // Only list type 5 fills tv_type, with the entry's original amount, and makes
                    // it visible.
                    holder.bindTextView(R.id.tv_type, "原始金额：" + itemData.getAmount());
                    holder.getView(R.id.tv_type).setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                // No fields are bound for type 1, only the listener is notified.
                callbackListener.onCallback();
                break;

        }
    }
}
