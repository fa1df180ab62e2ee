/*
 * Binds shop entries from the selling-commodity list into market cards, all from the one row
 * layout given to the base class. Each card shows a large picture, a logo, the shop name and a
 * labelled slogan.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.SellingCommodityEntity;

/**
 * Single-layout adapter: type 0 items bind as shop cards, a type 1 item is the load-more marker and only fires the callback.
 */
public class RedMarketRVAdapter extends AbsRecyclerViewAdapter<SellingCommodityEntity.DataEntity.listEntity> {
    private OnAdapterCallbackListener callbackListener;

    public RedMarketRVAdapter(Context context, OnAdapterCallbackListener callbackListener) {
        super(context, new int[]{R.layout.item_redmarket});
        this.callbackListener = callbackListener;
    }

    @Override
    public void onBindHolder(AbsRecyclerViewAdapter.RecyclerViewHolder holder, SellingCommodityEntity.DataEntity.listEntity data, int position) {
        // Checking type 1 first and returning means the marker is never filled in as a shop card.
        if (data.getType() == 1) {
            callbackListener.onCallback();
            return;
        }
        // The second shop picture fills the large image and the first fills the logo. The slogan
        // gets a fixed label prefix.
        holder
                .bindSimpleDraweeViewBase(R.id.sdv_redImg, data.getShopPic2())
                .bindSimpleDraweeViewBase(R.id.sdv_redLogo, data.getShopPic1())
                .bindTextView(R.id.tv_shopName, data.getShopName())
                .bindTextView(R.id.tv_shopSlogan, "宣传语：" + data.getSlogan());
    }
}
