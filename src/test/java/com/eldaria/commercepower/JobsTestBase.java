package com.eldaria.commercepower;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eldaria.commercepower.util.ToastUtil;

import org.junit.After;
import org.junit.Before;

import backend.Backend;
import cn.sharesdk.onekeyshare.OnekeyShare;

/** For the job tests: the backend stand-in as the app's proxy in each test, and no toast or share left from the last. */
public abstract class JobsTestBase {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start().useAsProxy();
        ToastUtil.makeNull();
        OnekeyShare.lastShown = null;
    }

    @After
    public void stopBackend() {
        // what the last clicks posted (ButterKnife enables clicks again through the main looper)
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    /** The first request the backend saw for path, once it has come. */
    protected Backend.Request request(String path) {
        Waits.untilTrue(() -> backend.requests().stream().anyMatch(r -> r.path.equals(path)));
        return backend.requests().stream().filter(r -> r.path.equals(path)).findFirst().get();
    }
}
