package com.yy.im.controller;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.view.View;

import com.google.gson.JsonParser;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.im.R;
import com.yy.im.model.ChatSession;
import com.yy.im.model.GamePublicEntranceSession;
import com.yy.im.model.OfficialAccountEntranceSession;
import com.yy.standin.HostData;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@Config(qualifiers = "h1200dp")
public class ChatSessionClickTest extends SessionTestBase {

    @Override
    protected void changeHostData() {
        HostData.obj("ab").addProperty("BBS_IM_REC", "A");
        HostData.array("users").add(JsonParser.parseString("{uid:2010,nick:'Dewi'}"));
        HostData.array("messages").add(JsonParser.parseString("{msgId:m8,uid:2010,toUid:1001,contentType:1,content:hey}"));
    }

    private boolean unreadShown(String name) {
        return row(home, name).findViewById(R.id.tv_unread_counts).getVisibility() == View.VISIBLE;
    }

    @Test
    public void tapSingleChatClearsUnreadAndOpensItsChat() {
        assertTrue(unreadShown("Putri"));
        tap(home, "Putri");
        assertTrue(texts(top()).containsAll(asList("Putri", "Read this: https://news.example.com/today")));
        activity.env.getWindowManager().popWindow(false);
        idle();
        assertFalse(unreadShown("Putri"));
    }

    @Test
    public void longPressMenuDeletesIgnoresAndPins() {
        assertEquals(asList("Delete", "Ignore unread", "Pin to top"), longPress(home, "Putri"));
        pick("Ignore unread");
        assertFalse(unreadShown("Putri"));
        assertEquals(asList("Delete", "Pin to top"), longPress(home, "Putri"));
        pick("Pin to top");
        List<String> shown = texts(list(home));
        assertTrue(shown.toString(), shown.indexOf("Putri") < shown.indexOf("Square notices"));
        assertEquals(asList("Delete", "Unpin"), longPress(home, "Putri"));
        pick("Delete");
        assertNull(row(home, "Putri"));
        assertEquals(asList("Delete", "Ignore unread", "Pin to top"), longPress(home, "Official Team"));
    }

    @Test
    public void strangerEntranceOpensStrangersWhereBatchEditDeletesPicked() {
        tap(home, "Strangers");
        View window = top();
        assertTrue(texts(window).containsAll(asList("Strangers", "Andi", "Dewi")));
        window.findViewById(R.id.tv_edit).performClick();
        tap(window, "Dewi");
        window.findViewById(R.id.tv_delete).performClick();
        idle();
        assertNotNull(row(window, "Dewi"));
        assertNull(row(window, "Andi"));
    }

    @Test
    public void folderEntrancesOpenTheirWindows() {
        ChatSession latest = KvoModuleManager.getModule(ImModule.class).getChatSessions().getValue().get(0);
        List<String> titles = new ArrayList<>();
        for (ChatSession entrance : asList(new GamePublicEntranceSession(latest), new OfficialAccountEntranceSession(latest))) {
            ((ChatSessionController) activity.chatController).onClickItem(null, entrance, 0);
            titles.add(texts(top()).get(0));
        }
        assertEquals(asList("Game news", "Official accounts"), titles);
    }
}
