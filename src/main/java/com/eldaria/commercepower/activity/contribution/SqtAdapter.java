/*
 * Binds each list entry to a row, showing its name, or "-" when the name is null or empty, and its
 * sqb value with three decimals.
 */
package com.eldaria.commercepower.activity.contribution;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.contribution.bean.SqtListEntity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class SqtAdapter extends BaseQuickAdapter<SqtListEntity.DataBean.SqbListBean, BaseViewHolder> {
    public SqtAdapter(int layoutResId) {
        super(layoutResId);
    }

    DecimalFormat df = new DecimalFormat("0.000");
    DecimalFormat df2 = new DecimalFormat("#");
    SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @Override
    protected void convert(BaseViewHolder helper, SqtListEntity.DataBean.SqbListBean item) {
        helper.setText(R.id.tvInfo, TextUtils.isEmpty(item.name) ? "-" : item.name);
        // Rounding down truncates, so 1.2349 shows as "1.234", while the activity's half-even
        // total formatter would show "1.235".
        df.setRoundingMode(RoundingMode.DOWN);
        helper.setText(R.id.tv_jf, df.format(item.sqb));
    }
}
