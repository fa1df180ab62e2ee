/*
 * Binds each WithdrawData item into a list row: name and value go into two text views, with a dash
 * in place of null or empty text, and the state flag picks the selected or normal icon.
 */
package com.eldaria.commercepower.activity.balance;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldaria.commercepower.R;

public class WithdrawAdapter extends BaseQuickAdapter<WithdrawData, BaseViewHolder> {

    /**
     * The row layout id is passed straight to BaseQuickAdapter, which inflates it for each row.
     */
    public WithdrawAdapter(int layoutId) {
        super(layoutId);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawData data) {
        ImageView imageView = helper.getView(R.id.iv_state);
        helper.setText(R.id.tv_title, TextUtils.isEmpty(data.name) ? "-" : data.name);
        helper.setText(R.id.tv_value, TextUtils.isEmpty(data.value) ? "-" : data.value);
        if (data.state) {
            imageView.setImageResource(R.drawable.item_select);
        } else {
            imageView.setImageResource(R.drawable.item_normal);
        }
    }
}
