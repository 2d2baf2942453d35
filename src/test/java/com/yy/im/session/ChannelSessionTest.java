/*
 * Checks how joined channels and the channel-notice entry show as rows of the home window's
 * session list: title, unread count or role label, last message and mute icon. Each test either
 * reads the rows built from the host data as loaded, or edits the JSON in HostData and calls
 * reshowTab so the chat controller rebuilds the rows from the changed data. The 1600dp-tall screen
 * lets the ListView lay out every row as a child, which the drawing test walks.
 */
package com.yy.im.session;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.im.R;
import com.yy.im.controller.SessionTestBase;
import com.yy.im.model.ChatSession;
import com.yy.standin.HostData;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

@Config(qualifiers = "h1600dp")
public class ChannelSessionTest extends SessionTestBase {

    /**
     * Throws a null pointer if no row has that name; texts [time, title, count, message] come back
     * as [title, count, message].
     */
    private List<String> shown(String name) {
        List<String> t = texts(row(activity.homeWindow, name));
        return t.subList(1, t.size()); // without the time label
    }

    /**
     * Mute is judged only by whether the iv_ignore icon is visible.
     */
    private boolean muted(String name) {
        return row(activity.homeWindow, name).findViewById(R.id.iv_ignore).getVisibility() == View.VISIBLE;
    }

    private static ChatSession session(String cid) {
        // The cast reaches getSession on the module implementation, which is keyed by channel id.
        return ((ImModuleImpl) KvoModuleManager.getModule(ImModule.class)).getSession(cid);
    }

    private void reshowTab() {
        // The controller is hidden before it is shown again, and idle() runs before any assertion
        // reads the rows.
        activity.chatController.onHide();
        activity.chatController.onShow(false);
        idle();
    }

    @Test
    public void joinedChannelsAndNoticeShowAsRows() {
        assertEquals(asList("Night Owls", "3", "Mia: anyone up for ludo? \uD83D\uDE42"), shown("Night Owls"));
        assertEquals(asList("Lucky Family", "12", "[Lucky bag] Leo sent a lucky bag"), shown("Lucky Family"));
        // Ludo Squad shows its role label where other rows show an unread count.
        assertEquals(asList("Ludo Squad", "Ludo group owner", "gg!"), shown("Ludo Squad"));
        assertEquals(asList("Channel notices", "2", "Ava invited you to join Night Owls"), shown("Channel notices"));
        assertTrue(muted("Lucky Family"));
        assertFalse(muted("Night Owls"));
    }

    @Test
    public void everyRowDrawsItsLastMessageInFull() {
        ListView lv = list(activity.homeWindow);
        // The loop starts past the header views, so only session rows are checked. It maps
        // tv_content's bounds into row coordinates; a zero height, or a bottom below the row's own
        // height, means the last message is clipped.
        for (int i = lv.getHeaderViewsCount(); i < lv.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) lv.getChildAt(i);
            View content = row.findViewById(R.id.tv_content);
            Rect r = new Rect(0, 0, content.getWidth(), content.getHeight());
            row.offsetDescendantRectToMyCoords(content, r);
            assertTrue(texts(row).toString(), r.height() > 0 && r.bottom <= row.getHeight());
        }
    }

    @Test
    public void timeIsLatestUnreadThenLastRead() {
        // getTimeStr returns a timestamp, not text. Per the test name, each expected value is the
        // latest unread time, or the last-read time where there is no unread.
        assertEquals(1797332000000L, session("ch_2002_chat").getTimeStr());
        assertEquals(1797072000000L, session("ch_2006_ludo").getTimeStr());
    }

    @Test
    public void muteFollowsDndAnswerWhenCheckIsOnElseReceiveMode() {
        JsonObject owls = HostData.array("channels").get(0).getAsJsonObject();
        // Index 0 of channels is Night Owls. Mode 2 alone leaves it unmuted; the same data mutes
        // it only once channelSessionDisturbOptOff is set to false.
        owls.getAsJsonObject("role").addProperty("msgReceiveMode", 2);
        reshowTab();
        assertFalse(muted("Night Owls"));
        HostData.obj("config").getAsJsonObject("BUSSINESS_LOGIC_OPT").addProperty("channelSessionDisturbOptOff", false);
        reshowTab();
        assertTrue(muted("Night Owls"));
    }

    @Test
    public void gameChannelWithoutRoleDataGetsTheJoinLabel() {
        JsonObject ludo = HostData.array("channels").get(2).getAsJsonObject();
        // With the role removed and one unread, the owner label gives way to a count of 1 followed
        // by the plain "Ludo group" label.
        ludo.remove("role");
        ludo.addProperty("unreadMsgNum", 1);
        reshowTab();
        assertEquals(asList("Ludo Squad", "1", "Ludo group", "gg!"), shown("Ludo Squad"));
    }

    @Test
    public void tabShowReloadsChangedChannelsAndDropsLeftOnes() {
        JsonArray channels = HostData.array("channels");
        // Removing index 0 shifts the rest, so get(0) is now Lucky Family and get(1) is Ludo
        // Squad. The reshow must drop Night Owls, show 13 unread, drop the [Lucky bag] prefix,
        // relabel Ludo for role type 5 and take the notice count from extCounts.
        channels.remove(0);
        channels.get(0).getAsJsonObject().addProperty("unreadMsgNum", 13);
        HostData.root().addProperty("familyLuckyBag", false);
        JsonObject ludo = channels.get(1).getAsJsonObject();
        ludo.addProperty("unreadMsgNum", 1);
        ludo.getAsJsonObject("role").addProperty("roleType", 5);
        HostData.obj("channelNotice").addProperty("extCounts", 5);
        reshowTab();
        assertNull(row(activity.homeWindow, "Night Owls"));
        assertEquals(asList("Lucky Family", "13", "Leo sent a lucky bag"), shown("Lucky Family"));
        assertEquals(asList("Ludo Squad", "1", "Ludo group", "gg!"), shown("Ludo Squad"));
        assertEquals("5", shown("Channel notices").get(1));
    }
}
