/*
 * Checks the header band above the session list: a contacts-bind prompt, a notifications tip held
 * back while the prompt shows, the header after binding, and the tips shown when there are no
 * sessions. changeHostData keys off the TestName rule and drops every session source for tests
 * whose name starts with noSessions, so it needs name filled before it runs. Helpers find views by
 * visible text on the home window, close a header through the close icon next to its text, and
 * re-show the controller to re-evaluate what is due.
 */
package com.yy.im.controller;

import static org.junit.Assert.*;

import android.view.View;

import com.yy.base.utils.SettingFlags;
import com.yy.standin.HostData;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

public class ChatSessionHeaderTest extends SessionTestBase {
    private static final String PROMPT = "Find friends from your contacts", TIP = "Turn on notifications so you don't miss messages";
    @Rule
    public TestName name = new TestName();

    @Override
    protected void changeHostData() {
        if (name.getMethodName().startsWith("noSessions")) {
            Arrays.asList("messages", "channels", "channelNotice", "squareNotice").forEach(HostData.root()::remove);
        }
    }

    /**
     * findViewsWithText matches substrings ignoring case; an empty result throws, so use it only
     * for text that is shown.
     */
    private View find(String text) {
        ArrayList<View> found = new ArrayList<>();
        home.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    /**
     * The close icon is looked up in the text's parent, so both must share one container.
     */
    private void close(String text) {
        ((View) find(text).getParent()).findViewById(com.yy.im.R.id.iv_close).performClick();
        idle();
    }

    private boolean shown(String text) {
        return texts(home).contains(text);
    }

    private void reshow() {
        activity.chatController.onShow(false);
        idle();
    }

    @Test
    public void bindPromptHoldsNotificationTipUntilClosedAndDismissedTipWaitsADay() {
        assertTrue(shown(PROMPT));
        assertFalse(shown(TIP));
        close(PROMPT);
        assertFalse(shown(PROMPT));
        assertTrue(shown(TIP));
        close(TIP);
        // After the tip is closed, a re-show keeps it hidden because the dismiss time was just
        // stored.
        reshow();
        assertFalse(shown(TIP));
        // Moving the stored dismiss time two days back makes the tip due again on the next show.
        SettingFlags.setLongValue("tip_im_pop_disappear_time", System.currentTimeMillis() - TimeUnit.DAYS.toMillis(2));
        reshow();
        assertTrue(shown(TIP));
    }

    @Test
    public void bindingContactsSwapsPromptForAddFriendsHeader() {
        // Tapping the bind action binds contacts, which swaps the prompt for the add-friends
        // header and lets the tip show.
        find("Find contacts").performClick();
        idle();
        assertFalse(shown(PROMPT));
        assertTrue(shown("Add friends to chat with"));
        assertTrue(shown(TIP));
        close("Add friends to chat with");
        assertFalse(shown("Add friends to chat with"));
    }

    @Test
    public void noSessionsShowZaloTipsThenPlainTipsOnceBound() {
        assertTrue(shown("Find your Zalo friends") && !shown(TIP));
        // The function button binds, after which the plain empty-state texts replace the bind
        // tips.
        home.findViewById(com.yy.im.R.id.tv_func).performClick();
        idle();
        assertTrue(shown("Play with friends") && shown("Your chats will show up here"));
    }
}
