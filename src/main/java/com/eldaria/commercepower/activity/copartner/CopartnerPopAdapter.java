/*
 * Shows plain strings in a RecyclerView, one item_copartner_pop row per string.
 */
package com.eldaria.commercepower.activity.copartner;

import android.content.Context;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsRecyclerViewAdapter;

public class CopartnerPopAdapter extends AbsRecyclerViewAdapter<String> {

    public CopartnerPopAdapter(Context mContext) {
        super(mContext, new int[]{R.layout.item_copartner_pop});
    }

    @Override
    public void onBindHolder(RecyclerViewHolder holder, String s, int position) {
        // The string goes to id_txt as is, without a fallback for empty values.
        holder.bindTextView(R.id.id_txt, s);
    }
}
