/*
 * Binds the rows of ImgBillActivity's type-0 list. A regular row shows its upload time and review
 * state, and its more link opens OffImgDetailsActivity with the row's four image URLs. A row of
 * type 1 is the paging footer, and binding it asks the listener for the next page.
 */
package com.eldaria.commercepower.activity.offManager;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;
import com.eldaria.commercepower.model.offmanager.ImgBillEntity;
import com.eldaria.commercepower.util.UIManager;

import java.text.DecimalFormat;

/**
 * 缴费凭证
 */
public class ImgBillAdapter extends AbsBaseAdapter_more<ImgBillEntity.DataBean.ListBean> {
    Context context;

    public ImgBillAdapter(Context context, OnAdapterCallbackListener listener) {
        super(context, R.layout.item_img_bill);
        this.context = context;
        this.callbackListener = listener;
    }

    DecimalFormat df = new DecimalFormat("#.##");
    DecimalFormat df2 = new DecimalFormat("#");
    /**
     * The activity's onCallback, set in the constructor. It is invoked only from the footer case
     * in bindData.
     */
    private OnAdapterCallbackListener callbackListener;

    @Override
    public void bindData(ViewHolder holder, final ImgBillEntity.DataBean.ListBean item, int position) {
        // 0-正常item  1-加载
        String state = "";
        // An empty or "0" inputAppro counts as unreviewed, and any other value counts as reviewed.
        if (TextUtils.isEmpty(item.inputAppro) || item.inputAppro.equals("0")) {
            state = "未审核";
        } else {
            state = "已审核";
        }
        switch (item.getType()) {
            case 0:
                holder.bindTextView(R.id.tvTime, "上传时间: " + item.getInputTime());
                holder.bindTextView(R.id.tvState, state);
                ((TextView) holder.getView(R.id.tv_more)).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The detail screen receives all four image URLs under fixed keys, plus
                        // type 0.
                        Bundle bundle = new Bundle();
                        bundle.putString("imageurl", item.imageurl);
                        bundle.putString("imageurl2", item.imageurl2);
                        bundle.putString("imageurl3", item.imageurl3);
                        bundle.putString("imageurl4", item.imageurl4);
                        bundle.putInt("type", 0);
                        UIManager.turnToAct(context, OffImgDetailsActivity.class, bundle);
                    }
                });
                break;
            case 1:
                // The callback is gated by isNewFooter from the base adapter for this item and
                // position. ImgBillActivity.onCallback then advances the page and fetches it.
                if (isNewFooter(item, position)) {
                    callbackListener.onCallback();
                }
                break;
        }


    }

}
