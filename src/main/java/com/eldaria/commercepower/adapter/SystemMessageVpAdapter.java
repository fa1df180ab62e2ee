/*
 * Binds system message entries into a RecyclerView list with a single row layout, branching on
 * each entry's type. Type 0 rows show their content and an optional link icon. Type 1 rows are
 * hidden and notify the callback listener instead.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.SystemMessageEntity;

public class SystemMessageVpAdapter extends AbsRecyclerViewAdapter<SystemMessageEntity.DataEntity.ListEntity> {
    private OnAdapterCallbackListener callbackListener;
    private View.OnClickListener clickListener;
    int mark;

    public SystemMessageVpAdapter(Context context, OnAdapterCallbackListener callbackListener, View.OnClickListener clickListener, int mark) {
        super(context, new int[]{R.layout.item_system_message});
        this.callbackListener = callbackListener;
        this.clickListener = clickListener;
        this.mark = mark;
    }

    @Override
    public void onBindHolder(RecyclerViewHolder holder, SystemMessageEntity.DataEntity.ListEntity data, int i) {
        LinearLayout ll_message = (LinearLayout) holder.getView(R.id.ll_message);
        // Types other than 0 and 1 change nothing, so a recycled holder keeps the row visibility
        // left by its previous binding.
        switch (data.getType()) {
            case 0:
                ll_message.setVisibility(View.VISIBLE);
                holder.bindTextView(R.id.tv_p1, data.getMessageContent());
                ImageView iv_fx = (ImageView) holder.getView(R.id.iv_fx);
                //有链接时才显示图标
                if (TextUtils.isEmpty(data.getMessageUrl())) {
                    // INVISIBLE rather than GONE keeps the icon's space, so the text lays out the
                    // same with or without a link.
                    iv_fx.setVisibility(View.INVISIBLE);
                } else {
                    iv_fx.setVisibility(View.VISIBLE);
                }
                // Stores the adapter position on the icon for whatever reads its tag.
                iv_fx.setTag(i);

                break;
            case 1:
                ll_message.setVisibility(View.GONE);
                // This runs on every bind of a type 1 entry, so scrolling one back into view fires
                // the callback again.
                callbackListener.onCallback();
                break;
        }

    }

}
