/*
 * Binds home-feed goods items into card rows: each row loads the item's thumbnail into a rounded
 * image and fills the name and price text views.
 */
package com.eldaria.commercepower.adapter;

import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.bean.home.HomeV3Bean;
import com.eldaria.commercepower.util.RoundImageView;

import java.text.DecimalFormat;

public class SimpleCardAdapter extends BaseQuickAdapter<HomeV3Bean.DataBean.ListBean,BaseViewHolder> {
    DecimalFormat df = new DecimalFormat("#.###");

    public SimpleCardAdapter(int layoutResId) {
        super(layoutResId);

    }

    /**
     * Glide skips the disk cache here, so thumbnails are fetched again instead of being read from
     * disk. A failed load shows the default image.
     */
    @Override
    protected void convert(final BaseViewHolder helper, HomeV3Bean.DataBean.ListBean item) {
        RoundImageView imageView = helper.getView(R.id.roundImg);
        Glide.with(mContext)
                .load(item.goods_thumb)
                .error(R.mipmap.m_img_concert_default_img)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
        // A null or empty name or price becomes an empty string, so a recycled card never keeps
        // the previous row's text.
        helper.setText(R.id.tvContent,TextUtils.isEmpty(item.goods_name)?"":item.goods_name)
        .setText(R.id.tvPrice,TextUtils.isEmpty(item.market_price)?"":item.market_price);
    }
}
