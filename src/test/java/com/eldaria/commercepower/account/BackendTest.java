/*
 * Gives the account job tests one Robolectric application context and an assertion that the latest
 * request sent to a path contained every given fragment.
 */
package com.eldaria.commercepower.account;

import android.content.Context;

import com.eldaria.commercepower.JobsTestBase;

import org.robolectric.RuntimeEnvironment;

/** The job tests of this package: the shared base, the application and the requests' contents. */
abstract class BackendTest extends JobsTestBase {

    protected final Context ctx = RuntimeEnvironment.getApplication();

    /** Fails unless the last request to path carried every one of parts. */
    protected void assertSent(String path, String... parts) {
        // Null when nothing was sent to the path; the assertion then fails with that null shown in
        // its message.
        String sent = Screens.body(backend, path);
        for (String part : parts) {
            org.junit.Assert.assertTrue(path + " " + sent, sent != null && sent.contains(part));
        }
    }
}
