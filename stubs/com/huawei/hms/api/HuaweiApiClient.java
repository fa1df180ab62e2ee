// Stand-in for Huawei HMS's com.huawei.hms.api.HuaweiApiClient (push service client). There is no HMS
// here: connect never connects and reports the failure to the failure listener.
package com.huawei.hms.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * 华为 HMS 客户端（替身：连接总是失败）
 */
public class HuaweiApiClient {

    /** 连接成功或中断 */
    public interface ConnectionCallbacks {
        void onConnected();

        void onConnectionSuspended(int cause);
    }

    /** 连接失败 */
    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final OnConnectionFailedListener failedListener;

    private HuaweiApiClient(OnConnectionFailedListener failedListener) {
        this.failedListener = failedListener;
    }

    /**
     * 连接 HMS：这里没有 HMS，随后在主线程报告连接失败
     */
    public void connect(Activity activity) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                failedListener.onConnectionFailed(new ConnectionResult());
            }
        });
    }

    public static class Builder {
        private OnConnectionFailedListener failedListener;

        public Builder(Context context) {
        }

        /** 要用的 API，如 HuaweiPush.PUSH_API */
        public Builder addApi(Object api) {
            // The API is ignored here, whereas HMS's builder adds it to the client.
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            // The callbacks are dropped here, so onConnected and onConnectionSuspended never run;
            // HMS's client calls them as the connection changes.
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListener = listener;
            return this;
        }

        public HuaweiApiClient build() {
            return new HuaweiApiClient(failedListener);
        }
    }
}
