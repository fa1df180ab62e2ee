/*
 * Binds each contribution record to a list row, showing its remark and its remaining contribution
 * value.
 */
package com.eldaria.commercepower.activity.contribution;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.eldaria.commercepower.R;
import com.eldaria.commercepower.model.php.ContributionListEntity;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class ContributionAdapter extends BaseQuickAdapter<ContributionListEntity.DataBean, BaseViewHolder> {
    DecimalFormat df = new DecimalFormat("0.000");
    DecimalFormat df2 = new DecimalFormat("#");
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    public ContributionAdapter(int layoutResId) {
        super(layoutResId);
    }
    @Override
    protected void convert(BaseViewHolder helper, ContributionListEntity.DataBean item) {

        // The info block is hidden on every bind, so no row ever shows it.
        helper.setVisible(R.id.ll_info,false);
        helper.setText(R.id.tvInfo, TextUtils.isEmpty(item.remark)?"-":item.remark);
        // DOWN truncates instead of rounding, e.g. 1.23456 shows as 1.234; a missing remark shows
        // as a dash.
        df.setRoundingMode(RoundingMode.DOWN);
        helper.setText(R.id.tv_jf,df.format(item.residue_contribution_value));



    }


}
