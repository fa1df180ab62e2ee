// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.IWXAPI: the app's handle on WeChat
// (made by WXAPIFactory).
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * 与微信交互的接口
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    boolean isWXAppInstalled();

    boolean isWXAppSupportAPI();

    boolean sendReq(BaseReq req);

    /**
     * 处理微信回调的 Intent，把应答交给 handler
     *
     * @return 有应答可交时为 true
     */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
