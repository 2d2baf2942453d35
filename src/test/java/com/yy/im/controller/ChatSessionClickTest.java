/*
 * Drives the home session list through taps, long presses and pop-up menu picks, using the row
 * lookup and action helpers of the shared base. changeHostData adds one more user and an incoming
 * text from that user before the tests read the list, so the strangers folder holds two people.
 * Each test then reads visible texts, unread badges, the top window or the latest dialog's items.
 * Closing a pushed window with popWindow and then idle returns to the home list before it is read
 * again.
 */
package com.yy.im.controller;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.view.View;

import com.google.gson.JsonParser;
import com.yy.im.R;
import com.yy.standin.HostData;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The tall screen qualifier keeps more rows laid out, which matters because row() only scans
 * children that are currently attached to the list.
 */
@Config(qualifiers = "h1600dp")
public class ChatSessionClickTest extends SessionTestBase {

    @Override
    protected void changeHostData() {
        HostData.obj("ab").addProperty("BBS_IM_REC", "A");
        // The user and the message share uid 2010 and the message goes to 1001, so it arrives as a
        // chat from an unknown sender; the strangers test expects this user beside the existing
        // one.
        HostData.array("users").add(JsonParser.parseString("{uid:2010,nick:'Dewi'}"));
        HostData.array("messages").add(JsonParser.parseString("{msgId:m8,uid:2010,toUid:1001,contentType:1,content:hey}"));
    }

    /**
     * row() returns null for a missing name, so this throws instead of returning false once a row
     * is deleted.
     */
    private boolean unreadShown(String name) {
        return row(home, name).findViewById(R.id.tv_unread_counts).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tapSingleChatClearsUnreadAndOpensItsChat() {
        assertTrue(unreadShown("Putri"));
        tap(home, "Putri");
        assertTrue(texts(top()).containsAll(asList("Putri", "Read this: https://news.example.com/today")));
        // Pops the chat without animation; idle lets the list refresh so the badge is read after
        // leaving the chat, which is when it must be cleared.
        activity.env.getWindowManager().popWindow(false);
        idle();
        assertFalse(unreadShown("Putri"));
    }

    @Test
    public void longPressMenuDeletesIgnoresAndPins() {
        // Items come back in display order from the latest dialog.
        assertEquals(asList("Delete", "Ignore unread", "Pin to top"), longPress(home, "Putri"));
        pick("Ignore unread");
        assertFalse(unreadShown("Putri"));
        // With nothing unread the menu drops its ignore item.
        assertEquals(asList("Delete", "Pin to top"), longPress(home, "Putri"));
        pick("Pin to top");
        List<String> shown = texts(list(home));
        // Texts are in display order, so comparing indexes checks that pinning moved the row above
        // the square-notice entry; the failure message prints the whole list.
        assertTrue(shown.toString(), shown.indexOf("Putri") < shown.indexOf("Square notices"));
        assertEquals(asList("Delete", "Unpin"), longPress(home, "Putri"));
        pick("Delete");
        assertNull(row(home, "Putri"));
        // Another row still offers all three items, so ignore and pin state stay per session.
        assertEquals(asList("Delete", "Ignore unread", "Pin to top"), longPress(home, "Official Team"));
    }

    @Test
    public void strangerEntranceOpensStrangersWhereBatchEditDeletesPicked() {
        assertNull(row(home, "Strangers").findViewById(R.id.isns_strange_from_layout));
        assertTrue(texts(row(home, "Strangers")).contains("Andi: Ludo"));
        tap(home, "Strangers");
        View window = top();
        assertTrue(texts(window).containsAll(asList("Strangers", "Andi", "Dewi")));
        // Edit mode turns a row tap into a selection instead of opening a chat.
        window.findViewById(R.id.tv_edit).performClick();
        tap(window, "Dewi");
        window.findViewById(R.id.tv_delete).performClick();
        idle();
        assertNotNull(row(window, "Dewi"));
        assertNull(row(window, "Andi"));
    }

    @Test
    public void accountFoldersShowAsEntrancesThatOpenTheirSessions() {
        tap(home, "Game news");
        View games = top();
        assertTrue(texts(games).containsAll(asList("Game news", "Chess Club", "Daily puzzle: mate in two. Can you solve it?")));
        // A game account row keeps its download view visible.
        assertEquals(View.VISIBLE, row(games, "Chess Club").findViewById(R.id.game_download_view).getVisibility());
        activity.env.getWindowManager().popWindow(false);
        idle();
        tap(home, "Official accounts");
        assertTrue(texts(top()).containsAll(asList("Official accounts", "Safety Center", "Tip: never share your password with anyone.")));
    }
}
