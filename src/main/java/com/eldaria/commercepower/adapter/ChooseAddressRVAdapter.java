/*
 * Lists area entries from the given list as single-line text rows in item_text_view, showing each
 * area's name.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.model.AreaListEntity;

import java.util.List;

public class ChooseAddressRVAdapter extends AbsRecyclerViewAdapter<AreaListEntity.DataEntity> {
    public ChooseAddressRVAdapter(Context mContext, List<AreaListEntity.DataEntity> addressList) {
        super(mContext, addressList, R.layout.item_text_view);
    }

    @Override
    public void onBindHolder(AbsRecyclerViewAdapter.RecyclerViewHolder holder, AreaListEntity.DataEntity itemData, int position) {
        // tv_addressItem is the text id inside item_text_view, also used by the type-choice
        // adapters.
        holder.bindTextView(R.id.tv_addressItem, itemData.getAreaName());
    }
}
