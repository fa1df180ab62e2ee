/*
 * Shows liked shops as rows with an image, name, address, a store badge and a checkbox, and hands
 * checkbox clicks to a click listener given by the caller. Entries of type 1 bind nothing and only
 * trigger the callback listener. The adapter also keeps the checkbox of the most recently bound
 * type-0 row so setCheckBox can change it later.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.SellingCommodityEntity;

public class LikeRVAdapter extends AbsRecyclerViewAdapter<SellingCommodityEntity.DataEntity.listEntity> {
    /**
     * Shared by every row's checkbox; the row is read from the position tag.
     */
    View.OnClickListener onClickListener;
    /**
     * Checkbox of the last type-0 row bound, replaced on each such bind, so it does not track any
     * fixed row.
     */
    CheckBox radioButton;

    public LikeRVAdapter(Context context, View.OnClickListener onClickListener, OnAdapterCallbackListener callbackListener) {
        super(context, R.layout.item_redshop);
        this.onClickListener = onClickListener;
        this.callbackListener = callbackListener;

    }

    private OnAdapterCallbackListener callbackListener;


    @Override
    public void onBindHolder(AbsRecyclerViewAdapter.RecyclerViewHolder holder, SellingCommodityEntity.DataEntity.listEntity itemData, int position) {
        switch (itemData.getType()) {
            case 0:
                holder
                        .bindSimpleDraweeViewBase(R.id.sdv_redImg, itemData.getShopImg())
                        .bindTextView(R.id.tv_redName, itemData.getShopName())
                        .bindTextView(R.id.tv_redAddress, itemData.getAddress())
                        .bindImageView(R.id.iv_store, (itemData != null && itemData.getShopType() != null && itemData.getShopType().endsWith("0")) ? R.drawable.ic_store0 : R.drawable.ic_store1);
                // When shopType ends with "0" the store icon is hidden, otherwise it is shown with
                // ic_store1; a null shopType counts as not ending with "0".
                if (itemData != null && itemData.getShopType() != null && itemData.getShopType().endsWith("0")) {
                    holder.getView(R.id.iv_store).setVisibility(View.GONE);
                } else {
                    holder.getView(R.id.iv_store).setVisibility(View.VISIBLE);
                }
                radioButton = (CheckBox) holder.getView(R.id.cb_redchecked);
                // Checked whenever coun is non-zero, e.g. 0 is unchecked and 3 is checked.
                radioButton.setChecked(itemData.getCoun() == 0 ? false : true);
                // The position tag tells the shared listener which row was clicked.
                radioButton.setTag(position);
                radioButton.setOnClickListener(onClickListener);
                break;
            case 1:
                // Type-1 entries bind no views, only notify the listener.
                callbackListener.onCallback();
                break;
        }
    }

    /**
     * Changes only the checkbox kept from the last type-0 bind, so it must be called after such a
     * row has been bound; any non-zero value checks it.
     */
    public void setCheckBox(int check) {
        radioButton.setChecked(check == 0 ? false : true);
    }
}
