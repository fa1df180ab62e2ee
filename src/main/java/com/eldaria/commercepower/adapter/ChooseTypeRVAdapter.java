/*
 * Lists store-type entries from the given list as text rows in item_text_view, showing each type's
 * item name.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.model.StoreTypeEntity;

import java.util.List;

public class ChooseTypeRVAdapter extends AbsRecyclerViewAdapter<StoreTypeEntity.DataEntity> {
    public ChooseTypeRVAdapter(Context mContext, List<StoreTypeEntity.DataEntity> dataList) {
        super(mContext, dataList, R.layout.item_text_view);
    }

    @Override
    public void onBindHolder(AbsRecyclerViewAdapter.RecyclerViewHolder holder, StoreTypeEntity.DataEntity itemData, int position) {
        // The item name goes into the same text view id that the address list uses.
        holder.bindTextView(R.id.tv_addressItem, itemData.getItemName());
    }
}
