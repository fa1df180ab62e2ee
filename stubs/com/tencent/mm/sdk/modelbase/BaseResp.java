// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp: WeChat's answer to a request,
// handed to IWXAPIEventHandler.onResp.
package com.tencent.mm.sdk.modelbase;

/**
 * 微信的应答：errCode 是结果，getType 是请求的种类（1 登录授权，2 分享）
 */
public abstract class BaseResp {

    /** 结果码 */
    public interface ErrCode {
        /**
         * No ERR_COMM (-1) or ERR_UNSUPPORT (-5) here, unlike the WeChat SDK.
         */
        int ERR_OK = 0;
        int ERR_USER_CANCEL = -2;
        int ERR_SENT_FAILED = -3;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    public abstract int getType();
}
