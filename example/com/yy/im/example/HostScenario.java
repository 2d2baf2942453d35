/*
 * Drives one screen end to end in a single test. It loads the host data, starts HostActivity, lets
 * queued main-thread work run, builds the chosen screen, then measures, prints and draws it.
 * layout and save share the fixed 1080 px width, so the bitmap matches the laid-out view.
 */
package com.yy.im.example;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.standin.HostData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;
import java.time.Duration;

/** Boots the host, shows the screen named by -Dim.screen, prints its texts and saves target/screens/<screen>.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostScenario {

    @Test
    public void run() throws Exception {
        // The data is loaded before buildActivity(...).setup(), which runs onCreate. Without
        // -Dim.data, the path example/host-data.json is read relative to the working directory.
        HostData.load(Paths.get(System.getProperty("im.data", "example/host-data.json")));
        String screen = System.getProperty("im.screen", "tab");
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        idle();
        View shown;
        switch (screen) {
            case "tab":
                shown = activity.homeWindow;
                break;
            case "toast":
                shown = ToastExample.show(activity);
                break;
            case "findfriend":
                shown = FindFriendExample.show(activity);
                break;
            case "iconrow":
                shown = IconRowExample.show(activity);
                break;
            default:
                // An unknown name fails the test, which HostMain turns into exit code 1.
                throw new IllegalArgumentException("unknown im.screen " + screen);
        }
        // This runs again after the screen is added so its delayed work settles. A toast whose
        // duration is 3000 ms or less has already had onTimeOutExit run by now.
        idle();
        layout(shown);
        System.out.println("== screen " + screen);
        printTexts(shown, "");
        save(shown, screen);
    }

    /** Runs the main looper, letting 3 s of delayed work (loading overlay, debounces) pass. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    static void printTexts(View view, String indent) {
        // GONE and INVISIBLE views are skipped together with all their children, so only texts
        // that would be seen are printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.length() > 0) {
                System.out.println(indent + text);
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Every level gets the same indent, so the output is a flat list of texts in
                // depth-first child order.
                printTexts(group.getChildAt(i), indent);
            }
        }
    }

    /** Lays the screen out 1080 px wide and up to 2400 px tall, so that every list row of the sample is made. */
    static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.AT_MOST));
        // The height is at least 1 because save creates a bitmap of this height, and
        // Bitmap.createBitmap rejects 0. For example, a screen measured 0 px tall is laid out 1 px
        // tall.
        view.layout(0, 0, 1080, Math.max(1, view.getMeasuredHeight()));
    }

    static void save(View view, String name) throws Exception {
        // The width matches the 1080 px used in layout; the white fill shows under any transparent
        // part of the view.
        Bitmap bitmap = Bitmap.createBitmap(1080, view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        File dir = new File("target/screens");
        // mkdirs returns false when target/screens already exists, and writing goes on either way.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
            // The quality value is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/screens/" + name + ".png");
    }
}
