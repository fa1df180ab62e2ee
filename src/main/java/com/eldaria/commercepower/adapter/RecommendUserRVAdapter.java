/*
 * Binds recommended-user entries into a recycler list that mixes data rows, a next-page loading
 * row and a page-bottom row. getItemType passes each item's own type to the base class.
 * onBindHolder fills a data row with avatar, name, phone, combined sum, days and a level badge. A
 * loading row only notifies the OnAdapterCallbackListener given at construction.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.PageUserEntity;

public class RecommendUserRVAdapter extends AbsRecyclerViewAdapter<PageUserEntity.DataEntity> {
    private OnAdapterCallbackListener callbackListener;

    public RecommendUserRVAdapter(Context context, OnAdapterCallbackListener callbackListener) {
        // Layouts are listed in the order data row, loading row, page bottom, which lines up with
        // the type values 0, 1 and 2 used in onBindHolder.
        super(context, new int[]{
                R.layout.recyclerview_recommend_user, R.layout.item_next_page_loading, R.layout.item_page_bottom});
        this.callbackListener = callbackListener;
    }

    @Override
    public int getItemType(PageUserEntity.DataEntity data) {
        return data.getType();
    }

    @Override
    public void onBindHolder(AbsRecyclerViewAdapter.RecyclerViewHolder holder, PageUserEntity.DataEntity data, int position) {
        // 0: data row, 1: next-page loading row
        switch (data.getType()) {
            case 0:
                // An empty mobile number marks a scan-code user, so the name is fixed text and the
                // phone field is cleared.
                if (TextUtils.isEmpty(data.getMobile())) {
                    // The parentheses make the two sums add as numbers before they become text, so
                    // 3 and 4 show "7", not "34".
                    holder.bindSimpleDraweeViewBase(R.id.sdv_userItemImg, data.getHeadicon())
                            .bindTextView(R.id.tv_userItemName, "扫码用户")
                            .bindTextView(R.id.tv_userItemPhone, "")
                            .bindTextView(R.id.tv_userItemMoney, "" + (data.getLinesum() + data.getOffsum()))
                            .bindTextView(R.id.tv_userItemDate, "" + data.getDays());
                } else {
                    holder.bindSimpleDraweeViewBase(R.id.sdv_userItemImg, data.getHeadicon())
                            .bindTextView(R.id.tv_userItemName, TextUtils.isEmpty(data.getNickname()) ? "商权用户" : data.getNickname())
                            .bindTextView(R.id.tv_userItemPhone, data.getMobile())
                            .bindTextView(R.id.tv_userItemMoney, "" + (data.getLinesum() + data.getOffsum()))
                            .bindTextView(R.id.tv_userItemDate, "" + data.getDays());
                }

                // Only levels 1 and 2 set a badge; other levels leave the image view as it was.
                if (data.getLevel() == 1) {
                    holder.bindImageView(R.id.iv_userItemLevel, R.drawable.ic_level1);
                } else if (data.getLevel() == 2) {
                    holder.bindImageView(R.id.iv_userItemLevel, R.drawable.ic_level2);
                }
                break;
            // Reaching the loading row triggers the callback. Type 2, the page bottom, matches no
            // case and is left unbound.
            case 1:
                callbackListener.onCallback();
                break;
        }
    }
}
