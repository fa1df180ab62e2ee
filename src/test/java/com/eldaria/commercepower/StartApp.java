/*
 * Prints what the app would show at launch, driven through Robolectric at a fixed phone size. An
 * optional answers file sets up the backend. The splash is run to its end, then the resulting
 * screen is shown, and the main screen too when that screen has an enter bar. Each `show` runs the
 * looper past delayed posts, lists the visible texts, then lays out and draws the decor view into
 * a PNG. Last, every request the backend saw is printed.
 */
package com.eldaria.commercepower;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import backend.Backend;

/**
 * The start command (README): runs the app in its host, Robolectric. Starts the backend stand-in (answers from
 * -Dstart.answers=FILE, lines "PATH JSON" answered DES-encrypted, "plain PATH JSON" answered as they are), launches
 * the launcher activity through the real AppContext, answers the permission request as the system's dialog would,
 * lets the splash run on, and for the screen reached and the one its skip button leads to prints the activity
 * with its visible texts and saves a PNG screenshot in target/. Not a test: surefire runs it only when named.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        Backend backend = Backend.start().useAsProxy();
        String answers = System.getProperty("start.answers");
        if (answers != null) {
            for (String line : Files.readAllLines(new File(answers).toPath(), StandardCharsets.UTF_8)) {
                // Splitting into at most three tokens keeps a "plain" line's JSON whole. An
                // encrypted line's JSON is taken as everything after the path, so spaces inside it
                // survive. Blank lines and lines with only one token are ignored.
                String[] parts = line.trim().split("\\s+", 3);
                if (parts.length == 3 && parts[0].equals("plain")) {
                    backend.answer(parts[1], parts[2]);
                } else if (parts.length >= 2) {
                    backend.answerEncrypted(parts[0], line.trim().substring(parts[0].length()).trim());
                }
            }
        }
        Intent next = AppStartTest.runSplash(false);
        // The class named in the splash's final intent is loaded by name, so this works for
        // whichever screen the splash reached.
        Activity screen = show(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(Activity.class), next).setup().get());
        // Only screens that have the enter bar get the second step. On any other screen the lookup
        // returns null and only one screenshot is taken.
        View enter = screen.findViewById(R.id.ll_spikMain);
        if (enter != null) {
            enter.performClick();
            Intent main = shadowOf(screen).getNextStartedActivity();
            show(Robolectric.buildActivity(MainActivity.class, main).setup().get());
        }
        for (Backend.Request request : backend.requests()) {
            System.out.println("backend: " + request);
        }
        backend.stop();
    }

    private static Activity show(Activity activity) throws Exception {
        // Two virtual seconds let delayed posts and animations run before the texts are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View root = activity.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collectTexts(root, texts);
        System.out.println("screen: " + activity.getClass().getName() + "\n  texts:" + texts);
        // 720 by 1280 pixels is the configured 360dp by 640dp at xhdpi's scale of 2, so the
        // screenshot matches the device the layout was inflated for.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target folder has to exist already, or FileOutputStream throws.
        File png = new File("target", "start-" + activity.getClass().getSimpleName() + ".png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screenshot: " + png.getAbsolutePath());
        return activity;
    }

    private static void collectTexts(View view, StringBuilder texts) {
        // Unlike ShownTexts, this checks each view's own visibility as the walk goes down, and
        // writes each text in brackets instead of ending it with '|'.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
