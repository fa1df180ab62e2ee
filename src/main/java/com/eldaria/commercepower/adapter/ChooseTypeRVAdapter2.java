/*
 * Lists store-type entries as text rows and colours the row whose item name equals the type name
 * given at construction, with no other selection state.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.model.StoreTypeEntity;

import java.util.List;

public class ChooseTypeRVAdapter2 extends AbsRecyclerViewAdapter<StoreTypeEntity.DataEntity> {

    /**
     * Selected type name, fixed at construction because there is no setter.
     */
    String mTypeName;

    public ChooseTypeRVAdapter2(Context mContext, List<StoreTypeEntity.DataEntity> dataList, String TypeName) {
        super(mContext, dataList, R.layout.item_text_view);
        mTypeName = TypeName;
    }

    @Override
    public void onBindHolder(AbsRecyclerViewAdapter.RecyclerViewHolder holder, StoreTypeEntity.DataEntity itemData, int position) {
        holder.bindTextView(R.id.tv_addressItem, itemData.getItemName());
        TextView tvType = (TextView) holder.getView(R.id.tv_addressItem);
        // Empty or null selects no row; an exact name match turns red, and every other row is set
        // back to dark grey so a reused view is reset.
        if (!TextUtils.isEmpty(mTypeName) && mTypeName.equals(itemData.getItemName())) {
            tvType.setTextColor(Color.parseColor("#C82027"));
        } else {
            tvType.setTextColor(Color.parseColor("#333333"));
        }
    }
}
