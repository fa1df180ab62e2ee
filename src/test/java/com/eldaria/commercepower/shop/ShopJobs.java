package com.eldaria.commercepower.shop;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.eldaria.commercepower.R;
import com.eldaria.commercepower.JobsTestBase;
import com.eldaria.commercepower.Waits;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.stream.Collectors;

import backend.Backend;

/** The backend and the user's steps that the shop screens' tests share. */
public abstract class ShopJobs extends JobsTestBase {

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that an activity started, built from the intent it started. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        shadowOf(from).getNextStartedActivityForResult();
        org.junit.Assert.assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    /** Waits until the backend has seen count requests to the path; gives them. */
    protected List<Backend.Request> sent(String path, int count) {
        Waits.untilTrue(() -> backend.requests().stream().filter(r -> r.path.endsWith(path)).count() >= count);
        return backend.requests().stream().filter(r -> r.path.endsWith(path)).collect(Collectors.toList());
    }

    protected void toast(String text) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        try {
            Waits.untilTrue(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        } catch (AssertionError e) {
            throw new AssertionError("toast " + ShadowToast.getTextOfLatestToast() + " " + backend.requests());
        }
    }

    /** A user's tap: the click, then the main looper runs (ButterKnife takes one click per turn). */
    protected static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The text button on the right of the screen's action bar. */
    protected static View actionBarRight(Activity activity) {
        return ((AppCompatActivity) activity).getSupportActionBar().getCustomView().findViewById(R.id.ab_right_text);
    }

    /** The list laid out on a phone-sized screen, and its row at the position. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    protected static void tapRow(RecyclerView list, int position) {
        row(list, position).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    protected static View dialogView(Activity activity, String tag, int id) {
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag(tag);
        return dialog.getDialog().findViewById(id);
    }

    /** Takes a photo through the camera that the screen asked for, handing the screen a bitmap. */
    protected static void photo(Activity activity) {
        ShadowActivity screen = shadowOf(activity);
        ShadowActivity.IntentForResult camera = screen.getNextStartedActivityForResult();
        org.junit.Assert.assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        screen.receiveResult(camera.intent, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
    }

    /** Picks province then city in an address picker, the city level answering that it has nothing below. */
    protected void pickCity(Activity activity, String tag, String path) {
        backend.answer(path, "{\"Code\":200,\"Data\":[{\"AreaId\":\"11\",\"AreaName\":\"北京\"},{\"AreaId\":\"12\",\"AreaName\":\"天津\"}]}");
        tap(activity, R.id.ll_applyCity);
        Waits.untilTrue(() -> activity.getFragmentManager().findFragmentByTag(tag) != null && rows(activity, tag) == 2);
        backend.answer(path, "{\"Code\":200,\"Data\":[{\"AreaId\":\"1201\",\"AreaName\":\"和平区\"}]}");
        tapRow((RecyclerView) dialogView(activity, tag, R.id.rv_chooseAddress), 1);
        Waits.untilTrue(() -> rows(activity, tag) == 1);
        backend.answer(path, "{\"Code\":400,\"Message\":\"无数据\"}");
        tapRow((RecyclerView) dialogView(activity, tag, R.id.rv_chooseAddress), 0);
        Waits.untilTrue(() -> ((TextView) activity.findViewById(R.id.tv_applyCity)).getText().length() > 0);
    }

    protected static int rows(Activity activity, String tag) {
        RecyclerView list = (RecyclerView) dialogView(activity, tag, R.id.rv_chooseAddress);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }
}
