package com.eldaria.commercepower.adapter;

import android.content.Context;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.model.SellingCommodityEntity;

/**
 * Single-layout adapter, so every item binds as a shop card regardless of type.
 */
public class RedMarketRVAdapter extends AbsRecyclerViewAdapter<SellingCommodityEntity.DataEntity.listEntity> {

    public RedMarketRVAdapter(Context context) {
        super(context, new int[]{R.layout.item_redmarket});
    }

    @Override
    public void onBindHolder(AbsRecyclerViewAdapter.RecyclerViewHolder holder, SellingCommodityEntity.DataEntity.listEntity data, int position) {
        holder
                .bindSimpleDraweeViewBase(R.id.sdv_redImg, data.getShopPic2())
                .bindSimpleDraweeViewBase(R.id.sdv_redLogo, data.getShopPic1())
                .bindTextView(R.id.tv_shopName, data.getShopName())
                .bindTextView(R.id.tv_shopSlogan, "宣传语：" + data.getSlogan());
    }
}
