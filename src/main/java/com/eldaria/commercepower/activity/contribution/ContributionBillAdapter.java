/*
 * Binds contribution bill records to list rows, showing the remark, the creation time and the
 * amount as text.
 */
package com.eldaria.commercepower.activity.contribution;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.model.php.ContributionBillEntity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class ContributionBillAdapter extends BaseQuickAdapter<ContributionBillEntity.DataBean, BaseViewHolder> {
    DecimalFormat df = new DecimalFormat("0.000");
    DecimalFormat df2 = new DecimalFormat("#");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public ContributionBillAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, ContributionBillEntity.DataBean item) {
        // A missing remark or time shows as a dash, while a missing amount shows as nothing. The
        // amount string is displayed exactly as received, with no number formatting.
        helper.setText(R.id.tv_title,TextUtils.isEmpty(item.remark)?"-":item.remark);
        helper.setText(R.id.tv_dateTime,TextUtils.isEmpty(item.create_time)?"-":item.create_time);
        helper.setText(R.id.tv_money,TextUtils.isEmpty(item.contribution_value)?"":item.contribution_value);
    }
}
