/*
 * Opens the friend list window from the home window's friend button and checks its two pages,
 * following at child 0 and fans at child 1 of fl_friend_pages. It covers counts, rows, online and
 * new dots, the fans badge, following back, the offline retry and empty states, and paging.
 * openFansWithMore adds extra fans to host data before opening, so the first load already sees
 * them. The host-data network flag is read on each load, so flipping it between actions only
 * affects the loads that follow.
 */
package com.yy.im.friend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.home.IHomeService;
import com.yy.base.utils.ResolutionUtils;
import com.yy.im.HostTestBase;
import com.yy.im.R;
import com.yy.standin.HostData;
import com.yy.standin.NavigationStandIn;

import org.junit.Test;

import java.util.List;

public class FriendListWindowTest extends HostTestBase {
    private ViewGroup pages;

    /**
     * Fails here unless the top window is FriendListWindow, so later lookups always run on that
     * window.
     */
    private void open() {
        activity.homeWindow.findViewById(R.id.iv_friend).performClick();
        idle();
        assertTrue(activity.env.getWindowManager().getCurrentWindow() instanceof FriendListWindow);
        pages = activity.findViewById(R.id.fl_friend_pages);
    }

    private View page(int i) {
        return pages.getChildAt(i);
    }

    private RecyclerView list(int i) {
        return page(i).findViewById(R.id.rv_fan_follow);
    }

    /** Opens the fans page with n more (old) fans than the host data has. */
    private void openFansWithMore(int n) {
        // Uids start at 3000 and times count down from one fixed instant, so each added fan is
        // older than the one before.
        for (int i = 0; i < n; i++) {
            JsonObject fan = new JsonObject();
            fan.addProperty("uid", 3000 + i);
            fan.addProperty("nick", "Fan " + i);
            fan.addProperty("time", 1700000000000L - i);
            HostData.array("users").add(fan);
            HostData.array("fans").add(fan);
        }
        open();
        activity.findViewById(R.id.tv_friend_tab_fans).performClick();
        idle();
    }

    @Test
    public void friendsButtonOpensFollowAndFansPages() {
        open();
        assertTrue(texts(page(0)).containsAll(List.of("Following (5)", "Budi", "Bandung", "Sari")));
        list(0).scrollToPosition(4);
        idle();
        assertTrue(texts(page(0)).contains("Friday Party"));
        View badge = activity.findViewById(R.id.tv_friend_badge_fans);
        assertEquals(View.VISIBLE, badge.getVisibility());
        ((ViewGroup) page(0).findViewById(R.id.fl_fan_follow_header)).getChildAt(0).performClick();
        NavigationStandIn nav = (NavigationStandIn) ServiceManagerProxy.getService(IHomeService.class);
        assertTrue(nav.getOpened().contains("discover:FOLLOW"));

        activity.findViewById(R.id.tv_friend_tab_fans).performClick();
        idle();
        // Opening the fans tab clears its badge.
        assertEquals(View.GONE, badge.getVisibility());
        assertTrue(texts(page(1)).containsAll(List.of("Fans (4)", "Andi", "Budi")));
        View andi = list(1).findViewHolderForAdapterPosition(1).itemView;
        View budi = list(1).findViewHolderForAdapterPosition(2).itemView;
        assertEquals(View.GONE, andi.findViewById(R.id.iv_fan_follow_online).getVisibility());
        assertEquals(View.VISIBLE, budi.findViewById(R.id.iv_fan_follow_online).getVisibility());
        andi.findViewById(R.id.tv_fan_follow_btn).performClick();
        idle();
        // Following back from the fans page raises the following count from 5 to 6.
        assertEquals("Following (6)", ((TextView) page(0).findViewById(R.id.tv_fan_follow_count)).getText().toString());
    }

    @Test
    public void noNetworkShowsRetryThenListOrEmpty() {
        HostData.root().addProperty("network", false);
        open();
        assertTrue(texts(page(0)).contains("No network. Tap to retry"));
        HostData.root().addProperty("network", true);
        // An empty fans array makes the later fans load come back with no rows.
        HostData.root().add("fans", new JsonArray());
        // Retry with the network back loads the following list.
        page(0).findViewById(R.id.tv_fan_follow_status).performClick();
        idle();
        assertTrue(texts(page(0)).contains("Budi"));
        activity.findViewById(R.id.tv_friend_tab_fans).performClick();
        page(1).findViewById(R.id.tv_fan_follow_status).performClick();
        idle();
        // The fans page, loaded from the emptied array, shows the empty-state text.
        assertTrue(texts(page(1)).contains("Nobody here yet. Tap to refresh"));
    }

    @Test
    public void loadMoreAppendsNextPageUntilLast() {
        openFansWithMore(25);
        // The first page holds 20 rows; the 4 host fans plus 25 added make 29, so scrolling to the
        // end loads the other 9.
        assertEquals(20, list(1).getAdapter().getItemCount());
        list(1).scrollToPosition(19);
        idle();
        assertEquals(29, list(1).getAdapter().getItemCount());
        assertTrue(texts(page(1)).contains("Fans (29)"));
    }

    @Test
    public void offlinePullAndLoadMoreLeaveThePageReadyForTheNext() {
        openFansWithMore(22);
        HostData.root().addProperty("network", false);
        // A 100dp downward drag starts a pull refresh while offline, and scrolling to the end
        // tries a load-more offline too.
        int pull = ResolutionUtils.dip2Px(100);
        page(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        page(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10 + pull, 0));
        list(1).scrollToPosition(19);
        idle();
        // After both failures the refresh progress is hidden.
        assertEquals(View.GONE, page(1).findViewById(R.id.pb_fan_follow_refresh).getVisibility());
        HostData.root().addProperty("network", true);
        list(1).scrollToPosition(0);
        idle();
        list(1).scrollToPosition(19);
        idle();
        // 4 host fans plus 22 added make 26: with the network back, paging still loads the rest,
        // so the failed attempts did not block it.
        assertEquals(26, list(1).getAdapter().getItemCount());
    }

    @Test
    public void onlyFansNewerThanTheSeenTimeShowTheNewDot() {
        openFansWithMore(0);
        View andi = list(1).findViewHolderForAdapterPosition(1).itemView;
        View budi = list(1).findViewHolderForAdapterPosition(2).itemView;
        // Only the first fan is newer than the stored seen time, so only its new dot shows.
        assertEquals(List.of(View.VISIBLE, View.GONE), List.of(andi.findViewById(R.id.iv_fan_follow_new).getVisibility(),
                budi.findViewById(R.id.iv_fan_follow_new).getVisibility()));
    }
}
