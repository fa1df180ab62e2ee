// Stand-in for the WeChat SDK's com.tencent.mm.sdk.openapi.WXAPIFactory. WeChat is not installed here:
// registering and every request are refused. What WeChat would send back to the app's WXEntryActivity
// is what a test hands over with deliverResp.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 创建 IWXAPI（替身：微信未安装）
 */
public final class WXAPIFactory {

    private static volatile BaseResp sPendingResp;

    private WXAPIFactory() {
    }

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean isWXAppSupportAPI() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                // The intent is ignored and onReq is never called: the one response that
                // deliverResp left is handed over and cleared. The WeChat SDK instead reads the
                // response from the intent's extras.
                BaseResp resp = sPendingResp;
                sPendingResp = null;
                if (resp == null) {
                    return false;
                }
                handler.onResp(resp);
                return true;
            }
        };
    }

    /**
     * 仅供测试：微信的下一个应答，由下一次 handleIntent 交给它的 handler
     */
    public static void deliverResp(BaseResp resp) {
        sPendingResp = resp;
    }
}
