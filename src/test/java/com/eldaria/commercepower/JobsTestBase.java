package com.eldaria.commercepower;

import com.eldaria.commercepower.util.ToastUtil;

import org.junit.After;
import org.junit.Before;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * For the job tests: the backend stand-in as the app's http and https proxy in each test, no toast or share
 * left from the last, and ButterKnife taking clicks.
 */
public abstract class JobsTestBase {

    protected Backend backend;

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start().enableHttps().useAsProxy();
        ToastUtil.makeNull();
        OnekeyShare.lastShown = null;
        // ButterKnife takes no click until the main looper has run what the last click posted; Robolectric drops
        // that with the looper's queue at a test's end, which would leave its static switch off for later tests
        java.lang.reflect.Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    @After
    public void stopBackend() {
        // a call still running would reach the next test's backend (the proxy is read when a call starts) or call back into it
        Waits.settle();
        backend.stop();
    }

    /** The first request the backend saw for path, once it has come. */
    protected Backend.Request request(String path) {
        Waits.untilTrue(() -> backend.requests().stream().anyMatch(r -> r.path.equals(path)));
        return backend.requests().stream().filter(r -> r.path.equals(path)).findFirst().get();
    }

    /** Whether a request to path whose (decrypted) body holds part was sent. */
    protected boolean sent(String path, String part) {
        return backend.requests().stream().anyMatch(r -> r.path.equals(path) && r.body.contains(part));
    }
}
