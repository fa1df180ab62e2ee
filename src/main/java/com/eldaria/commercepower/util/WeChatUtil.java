/*
 * Starts a WeChat payment from a server-supplied string of key=value pairs joined by '&'. Both
 * weChatPay overloads run the same steps for their two entity types: parse the string with
 * splitInfo, register the app id with the SDK, check that WeChat is installed and supports the
 * API, then send a PayReq. They return "suc" after sending, and return null with a toast at any
 * failed check.
 */
package com.eldaria.commercepower.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.eldaria.commercepower.model.UserRechargeDataEntity;
import com.eldaria.commercepower.model.UserRechargeDataEntityByPhp;

import java.util.HashMap;
import java.util.Map;

public class WeChatUtil {
	
	public static String weChatPay(Context context, UserRechargeDataEntity.DataEntity dataEntity){
		String privateKey=dataEntity.getPrivateKey();
		if(TextUtils.isEmpty(privateKey)){
			ToastUtil.initNormalToast(context,"服务器异常，请稍候再试");
			return null;
		}else{
			// The params must hold appid, partnerid, prepayid, noncestr, timestamp and sign; a
			// missing key becomes a null field on the request.
			Map<String,String> params=splitInfo(context,privateKey);
			if(params==null){
				ToastUtil.initNormalToast(context,"服务器异常，请稍候再试");
				return null;
			}
			String wxapId=params.get("appid");
			IWXAPI api = WXAPIFactory.createWXAPI(context, wxapId);
			api.registerApp(wxapId);
			if(!api.isWXAppInstalled()){
				ToastUtil.initNormalToast(context,"您未安装微信");
				return null;
			}else if(!api.isWXAppSupportAPI()){
				ToastUtil.initNormalToast(context,"当前版本不支持支付功能");
				return null;
			}else{
				PayReq req=new PayReq();
				req.appId = wxapId;
				req.partnerId =params.get("partnerid");
				req.prepayId=params.get("prepayid");
				// The package value is a fixed literal and is not read from params.
				req.packageValue = "Sign=WXPay";
				req.nonceStr = params.get("noncestr");
				req.timeStamp = params.get("timestamp");
				req.sign = params.get("sign");
				api.sendReq(req);
				return "suc";
			}
		}
	}
	public static String weChatPay(Context context, UserRechargeDataEntityByPhp.DataEntity dataEntity){
		String privateKey=dataEntity.getPrivateKey();
		if(TextUtils.isEmpty(privateKey)){
			ToastUtil.initNormalToast(context,"服务器异常，请稍候再试");
			return null;
		}else{
			Map<String,String> params=splitInfo(context,privateKey);
			if(params==null){
				ToastUtil.initNormalToast(context,"服务器异常，请稍候再试");
				return null;
			}
			String wxapId=params.get("appid");
			IWXAPI api = WXAPIFactory.createWXAPI(context, wxapId);
			api.registerApp(wxapId);
			if(!api.isWXAppInstalled()){
				ToastUtil.initNormalToast(context,"您未安装微信");
				return null;
			}else if(!api.isWXAppSupportAPI()){
				ToastUtil.initNormalToast(context,"当前版本不支持支付功能");
				return null;
			}else{
				PayReq req=new PayReq();
				req.appId = wxapId;
				req.partnerId =params.get("partnerid");
				req.prepayId=params.get("prepayid");
				req.packageValue = "Sign=WXPay";
				req.nonceStr = params.get("noncestr");
				req.timeStamp = params.get("timestamp");
				req.sign = params.get("sign");
				api.sendReq(req);
				return "suc";
			}
		}
	}
	
	/**
	 * Builds the map by splitting on '&' and then on '=', so "a=1&b=2" gives {a=1, b=2}. A later
	 * duplicate key overwrites an earlier one, and only the text up to the next '=' is kept as the
	 * value. A pair with no '=' throws on ts[1]; that shows a toast and returns null, and the
	 * caller then shows a second toast.
	 */
	public static Map<String,String>splitInfo(Context context,String info){
		Map<String,String>infoMap=null;
		try {
			String[] datas=info.split("&");
			infoMap= new HashMap<String, String>();
			for(int i=0;i<datas.length;i++)
			{
				String temp=datas[i];
				String[] ts=temp.split("=");
				infoMap.put(ts[0], ts[1]);
			}
		} catch (Exception e) {
			Toast.makeText(context, "数据异常", Toast.LENGTH_SHORT).show();
			return null;
		}
		return infoMap;
	}

}
