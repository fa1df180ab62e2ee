/*
 * Renders recommended users from the nested list of PageUserEntity2 into a recycler list of data,
 * loading and page-bottom rows. getItemType forwards each item's type to the base class, which was
 * given three layouts. onBindHolder fills data rows with avatar, name, phone, total, days and
 * level badge. A loading row just invokes the owner's callback.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.PageUserEntity2;

public class RecommendUserRVAdapter2 extends AbsRecyclerViewAdapter<PageUserEntity2.DataEntity.ListBean> {
    private OnAdapterCallbackListener callbackListener;

    public RecommendUserRVAdapter2(Context context, OnAdapterCallbackListener callbackListener) {
        // Layout order is data row, next-page loading, then page bottom, lining up with types 0, 1
        // and 2.
        super(context, new int[]{
                R.layout.recyclerview_recommend_user, R.layout.item_next_page_loading, R.layout.item_page_bottom});
        this.callbackListener = callbackListener;
    }

    @Override
    public int getItemType(PageUserEntity2.DataEntity.ListBean data) {
        return data.getType();
    }

    @Override
    public void onBindHolder(AbsRecyclerViewAdapter.RecyclerViewHolder holder, PageUserEntity2.DataEntity.ListBean data, int position) {
        // 0: data row, 1: next-page loading row
        switch (data.getType()) {
            case 0:
                // Without a mobile number the row shows as a scan-code user with an empty phone
                // field. Otherwise the nickname is used, or a default label when it is empty.
                if (TextUtils.isEmpty(data.getMobile())) {
                    // getLineSum() and getOffSum() are added inside parentheses so the total is a
                    // numeric sum (3 + 4 gives "7"), not two joined strings.
                    holder.bindSimpleDraweeViewBase(R.id.sdv_userItemImg, data.getHeadIcon())
                            .bindTextView(R.id.tv_userItemName, "扫码用户")
                            .bindTextView(R.id.tv_userItemPhone, "")
                            .bindTextView(R.id.tv_userItemMoney, "" + (data.getLineSum() + data.getOffSum()))
                            .bindTextView(R.id.tv_userItemDate, "" + data.getDays());
                } else {
                    holder.bindSimpleDraweeViewBase(R.id.sdv_userItemImg, data.getHeadIcon())
                            .bindTextView(R.id.tv_userItemName, TextUtils.isEmpty(data.getNickName()) ? "商权用户" : data.getNickName())
                            .bindTextView(R.id.tv_userItemPhone, data.getMobile())
                            .bindTextView(R.id.tv_userItemMoney, "" + (data.getLineSum() + data.getOffSum()))
                            .bindTextView(R.id.tv_userItemDate, "" + data.getDays());
                }

                // Levels other than 1 and 2 leave the badge untouched.
                if (data.getLevel() == 1) {
                    holder.bindImageView(R.id.iv_userItemLevel, R.drawable.ic_level1);
                } else if (data.getLevel() == 2) {
                    holder.bindImageView(R.id.iv_userItemLevel, R.drawable.ic_level2);
                }
                break;
            // Type 2 rows have no case and are left as inflated.
            case 1:
                callbackListener.onCallback();
                break;
        }
    }
}
