/*
 * Helpers shared by the session tests. home holds the home window and is filled before each test.
 * The static methods find a session row by its shown name, tap or long-press it, and pick from the
 * pop-up menu that appears. Every action ends with idle() so the next read sees its result.
 */
package com.yy.im.controller;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.im.HostTestBase;
import com.yy.im.R;

import org.junit.Before;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Session rows by shown name: find, tap, long-press; pop-up menu items. */
public abstract class SessionTestBase extends HostTestBase {
    protected View home;

    @Before
    public void findHome() {
        home = activity.homeWindow;
    }

    /**
     * The window last pushed on the activity's window manager.
     */
    protected View top() {
        return activity.env.getWindowManager().getCurrentWindow();
    }

    /**
     * The inner ListView of the lv_session pull-to-refresh list; the home and strangers windows
     * both use that id.
     */
    protected static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.lv_session)).getRefreshableView();
    }

    /**
     * Matches the tv_name text exactly and scans attached children only, so a row scrolled out of
     * view is not found; null means no match.
     */
    protected static View row(View root, String name) {
        ListView lv = list(root);
        for (int i = 0; i < lv.getChildCount(); i++) {
            TextView tv = lv.getChildAt(i).findViewById(R.id.tv_name);
            if (tv != null && name.contentEquals(tv.getText())) {
                return lv.getChildAt(i);
            }
        }
        return null;
    }

    protected static void tap(View root, String name) {
        View row = row(root, name);
        // performItemClick runs the list's item click listener as a real tap would; a null row
        // throws here.
        list(root).performItemClick(row, list(root).getPositionForView(row), 0);
        idle();
    }

    protected static List<String> longPress(View root, String name) {
        row(root, name).performLongClick();
        idle();
        // Menu items of the latest dialog, in display order.
        return texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    protected static void pick(String item) {
        ArrayList<View> found = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(found, item, View.FIND_VIEWS_WITH_TEXT);
        // Clicks the first view whose text contains the item, ignoring case, so one item name
        // inside another would hit the wrong entry.
        found.get(0).performClick();
        idle();
    }
}
