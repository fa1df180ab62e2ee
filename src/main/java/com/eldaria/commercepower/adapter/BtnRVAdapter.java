/*
 * Shows store-type entries as an icon over a name in a horizontal RecyclerView row, sizing each
 * item to a fifth of the screen so that five fit across.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.model.StoreTypeEntity;
import com.eldaria.commercepower.util.PhoneUtil;

public class BtnRVAdapter extends AbsRecyclerViewAdapter<StoreTypeEntity.DataEntity> {
    public BtnRVAdapter(Context mContext) {
        super(mContext, R.layout.item_head);
    }

    @Override
    public void onBindHolder(AbsRecyclerViewAdapter.RecyclerViewHolder holder, StoreTypeEntity.DataEntity itemData, int position) {
        // each item takes a fifth of the screen width
        View itemView = holder.itemView;
        // The cast expects the item view to already carry RecyclerView layout params, which are
        // edited in place.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Integer division, e.g. a 1080-pixel-wide screen gives 216 per item.
        params.width = PhoneUtil.getPhoneWidth(context) / 5;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        itemView.setLayoutParams(params);

        // The item value, turned into a string, is the image source, and the item name is the
        // label.
        holder
                .bindSimpleDraweeViewBase(R.id.sdv_img, itemData.getItemValue() + "")
                .bindTextView(R.id.tv_name, itemData.getItemName());
    }
}
