/*
 * Builds parameter maps for Alipay authorization and app payment, turns a map into a URL-encoded
 * query string, and signs the map with an RSA private key. Callers build one map, then pass that
 * same map to buildOrderParam and getSign and join the two results with '&'. Both steps list keys
 * in sorted order. They differ only in encoding: the query string URL-encodes values, while the
 * signed content uses the raw values.
 */
package com.eldaria.commercepower.util;

import android.util.Base64;

import com.eldaria.commercepower.model.UserRechargeDataEntity;
import com.eldaria.commercepower.model.UserRechargeDataEntityByPhp;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

/**
 * 支付宝请求参数：拼授权串、订单串，并用 RSA 私钥签名。
 * 交给 SDK 的串为 buildOrderParam(map) + "&" + getSign(map, 私钥, rsa2)。
 */
public class OrderInfoUtil2_0 {

    /**
     * 授权登录的参数（alipay.open.auth.sdk.code.get，RSA2 签名）
     *
     * @param targetId 本次授权的唯一标识
     */
    public static Map<String, String> buildAuthInfoMap(String pid, String appId, String targetId) {
        // A TreeMap keeps the keys sorted, so buildOrderParam emits them in the same order that
        // getSign signs them.
        Map<String, String> map = new TreeMap<>();
        map.put("apiname", "com.alipay.account.auth");
        map.put("method", "alipay.open.auth.sdk.code.get");
        map.put("app_id", appId);
        map.put("app_name", "mc");
        map.put("biz_type", "openservice");
        map.put("pid", pid);
        map.put("product_id", "APP_FAST_LOGIN");
        map.put("scope", "kuaijie");
        map.put("target_id", targetId);
        map.put("auth_type", "AUTHACCOUNT");
        map.put("sign_type", "RSA2");
        return map;
    }

    /**
     * App 支付的参数（alipay.trade.app.pay）：商户单号 SerialNumber，金额 OperateValue，标题 OrderId
     */
    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2, UserRechargeDataEntity.DataEntity data) {
        return buildOrderParamMap(appId, rsa2, data.getSerialNumber(), data.getOperateValue(), data.getOrderId());
    }

    public static Map<String, String> buildOrderParamMap(String appId, boolean rsa2, UserRechargeDataEntityByPhp.DataEntity data) {
        return buildOrderParamMap(appId, rsa2, data.getSerialNumber(), data.getOperateValue(), data.getOrderId());
    }

    private static Map<String, String> buildOrderParamMap(String appId, boolean rsa2, String outTradeNo, String totalAmount, String subject) {
        // A LinkedHashMap keeps insertion order in the JSON, so biz_content reads
        // {"timeout_express":"30m","product_code":...,"total_amount":...,"subject":...,"out_trade_no":...}.
        Map<String, String> biz = new LinkedHashMap<>();
        biz.put("timeout_express", "30m");
        biz.put("product_code", "QUICK_MSECURITY_PAY");
        biz.put("total_amount", totalAmount);
        biz.put("subject", subject);
        biz.put("out_trade_no", outTradeNo);

        Map<String, String> map = new TreeMap<>();
        map.put("app_id", appId);
        // The nested JSON becomes one string value. It is URL-encoded in the query string but
        // signed raw.
        map.put("biz_content", new Gson().toJson(biz));
        map.put("charset", "utf-8");
        map.put("method", "alipay.trade.app.pay");
        map.put("sign_type", rsa2 ? "RSA2" : "RSA");
        // Formatted in the device's default time zone when the map is built. The signature covers
        // it, so the same map instance must feed both buildOrderParam and getSign.
        map.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        map.put("version", "1.0");
        return map;
    }

    /**
     * 参数串：key=value 以 & 连接，value 做 URL 编码
     */
    public static String buildOrderParam(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            // Values are encoded with URLEncoder, so a space becomes '+' and '&' becomes %26. A
            // null value makes encode throw.
            sb.append(entry.getKey()).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * 签名：按 key 排序的 key=value&...（不编码）用私钥签名
     *
     * @param rsaKey PKCS8 私钥的 Base64 文本
     * @param rsa2   true 为 SHA256withRSA，false 为 SHA1withRSA
     * @return "sign=" + URL 编码后的 Base64 签名
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        StringBuilder content = new StringBuilder();
        // Copying into a new TreeMap sorts the keys even when the caller passes an
        // insertion-ordered map.
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (content.length() > 0) {
                content.append('&');
            }
            // Values stay unencoded here. The signature is over the raw key=value text, not over
            // the query string.
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT))));
            signature.update(content.toString().getBytes("UTF-8"));
            // NO_WRAP keeps the Base64 on one line. It is then URL-encoded because Base64 can
            // contain '+', '/' and '='.
            return "sign=" + encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            // A bad key or an unavailable algorithm surfaces as an unchecked
            // IllegalArgumentException that carries the cause.
            throw new IllegalArgumentException("cannot sign with this key", e);
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
