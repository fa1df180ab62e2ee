/*
 * Lists area entries as text rows in item_shop_text_view and highlights the one whose name equals
 * the stored selected name. The highlight is worked out during binding, so changing the selected
 * name takes effect as rows are rebound.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.model.AreaListEntity;

import java.util.List;

public class ChooseShopAddressRVAdapter extends AbsRecyclerViewAdapter<AreaListEntity.DataEntity> {

    /**
     * Selected area name, compared with each row's area name on bind.
     */
    String mAddressName;

    public ChooseShopAddressRVAdapter(Context mContext, List<AreaListEntity.DataEntity> addressList, String AddressName) {
        super(mContext, addressList, R.layout.item_shop_text_view);
        mAddressName = AddressName;
    }

    public String getmAddressName() {
        return mAddressName;
    }

    /**
     * Only updates the field, and rows already on screen keep their look until they are bound
     * again.
     */
    public void setmAddressName(String mAddressName) {
        this.mAddressName = mAddressName;
    }

    @Override
    public void onBindHolder(AbsRecyclerViewAdapter.RecyclerViewHolder holder, AreaListEntity.DataEntity itemData, int position) {
        holder.bindTextView(R.id.tv_addressItem, itemData.getAreaName());
        TextView tvAdress = (TextView) holder.getView(R.id.tv_addressItem);

        ImageView iv_select = (ImageView) holder.getView(R.id.iv_select);

        // An empty or null name highlights nothing; a match must be exact and case-sensitive. Both
        // branches set colour and icon, so a view reused for another area is reset, and INVISIBLE
        // keeps the icon's space so rows stay aligned.
        if (!TextUtils.isEmpty(mAddressName) && mAddressName.equals(itemData.getAreaName())) {
            tvAdress.setTextColor(Color.parseColor("#C82027"));
            iv_select.setVisibility(View.VISIBLE);
        } else {
            tvAdress.setTextColor(Color.parseColor("#333333"));
            iv_select.setVisibility(View.INVISIBLE);
        }
    }
}
