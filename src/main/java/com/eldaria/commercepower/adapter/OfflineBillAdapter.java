/*
 * Fills one offline-remittance row per item in a paged list view. bindData branches on the item's
 * type. A data row gets its review status, creation date, remitted amount, remarks and a voucher
 * image. That image is loaded as a thumbnail, and on tap its full URL goes to the
 * OnImageClickListener. A loading row is hidden and instead signals the OnAdapterCallbackListener.
 * Both listeners arrive through the constructor and are kept for the adapter's lifetime.
 */
package com.eldaria.commercepower.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldaria.commercepower.AppContext;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.OfflineBillEntity;
import com.eldaria.commercepower.view.util.StringUtil;

import java.text.DecimalFormat;

public class OfflineBillAdapter extends AbsBaseAdapter_more<OfflineBillEntity.DataBean.RowsBean> {
    /**
     * Invoked each time a type 1 row is bound, so the owner learns the list has reached its
     * loading row.
     */
    private OnAdapterCallbackListener callbackListener;
    /**
     * Receives the full voucher URL when a row's image is tapped.
     */
    OnImageClickListener listener;

    public OfflineBillAdapter(Context context, OnAdapterCallbackListener callbackListener, OnImageClickListener listener) {
        super(context, R.layout.item_offline_bill);
        this.callbackListener = callbackListener;
        this.listener = listener;
    }

    @Override
    public void bindData(ViewHolder holder, OfflineBillEntity.DataBean.RowsBean data, int position) {
        // "#.##" keeps at most two decimals and drops trailing zeros, so 12.5 shows as "12.5元" and
        // 3.0 as "3元".
        DecimalFormat df_a = new DecimalFormat("#.##");
        DecimalFormat df_b = new DecimalFormat("#");

        LinearLayout ll_item = (LinearLayout) holder.getView(R.id.ll_item);
        TextView tv_title = (TextView) holder.getView(R.id.tv_title);
        TextView tv_dateTime = (TextView) holder.getView(R.id.tv_dateTime);
        TextView tv_content_value1 = (TextView) holder.getView(R.id.tv_content_value1);
        TextView tv_content1 = (TextView) holder.getView(R.id.tv_content1);
        TextView tv_content2 = (TextView) holder.getView(R.id.tv_content2);
        TextView tv_content_value2 = (TextView) holder.getView(R.id.tv_content_value2);
        TextView tv_status_text = (TextView) holder.getView(R.id.tv_status_text);
        TextView tv_money = (TextView) holder.getView(R.id.tv_money);

        // 0: data row, 1: next-page loading row
        switch (data.getType()) {
            case 0:
                ll_item.setVisibility(View.VISIBLE);

                ImageView sdv_image = (ImageView) holder.getView(R.id.sdv_image);

                // A null or empty status is shown the same as "0". Status "1" shows status_cause,
                // or "-" when that is empty. Any other non-empty value leaves the text and color
                // as they already were.
                if (StringUtil.isNotNull(data.status)) {
                    if (data.status.equals("0")) {
                        tv_status_text.setText("审核中");
                        tv_status_text.setTextColor(Color.parseColor("#F29C14"));
                    } else if (data.status.equals("1")) {
                        tv_status_text.setText(StringUtil.isNotNull(data.status_cause) ? data.status_cause : "-");
                        tv_status_text.setTextColor(Color.parseColor("#C73731"));
                    } else if (data.status.equals("2")) {
                        tv_status_text.setText("已通过");
                        tv_status_text.setTextColor(Color.parseColor("#2ABA14"));
                    }
                } else {
                    tv_status_text.setText("审核中");
                    tv_status_text.setTextColor(Color.parseColor("#F29C14"));
                }

                tv_dateTime.setText(data.createdate);
                tv_content_value1.setText(df_a.format(data.remit_money) + "元");
                tv_content_value2.setText(data.remarks);
                // The tap builds the same URL as the thumbnail load below, so the enlarged view
                // shows the very image the row displays.
                sdv_image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onShowImage("http://managersys.example" + data.remit_voucher);
                    }
                });

                // remit_voucher is a path on a fixed host, for the thumbnail and the full-size view alike.
                AppContext.appContext.loadImg_m_UrlByImgLoader_ConcertImg("http://managersys.example" + data.remit_voucher, sdv_image);
                break;
            case 1:
                // The loading row hides the content block and only notifies the owner; a type
                // value other than 0 or 1 binds nothing at all.
                ll_item.setVisibility(View.GONE);
                callbackListener.onCallback();
                break;
        }
    }


    public interface OnImageClickListener {
        void onShowImage(String path);
    }
}
