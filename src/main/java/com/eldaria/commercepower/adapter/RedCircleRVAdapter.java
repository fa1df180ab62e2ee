/*
 * Shows the first shop picture of each selling-commodity entry in a single-layout recycler list. A
 * type 0 item binds that image, while a type 1 item invokes the stored callback instead of binding
 * anything.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.SellingCommodityEntity;

public class RedCircleRVAdapter extends AbsRecyclerViewAdapter<SellingCommodityEntity.DataEntity.listEntity> {
    /**
     * Invoked when a type 1 item is bound.
     */
    private OnAdapterCallbackListener callbackListener;

    public RedCircleRVAdapter(Context context) {
        super(context, new int[]{R.layout.recyclerview_red_circle});
    }

    @Override
    public int getItemType(SellingCommodityEntity.DataEntity.listEntity data) {
        // The item's own type is reported to the base class as its view type.
        return data.getType();
    }

    @Override
    public void onBindHolder(AbsRecyclerViewAdapter.RecyclerViewHolder holder, SellingCommodityEntity.DataEntity.listEntity data, int position) {
        // 0: data row, 1: next-page loading row
        switch (data.getType()) {
            case 0:
                // Only getShopPic1 is used here, bound into the store image view.
                holder.bindSimpleDraweeViewBase(R.id.sdv_storeItemImg, data.getShopPic1());
                break;
            case 1:
                callbackListener.onCallback();
                break;
        }
    }
}
