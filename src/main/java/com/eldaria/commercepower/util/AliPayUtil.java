/*
 * Produces the order string that the Alipay SDK pays with, either taken straight from the server
 * reply or built and signed locally. Both paths read PrivateKey from the recharge data and show a
 * toast when it is empty.
 */
package com.eldaria.commercepower.util;

import android.content.Context;
import android.text.TextUtils;

import com.eldaria.commercepower.model.UserRechargeDataEntity;

import java.util.Map;

/**
 * 支付宝支付：从下单应答得到交给 PayTask.pay 的订单串。
 * 与 WeChatUtil 一样，支付数据在 DataEntity 的 PrivateKey 里。
 */
public class AliPayUtil {

    /**
     * Application id passed into the locally built parameter map.
     */
    private static final String APP_ID = "YOUR_ALIPAY_APP_ID";

    /**
     * 服务器已签好的订单串（app_id=..&biz_content=..&sign=..）在 PrivateKey 里，原样返回；
     * 为空时提示并返回它
     */
    public static String aliPay(Context context, UserRechargeDataEntity.DataEntity dataEntity) {
        String orderInfo = dataEntity.getPrivateKey();
        // When the value is empty, the toast is shown but the empty or null value is still
        // returned, so callers must check it before calling pay.
        if (TextUtils.isEmpty(orderInfo)) {
            ToastUtil.initNormalToast(context, "服务器异常，请稍候再试");
        }
        return orderInfo;
    }

    /**
     * php 接口：PrivateKey 是签名私钥，在本地拼订单串并签名（同 PaymentActivityByPhp）；
     * 私钥为空时提示并返回 null
     */
    public static String aliPayByPHP(Context context, UserRechargeDataEntity.DataEntity dataEntity) {
        String privateKey = dataEntity.getPrivateKey();
        if (TextUtils.isEmpty(privateKey)) {
            ToastUtil.initNormalToast(context, "服务器异常，请稍候再试");
            return null;
        }
        // The third argument supplies the order fields from the recharge data. The boolean flag is
        // passed through to OrderInfoUtil2_0 as it stands.
        Map<String, String> params = OrderInfoUtil2_0.buildOrderParamMap(APP_ID, true, dataEntity);
        // The same params map is used for both the query part and the signature, so the signed
        // content matches what is sent. Changing the map between these two calls would break the
        // signature.
        return OrderInfoUtil2_0.buildOrderParam(params) + "&" + OrderInfoUtil2_0.getSign(params, privateKey, true);
    }
}
