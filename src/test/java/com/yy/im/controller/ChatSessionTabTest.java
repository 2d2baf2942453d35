/*
 * Seeds one user and one received text message, then checks that the home window lists it as a
 * session row and that the friends button badge shows the new-fans count taken from host data. The
 * data goes in through changeHostData, and the tests rely on it being read when the home window is
 * built.
 */
package com.yy.im.controller;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yy.im.HostTestBase;
import com.yy.im.R;
import com.yy.standin.HostData;

import org.junit.Test;

import java.util.List;

public class ChatSessionTabTest extends HostTestBase {

    @Override
    protected void changeHostData() {
        JsonObject user = new JsonObject();
        user.addProperty("uid", 2005);
        user.addProperty("nick", "Rina");
        HostData.array("users").add(user);
        JsonObject msg = new JsonObject();
        msg.addProperty("msgId", "m_test_1");
        msg.addProperty("uid", 2005);
        msg.addProperty("toUid", 1001);
        msg.addProperty("msgType", 0);
        msg.addProperty("contentType", 1);
        msg.addProperty("content", "Are you free tonight?");
        // sendTime is the current time, so the message carries a time from the run itself.
        msg.addProperty("sendTime", System.currentTimeMillis());
        HostData.array("messages").add(msg);
    }

    @Test
    public void receivedMessageShowsAsSessionRow() {
        List<String> shown = texts(activity.homeWindow);
        int row = shown.indexOf("Rina");
        assertTrue(shown.toString(), row >= 0);
        // The preview must be among the four texts starting at the name, tying it to this row;
        // subList throws if fewer than four texts follow the name.
        assertTrue(shown.toString(), shown.subList(row, row + 4).contains("Are you free tonight?"));
    }

    @Test
    public void friendsButtonShowsTheNewFansCountTheHostGives() {
        TextView count = activity.findViewById(R.id.red_point_count);
        // The count "2" comes from host data this test does not change.
        assertEquals(asList(View.VISIBLE, "2"), asList(count.getVisibility(), count.getText().toString()));
    }
}
