/*
 * Helpers the money tests share for driving the screens under Robolectric. open and returnFrom
 * read the intents a caller screen started and build the next screen from them; click, refuses and
 * enterPassword act and then run the main looper so that posted work and toasts are done before
 * the checks. last and sent read the backend's recorded requests, and awaitAnswer waits on the
 * app's HTTP client without running the looper.
 */
package com.eldaria.commercepower.money;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.eldaria.commercepower.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.Backend;

/** Steps the money screens' tests share: opening the screen a caller started, returning from it, reading. */
final class MoneySteps {

    private MoneySteps() {
    }

    /** Builds the screen that caller started last (for result or not), checking its class. */
    static <T extends Activity> T open(Activity caller, Class<T> type) {
        // Peeks first so the class check can fail without using up the intent.
        Intent intent = shadowOf(caller).peekNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        shadowOf(caller).getNextStartedActivity();
        ShadowActivity.IntentForResult forResult = shadowOf(caller).peekNextStartedActivityForResult();
        // A start for a result is recorded in both queues; it is taken from the second one only
        // when it is the same intent, so it is not seen again by a later open or returnFrom.
        if (forResult != null && forResult.intent == intent) {
            shadowOf(caller).getNextStartedActivityForResult();
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the screen caller started for result, leaves it with back, and hands its result to caller. */
    static Activity returnFrom(Activity caller, Class<? extends Activity> type) {
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(type.getName(), started.intent.getComponent().getClassName());
        Activity child = Robolectric.buildActivity(type, started.intent).setup().get();
        // Back lets the screen set its own result code and data, and receiveResult then delivers
        // them to the caller's result handler.
        child.onBackPressed();
        shadowOf(caller).receiveResult(started.intent, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return child;
    }

    /** Follows a link as the page's WebView client does (an X5 WebView holds Android's as its child). */
    static void follow(View webView, String url) {
        android.webkit.WebView web = (android.webkit.WebView) (webView instanceof android.webkit.WebView
                ? webView : ((ViewGroup) webView).getChildAt(0));
        // Calls the client's link handler directly; nothing is loaded.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
    }

    /** Taps a view, then the main looper runs (ButterKnife takes one click per turn). */
    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Idling after each tap lets the next tap in the same test be accepted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view of that type in the tree under root, or null. */
    static <V extends View> V find(View root, Class<V> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        // The search is depth-first in child order, so the first match is the one highest and
        // leftmost in the tree.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            V found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The title ActionBarUtil put in the screen's action bar. */
    static String title(AppCompatActivity activity) {
        return ((TextView) activity.getSupportActionBar().getCustomView().findViewById(R.id.ab_title)).getText().toString();
    }

    /** Enters text in a field (null: leaves it empty), taps the button and checks the toast that refuses it. */
    static void refuses(Activity activity, int field, String text, int button, String message) {
        if (text != null) {
            type(activity, field, text);
        }
        click(activity, button);
        // Reads only the latest toast, so a toast left by an earlier step would not make this
        // check pass unless it had the same text.
        assertEquals(message, toast());
    }

    /** Types the trade password into the password dialog shown last and confirms it. */
    static void enterPassword(String password) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        int last = shown.size() - 1;
        // Walks back past newer dialogs of other kinds to the newest support AlertDialog; if no
        // such dialog is shown, the index runs below zero and the get fails.
        while (!(shown.get(last) instanceof android.support.v7.app.AlertDialog)) {
            last--;
        }
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) shown.get(last);
        // The first text field found in the dialog is taken as the password field.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(password);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String toast() {
        // Returns null when no toast has been shown yet.
        return ShadowToast.getTextOfLatestToast();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The last request to path, or null. */
    static Backend.Request last(Backend backend, String path) {
        List<Backend.Request> requests = backend.requests();
        // Scans from the newest request, so a path asked for twice gives its latest request.
        for (int i = requests.size() - 1; i >= 0; i--) {
            if (requests.get(i).path.equals(path)) {
                return requests.get(i);
            }
        }
        return null;
    }

    /**
     * Waits until a request to path has come and been answered (OkHttpUtil's client has no call running), without
     * running the main looper (Waits.untilTrue would), so the app has not yet read the answer: the answer for path
     * may then be changed for the next request.
     */
    static void awaitAnswer(Backend backend, String path) throws Exception {
        // Reads OkHttpUtil's static client by reflection to reach its dispatcher.
        java.lang.reflect.Field client = com.eldaria.commercepower.util.OkHttpUtil.class.getDeclaredField("client");
        client.setAccessible(true);
        okhttp3.Dispatcher calls = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        // Polls every 5 ms until the path has a request and no call is running; after 10 seconds
        // the assertion fails the test.
        for (long end = System.currentTimeMillis() + 10_000; last(backend, path) == null || calls.runningCallsCount() > 0; Thread.sleep(5)) {
            assertTrue("no answer to " + path, System.currentTimeMillis() < end);
        }
    }

    /** The body of the last request to path, or null. */
    static String sent(Backend backend, String path) {
        Backend.Request request = last(backend, path);
        return request == null ? null : request.body;
    }
}
