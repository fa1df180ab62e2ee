/*
 * Shows friend search results as rows with an avatar loaded from a fixed host plus the head-icon
 * path, a display name and a mobile number.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.model.FriendsdsQuery;

public class InputFriendAdapter extends AbsRecyclerViewAdapter<FriendsdsQuery.DataEntity> {
    public InputFriendAdapter(Context context) {
        super(context, R.layout.item_friend);
    }

    @Override
    public void onBindHolder(RecyclerViewHolder holder, FriendsdsQuery.DataEntity itemData, int position) {
        // An empty or null nickname falls back to a fixed default label; the mobile value is
        // turned into a string before binding.
        holder
                .bindSimpleDraweeView(R.id.sdv_recom, "http://images.example" + itemData.getHeadIcon()+"")
                .bindTextView(R.id.tv_name, TextUtils.isEmpty(itemData.getNickName()) ? "商权用户" : itemData.getNickName() + "")
                .bindTextView(R.id.tv_phone, itemData.getMobile() + "");
    }
}
