/*
 * Lists goods entries in a paged recycler. Data rows show the product image, name and price. A
 * loading row fires the OnAdapterCallbackListener, and a page-bottom row is inflated but gets no
 * binding.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.GoodsEntity;

public class RedGoodsRVAdapter extends AbsRecyclerViewAdapter<GoodsEntity.DataEntity> {
    private OnAdapterCallbackListener callbackListener;

    public RedGoodsRVAdapter(Context context, OnAdapterCallbackListener callbackListener) {
        // Three layouts in type order 0, 1 and 2: goods card, next-page loading, page bottom.
        super(context, new int[]{
                R.layout.recyclerview_goods, R.layout.item_next_page_loading, R.layout.item_page_bottom});
        this.callbackListener = callbackListener;
    }

    @Override
    public int getItemType(GoodsEntity.DataEntity data) {
        return data.getType();
    }

    @Override
    public void onBindHolder(AbsRecyclerViewAdapter.RecyclerViewHolder holder, GoodsEntity.DataEntity data, int position) {
        // 0: data row, 1: next-page loading row
        switch (data.getType()) {
            case 0:
                // The price becomes text by concatenation with no formatting, so it shows exactly
                // as the entity's value prints.
                holder.bindSimpleDraweeViewBase(R.id.sdv_storeItemImg, data.getProductimg())
                        .bindTextView(R.id.tv_goodsName, data.getProductname())
                        .bindTextView(R.id.tv_price_point, data.getPrice() + "");
                break;
            case 1:
                // Only notifies; nothing is bound on the loading row.
                callbackListener.onCallback();
                break;
        }
    }
}
