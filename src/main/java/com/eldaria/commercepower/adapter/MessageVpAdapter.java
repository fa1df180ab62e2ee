/*
 * Shows message entries as rows with a header text and a share icon, passing icon taps to a
 * caller-supplied click listener. Type-0 entries show the message block, and type-1 entries hide
 * it and trigger the callback listener instead.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.MessageEntity;

public class MessageVpAdapter extends AbsRecyclerViewAdapter<MessageEntity.DataEntity.ListEntity> {
    public MessageVpAdapter(Context Context, OnAdapterCallbackListener callbackListener, View.OnClickListener clickListener, int mark) {
        super(Context, R.layout.item_message);
        this.callbackListener = callbackListener;
        this.clickListener = clickListener;
        this.mark = mark;
    }

    private View.OnClickListener clickListener;
    private OnAdapterCallbackListener callbackListener;
    int mark;

    @Override
    public void onBindHolder(AbsRecyclerViewAdapter.RecyclerViewHolder holder, MessageEntity.DataEntity.ListEntity itemData, int position) {
        // The message block's visibility is set on every bind, so a reused view switches correctly
        // between the two entry types.
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.ll_message);
        switch (itemData.getType()) {
            case 0:
                linearLayout.setVisibility(View.VISIBLE);
                holder.bindTextView(R.id.tv_p1, itemData.getFullHead());

                ImageView imageView = (ImageView) holder.getView(R.id.iv_fx);
                // Tagging the icon with its position lets the shared listener tell which message
                // was tapped.
                imageView.setTag(position);
                imageView.setOnClickListener(clickListener);

                break;
            case 1:
                // Type 1 hides the whole block and binds nothing, then notifies the listener.
                linearLayout.setVisibility(View.GONE);
                callbackListener.onCallback();
                break;
        }
    }
}
