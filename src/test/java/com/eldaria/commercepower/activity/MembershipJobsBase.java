package com.eldaria.commercepower.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldaria.commercepower.Waits;

import org.robolectric.shadows.ShadowActivity;

/**
 * What the job tests of these screens share: the backend stand-in as the app's proxy, the requests it saw, the
 * texts on a screen and a user's tap.
 */
abstract class MembershipJobsBase extends com.eldaria.commercepower.JobsTestBase {

    /** No request of a test is left running to reach the next test's backend or screens. */
    /** The body of the first request to /Index.asmx/path, once it has come. */
    String body(String path) {
        return request("/Index.asmx/" + path).body;
    }

    long count(String path) {
        // Counts every recorded request whose path matches exactly. Zero means the app never sent
        // that call.
        return backend.requests().stream().filter(r -> r.path.equals("/Index.asmx/" + path)).count();
    }

    /**
     * Waits for the app to start cls and returns that start. The started screens are one list for the whole
     * app, so screens that the tabs or others started before it are passed over.
     */
    static ShadowActivity.IntentForResult started(Activity from, Class<?> cls) {
        // A one-element array lets the polled lambda keep the match, because a local captured by a
        // lambda must be effectively final.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        Waits.untilTrue(() -> {
            // Each poll takes queued starts until one matches. Starts that don't match are
            // consumed and lost to later calls. Starts queued after the match stay for the next
            // call.
            for (ShadowActivity.IntentForResult next; found[0] == null && (next = shadowOf(from).getNextStartedActivityForResult()) != null; ) {
                // A start without a component, such as an implicit intent, can never match and is
                // skipped.
                if (next.intent.getComponent() != null && cls.getName().equals(next.intent.getComponent().getClassName())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Passes over the screens started so far, so that a check for none started sees only what follows. */
    static void forgetStarted(Activity from) {
        // The main looper runs after each start is taken, so work it posts can queue further
        // starts. The loop drains those as well.
        while (shadowOf(from).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String row(ListView list, int position, int id) {
        // The row is built straight from the adapter with no view to reuse, so it need not be laid
        // out or on screen.
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** A user's tap, then the main looper runs (ButterKnife takes one click per turn). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
