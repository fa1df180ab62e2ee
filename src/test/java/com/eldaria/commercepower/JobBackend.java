package com.eldaria.commercepower;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.eldaria.commercepower.util.ToastUtil;

import org.junit.rules.ExternalResource;

import java.util.List;

import backend.Backend;

/** The backend stand-in as the app's proxy for one test, with the toast helper's shared toast dropped. */
public class JobBackend extends ExternalResource {

    private Backend backend;

    @Override
    protected void before() throws Throwable {
        backend = Backend.start().useAsProxy();
        ToastUtil.makeNull();
    }

    @Override
    protected void after() {
        // lets ButterKnife's click debouncer re-enable itself (it is static: left off, later clicks do nothing)
        shadowOf(Looper.getMainLooper()).idle();
        backend.stop();
        System.clearProperty("http.proxyHost");
        System.clearProperty("http.proxyPort");
    }

    public void answer(String path, String json) {
        backend.answer(path, json);
    }

    public void answerEncrypted(String path, String json) {
        backend.answerEncrypted(path, json);
    }

    public List<Backend.Request> requests() {
        return backend.requests();
    }

    /** Whether a request to path whose (decrypted) body holds part was sent. */
    public boolean sent(String path, String part) {
        for (Backend.Request r : backend.requests()) {
            if (r.path.equals(path) && r.body.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
