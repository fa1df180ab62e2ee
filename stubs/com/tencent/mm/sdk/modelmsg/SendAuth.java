// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelmsg.SendAuth: sign-in with WeChat (request and
// answer).
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * 微信登录授权
 */
public final class SendAuth {

    private SendAuth() {
    }

    /** 授权请求 */
    public static class Req extends BaseReq {
        public String scope;
        public String state;
    }

    /** 授权应答：成功时 code 是换取 access_token 的授权码 */
    public static class Resp extends BaseResp {
        public String code;

        @Override
        public int getType() {
            return 1;
        }
    }
}
