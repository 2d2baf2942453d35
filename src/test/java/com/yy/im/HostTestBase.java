/*
 * Base for Robolectric tests that run the example host activity on data from
 * example/host-data.json. Each test clears the global NotificationCenter, loads the data and lets
 * the subclass edit it. It then builds the activity and runs the main looper. texts() gathers
 * visible text depth first, so tests check what a view shows without naming ids.
 */
package com.yy.im;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.yy.framework.core.NotificationCenter;
import com.yy.im.example.HostActivity;
import com.yy.standin.HostData;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Starts the example host (module start included) on example/host-data.json, as the start command does. */
@RunWith(RobolectricTestRunner.class)
public abstract class HostTestBase {
    protected HostActivity activity;

    @Before
    public void startHost() throws Exception {
        // The global instance outlives a single test, so it is cleared before this test's host
        // registers anything.
        NotificationCenter.getGlobalInstance().clear();
        HostData.load(Paths.get("example/host-data.json"));
        // Runs before the activity is built, so the edits are already in place when the host
        // starts.
        changeHostData();
        activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        idle();
    }

    /** Hook for a test that needs other host data: edit HostData.root() here. */
    protected void changeHostData() {
    }

    protected static void idle() {
        // Advances the paused main looper by three seconds, running posted and delayed tasks that
        // fall due in that span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    /** The texts shown under view, in layout order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // An INVISIBLE or GONE view hides its whole subtree, even children that are themselves
        // visible.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
