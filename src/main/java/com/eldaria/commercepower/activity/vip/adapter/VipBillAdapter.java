/*
 * Renders VIP bill records through AbsBaseAdapter_more. A type-0 row shows the upgrade info as its
 * title, the date and the amount signed by its direction. A type-1 row is hidden and asks the
 * listener, which VipBillFragment supplies, to fetch the next page.
 */
package com.eldaria.commercepower.activity.vip.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.vip.entity.VipBillEntity;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class VipBillAdapter extends AbsBaseAdapter_more<VipBillEntity.DataBean> {
	private OnAdapterCallbackListener callbackListener;

	public VipBillAdapter(Context context, OnAdapterCallbackListener callbackListener) {
		super(context, R.layout.item_vip_bill);
		this.callbackListener = callbackListener;
	}
	DecimalFormat    df=new    DecimalFormat("0.000");
	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	

	@Override
	public void bindData(ViewHolder holder, VipBillEntity.DataBean data, int position) {

		// Visibility is set on each bind because rows are recycled, and a reused row may have held
		// the placeholder before.
		if (data.getType()==0){
			holder.getView(R.id.ll_parent).setVisibility(View.VISIBLE);
		}else if (data.getType()==1){
			holder.getView(R.id.ll_parent).setVisibility(View.GONE);
		}

		df.setRoundingMode(RoundingMode.DOWN);
		switch (data.getType()) {
			case 0:
				holder.bindTextView(R.id.tv_title,TextUtils.isEmpty(data.AttributionUpgradeInfo )?"-": data.AttributionUpgradeInfo + "");
				holder.bindTextView(R.id.tv_dateTime, TextUtils.isEmpty(data.CreateDate) ? "-" : data.CreateDate);
                // An AttributionDataType of 0 is shown with "+" and any other value with "-"; for
                // example, Num 5 with type 2 reads "-5".
                if (data.AttributionDataType==0) {
                    holder.bindTextView(R.id.tv_money, "+" + data.Num);
                }else {
                    holder.bindTextView(R.id.tv_money, "-" + data.Num);
                }
				break;

			case 1:
				// placeholder item at the end of the list: load the next page
				callbackListener.onCallback();
				break;
		}
	}

}
