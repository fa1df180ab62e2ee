/*
 * Fills item_copartner_team rows with a member's name, mobile number and share percentage, and
 * also sets a progress bar from the share. A type-1 marker row instead asks the listener for the
 * next page.
 */
package com.eldaria.commercepower.activity.copartner;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ProgressBar;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.copartner.TeamEntity;

import java.text.DecimalFormat;

public class CopartnerTeamAdapter extends AbsBaseAdapter_more<TeamEntity.DataBean> {
    /**
     * Two decimals for the share text: 33.333 shows "33.33%" and 50.0 shows "50%".
     */
    DecimalFormat df = new DecimalFormat("#.##");
    DecimalFormat df2 = new DecimalFormat("#");
    private OnAdapterCallbackListener callbackListener;

    public CopartnerTeamAdapter(Context mContext, OnAdapterCallbackListener callbackListener) {
        super(mContext, R.layout.item_copartner_team);
        this.callbackListener = callbackListener;
    }

    @Override
    public void bindData(ViewHolder holder, TeamEntity.DataBean info, int position) {

        switch (info.getType()) {
            case 0:
                holder.bindTextView(R.id.tv_name, TextUtils.isEmpty(info.RealName)? "-" : info.RealName);
                holder.bindTextView(R.id.tv_phone, TextUtils.isEmpty(info.Mobile)? "-" : info.Mobile);
                holder.bindTextView(R.id.tv_bill, df.format(info.Share) + "%");
                ProgressBar mProgressBar = (ProgressBar) holder.getView(R.id.mProgressBar);
                // intValue truncates, so a share of 33.9 sets progress 33.
                mProgressBar.setProgress(new Double(info.Share).intValue());
                break;
            case 1:
                // The listener is called only when isNewFooter accepts this item and position,
                // while the bill adapters call it on every bind of the marker.
                if (isNewFooter(info, position)) {
                    callbackListener.onCallback();
                }
                break;
        }
    }

}
