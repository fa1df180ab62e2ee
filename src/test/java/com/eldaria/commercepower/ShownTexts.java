/*
 * Helpers that let tests read a screen as one string and follow the app to the next screen. `of`
 * walks the view tree depth-first and keeps only text that is actually shown. `opened` takes the
 * intent the previous activity started and drives a new activity from it through its full setup.
 * `returnResult` and `dialog` cover screens that answer through activity results or a
 * DialogFragment.
 */
package com.eldaria.commercepower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;

/** What a user sees on a screen, and the screen a tap opened, as the host starts it. */
public final class ShownTexts {

    private ShownTexts() {
    }

    /** The texts of the shown TextViews under root, in layout order, joined by "|". */
    public static String of(View root) {
        StringBuilder out = new StringBuilder();
        collect(root, out);
        return out.toString();
    }

    public static String of(Activity activity) {
        return of(activity.getWindow().getDecorView());
    }

    private static void collect(View view, StringBuilder out) {
        // isShown is false when this view or any ancestor is not VISIBLE, so a hidden container
        // drops its whole subtree, even if the children are marked VISIBLE.
        if (!view.isShown()) {
            return;
        }
        // Empty TextViews are skipped and every kept text ends with '|'. For two labels "A" and
        // "B" the result is "A|B|", so tests can match a whole label with a pattern like "A|".
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('|');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The activity that from started last, checked to be cls, started and shown by the host. */
    public static <T extends Activity> T opened(Activity from, Class<T> cls) {
        // This takes the oldest started intent that no test has read yet, so an earlier unread
        // start makes the class check fail.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and post-resume and makes the window
        // visible, so isShown holds and `of` can read the new screen.
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Hands the finished child's result back to from, as the system does for startActivityForResult. */
    public static void returnResult(Activity from, Activity child) {
        // The child's own starting intent is passed as the request intent, so Robolectric can
        // match it with the earlier startActivityForResult call and recover its request code.
        shadowOf(from).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    /** The dialog of the DialogFragment that activity shows under tag. */
    public static Dialog dialog(Activity activity, String tag) {
        // DialogFragment.show only commits a transaction. Until the pending transactions run,
        // findFragmentByTag returns null and getDialog would have nothing to return.
        activity.getFragmentManager().executePendingTransactions();
        return ((DialogFragment) activity.getFragmentManager().findFragmentByTag(tag)).getDialog();
    }
}
