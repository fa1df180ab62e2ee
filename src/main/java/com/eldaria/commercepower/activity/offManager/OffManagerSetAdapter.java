/*
 * Renders the sub-account rows of the distribution screen and also drives paging. A type-0 row
 * shows name, mobile and share, while binding a type-1 row calls the activity's onCallback to
 * fetch the next page. setEditState switches whether rows show a delete icon that reports the row
 * position to OnOffSetListener. The caller must notify the adapter afterwards for the rows to
 * redraw.
 */
package com.eldaria.commercepower.activity.offManager;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.offmanager.OffSetEntity;

import java.text.DecimalFormat;

public class OffManagerSetAdapter extends AbsBaseAdapter_more<OffSetEntity.DataBean.CListBean> {

    /**
     * Shows a share with up to two decimals, so 12.5 displays as 12.5%.
     */
    DecimalFormat df = new DecimalFormat("#.##");

    DecimalFormat df2 = new DecimalFormat("#");
    boolean isEdit = false;

    OnOffSetListener listener;

    public OffManagerSetAdapter(Context context, OnAdapterCallbackListener listener, OnOffSetListener delListener) {
        super(context, R.layout.item_off_manager_set);
        callbackListener = listener;
        this.listener = delListener;
    }

    private OnAdapterCallbackListener callbackListener;

    public void setEditState(boolean isEdit) {
        this.isEdit = isEdit;
    }

    @Override
    public void bindData(ViewHolder helper, final OffSetEntity.DataBean.CListBean item, final int position) {
        // Types other than 0 and 1 bind nothing.
        switch (item.getType()) {
            case 0:
                // The delete listener is set again on every bind, so a recycled view reports the
                // position it currently shows.
                if (isEdit)
                {
                    helper.bindTextView(R.id.tv_name, TextUtils.isEmpty(item.RealName) ? "" : item.RealName);
                    helper.bindTextView(R.id.tv_mobile, TextUtils.isEmpty(item.Mobile) ? "" : item.Mobile);
                    helper.bindTextView(R.id.tv_bill, df.format(item.Share) + "%");
                    helper.getView(R.id.iv_del).setVisibility(View.VISIBLE);

                    ((ImageView) helper.getView(R.id.iv_del)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.onDelete(position);
                        }
                    });
                }
                else {
                    helper.bindTextView(R.id.tv_name, TextUtils.isEmpty(item.RealName) ? "" : item.RealName);
                    helper.bindTextView(R.id.tv_mobile, TextUtils.isEmpty(item.Mobile) ? "" : item.Mobile);
                    helper.bindTextView(R.id.tv_bill, df.format(item.Share) + "%");
                    helper.getView(R.id.iv_del).setVisibility(View.GONE);
                }
                break;
            case 1:
                // Fires each time this row is bound, handing the next-page fetch to the activity.
                callbackListener.onCallback();
                break;
        }
    }

    public interface OnOffSetListener
    {
        void onDelete(int position);
    }

}
