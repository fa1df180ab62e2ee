package com.eldaria.commercepower.account;

import android.content.Context;

import com.eldaria.commercepower.util.ToastUtil;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import backend.Backend;
import butterknife.internal.DebouncingOnClickListener;

/** The backend stand-in as the app's http and https proxy for each test of this package. */
abstract class BackendTest {

    protected Backend backend;
    protected final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void startBackend() throws Exception {
        backend = Backend.start().enableHttps().useAsProxy();
        ToastUtil.makeNull();
        // ButterKnife takes no click until the looper has run what the last click posted; a test that
        // ended before (or failed in a click) leaves its static switch off for every later test
        Field clicks = DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.setBoolean(null, true);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /** Fails unless the last request to path carried every one of parts. */
    protected void assertSent(String path, String... parts) {
        String sent = Screens.body(backend, path);
        for (String part : parts) {
            org.junit.Assert.assertTrue(path + " " + sent, sent != null && sent.contains(part));
        }
    }
}
