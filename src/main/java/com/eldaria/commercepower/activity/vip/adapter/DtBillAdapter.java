/*
 * Renders transfer records in a list fed by AbsBaseAdapter_more. A type-0 item shows a title built
 * from the transfer type's label, the date, the transferred count with a minus sign and the
 * receiver's mobile number, using "-" where the text is empty. A type-1 item is hidden and only
 * tells the callback listener to load the next page.
 */
package com.eldaria.commercepower.activity.vip.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.activity.vip.entity.DtBillEntity;
import com.eldaria.commercepower.base.AbsBaseAdapter_more;
import com.eldaria.commercepower.base.OnAdapterCallbackListener;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class DtBillAdapter extends AbsBaseAdapter_more<DtBillEntity.DataBean> {
	private OnAdapterCallbackListener callbackListener;

	public DtBillAdapter(Context context, OnAdapterCallbackListener callbackListener) {
		super(context, R.layout.item_dt_bill);
		this.callbackListener = callbackListener;
	}
	DecimalFormat    df=new    DecimalFormat("0.000");
	SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	

	@Override
	public void bindData(ViewHolder holder, DtBillEntity.DataBean data, int position) {

		// Rows are recycled, so for types 0 and 1 the visibility is reset on each bind.
		if (data.getType()==0){
			holder.getView(R.id.ll_parent).setVisibility(View.VISIBLE);
		}else if (data.getType()==1){
			holder.getView(R.id.ll_parent).setVisibility(View.GONE);
		}

		df.setRoundingMode(RoundingMode.DOWN);
		switch (data.getType()) {
			case 0:
				holder.bindTextView(R.id.tv_title,"转让" +getTypeName(data.TransferType)+"名额");
				holder.bindTextView(R.id.tv_dateTime, TextUtils.isEmpty(data.CreateDate) ? "-" : data.CreateDate);
				holder.bindTextView(R.id.tv_money, "-"+data.TransferNum);
				holder.bindTextView(R.id.tvMobile, !TextUtils.isEmpty(data.ReceiverUserMobile) ? data.ReceiverUserMobile : "-");
				break;

			case 1:
				// placeholder item at the end of the list: load the next page
				callbackListener.onCallback();
				break;
		}
	}
	/**
	 * Maps the codes "0" to "70" in steps of ten, plus "51" and "61", to display labels; any other
	 * string gets the fallback label. TransferType must be non-null, because the first equals call
	 * is made on it.
	 */
	private String getTypeName(String type){
		if (type.equals("0")){
			return "商权注册会员";
		}else   if (type.equals("10")){
			return "商权中级会员";
		}else   if (type.equals("20")){
			return "商权高级会员";
		}else   if (type.equals("30")){
			return "商权营销中心";
		}else   if (type.equals("40")){
			return "商权高级会员（单位）";
		}else   if (type.equals("50")){
			return "商权超级会员（单位）";
		}else   if (type.equals("60")){
			return "商权财富会员（单位）";
		}else   if (type.equals("70")){
			return "商权营销中心（单位）";
		}else   if (type.equals("51")){
			return "商权超级会员";
		}else   if (type.equals("61")){
			return "商权财富会员";
		}else {
			return "待更新";
		}
	}
}
