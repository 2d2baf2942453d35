/*
 * Checks the rules that turn incoming one-to-one messages into session rows: official senders,
 * followed and stranger users, a daily stranger count, stranger archiving under an AB group,
 * revoked messages, and unread counts while a chat page is open. Incoming messages are appended to
 * HostData's "messages" as JSON and pulled through ImService. Other events are posted through
 * NotificationCenter. Every message goes to user 1001, so session ids take the form "1001_" plus
 * the peer uid. Sessions are then read back from the ImModule implementation or from the home
 * list's texts.
 */
package com.yy.im.session;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.im.ImPageSourceData;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.utils.SettingFlags;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.hiyo.game.base.GameNotificationDef;
import com.yy.hiyo.im.ImService;
import com.yy.im.R;
import com.yy.im.chatim.MsgReceiveService;
import com.yy.im.controller.SessionTestBase;
import com.yy.im.model.ChatSession;
import com.yy.im.msg.ImNotificationDef;
import com.yy.standin.HostData;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

import ikxd.msg.MsgItem;

@Config(qualifiers = "h2000dp")
public class SessionRulesTest extends SessionTestBase {
    /**
     * Static and never reset in this class, so it keeps counting across tests in one JVM. That
     * keeps every msgId unique and gives receive a distinct send time for each message.
     */
    private static int sId;

    @Override
    protected void changeHostData() {
        // Five senders are added before the host loads. Only 2005 has a birthday, a location and
        // an online flag, which the stranger row shows.
        for (String u : new String[] {"2005,nick:'Rina',birthday:'1998-04-11',location:'Jakarta',online:true", "2006,nick:'Dewi'", "2008,nick:'Eka'", "2009,nick:'Spam Bot'",
                "2010,nick:'Joko'"}) {
            HostData.array("users").add(JsonParser.parseString("{uid:" + u + "}"));
        }
    }

    private static String m(long from, long to, int type, String text, long time) {
        // Builds lenient JSON with single-quoted strings, so text must not contain a single quote.
        // Content type is always 1.
        return "{msgId:'t" + ++sId + "',uid:" + from + ",toUid:" + to + ",msgType:" + type
                + ",contentType:1,content:'" + text + "',sendTime:" + time + "}";
    }

    private static void receive(long from, int type, String text) {
        // Arguments are evaluated left to right, so the send time reads sId before m increments
        // it. With sId at 0, the time is 1797340000000 and the msgId is 't1'.
        HostData.array("messages").add(JsonParser.parseString(m(from, 1001, type, text, 1797340000000L + sId)));
        ServiceManagerProxy.getService(ImService.class).getReceiveMsg().pullMsg(0);
        idle();
    }

    private static void post(int id, Object obj) {
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(id, obj));
        idle();
    }

    private static ImMessageDBBean bean(long from, long to, int type, long time) {
        // Builds the DB bean directly from a MsgItem parsed from the same JSON, skipping the
        // message list and the pull.
        return MsgReceiveService.Companion.toBean(HostData.GSON.fromJson(m(from, to, type, "x", time), MsgItem.class));
    }

    private static ChatSession session(long uid) {
        return ((ImModuleImpl) KvoModuleManager.getModule(ImModule.class)).getSession("1001_" + uid);
    }

    private static boolean stranger(long uid) {
        return KvoModuleManager.getModule(ImModule.class).getStrangerSessions().getValue().contains(session(uid));
    }

    @Test
    public void receivedMessagesBecomeRowsByRule() {
        // Senders 13 and 14 must become the "Recharge" and "Game Center" rows. 2005 and 2006 get
        // rows titled by nick. 2008 is over the daily limit and shows only as the preview "Eka:
        // anyone?". 2009 and 2010, whose message has type 37, get no row at all.
        receive(13, 0, "Top-up of 100 diamonds arrived");
        receive(14, 0, "New event: Ludo cup");
        receive(2005, 0, "hello");
        receive(2006, 0, "hi there");
        receive(2008, 0, "anyone?"); // fourth unfollowed sender today: over the config's 3
        receive(2009, 0, "buy followers");
        receive(2010, 37, "typing");
        List<String> shown = texts(list(activity.homeWindow));
        assertTrue(shown.toString(), shown.containsAll(asList("Recharge", "Game Center", "Rina", "Dewi", "Eka: anyone?")));
        assertFalse(shown.toString(), shown.contains("Eka") || shown.contains("Spam Bot") || shown.contains("Joko"));
    }

    @Test
    public void strangerKeptInListByDailyCountIsNewUntilTapped() {
        receive(2005, 0, "hello");
        View rina = row(home, "Rina");
        // The new stranger row carries a "New" tag, the location and a non-empty age. After the
        // chat is opened and closed, the age view is gone from the row.
        assertTrue(texts(rina).toString(), texts(rina).containsAll(asList("New", "Rina", "Jakarta", "hello")));
        assertTrue(((TextView) rina.findViewById(R.id.isns_age)).length() > 0);
        tap(home, "Rina");
        activity.env.getWindowManager().popWindow(false);
        idle();
        assertNull(row(home, "Rina").findViewById(R.id.isns_age));
    }

    @Test
    public void strangerCountRestartsOnNewDayAndGroupAArchivesEveryStranger() {
        // The stored count of 5 is dated a day back, so it restarts, and 2005 stays a normal
        // session. Once the AB key BBS_IM_REC is "A", even the next stranger lands in the stranger
        // list.
        SettingFlags.setIntValue("count_of_receiving_stranger_session_today", 5);
        SettingFlags.setLongValue("time_of_receiving_stranger_session", System.currentTimeMillis() - 86400000L);
        receive(2005, 0, "hello");
        assertFalse(stranger(2005));
        HostData.obj("ab").addProperty("BBS_IM_REC", "A");
        receive(2006, 0, "hi");
        assertTrue(stranger(2006));
    }

    @Test
    public void revokeOfLastMessageRewritesSubtitle() {
        // Both updates are type-62 beans for 2001 that differ only in send time; only the second
        // rewrites the subtitle. Per the test name, a revoke counts only when it hits the
        // session's last message.
        post(ImNotificationDef.IM_UPDATE_MSG, bean(2001, 1001, 62, 1797327000000L));
        assertEquals("https://img.example.com/chat/sunset.jpg", session(2001).getSubTitle().toString());
        post(ImNotificationDef.IM_UPDATE_MSG, bean(2001, 1001, 62, 1797327060000L));
        assertEquals("Budi recalled a message", session(2001).getSubTitle().toString());
        // A message sent by 1001 to 2002 and then revoked gives the self-worded subtitle. This
        // notification takes a list of beans.
        post(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, asList(bean(1001, 2002, 0, 1797341000000L)));
        post(ImNotificationDef.IM_UPDATE_MSG, bean(1001, 2002, 62, 1797341000000L));
        assertEquals("You recalled a message", session(2002).getSubTitle().toString());
    }

    @Test
    public void inviteLikeOrMyReplyMovesStrangerToNormal() {
        // Under group A all three senders start as strangers. An accepted game invite, a profile
        // like, and a reply from 1001 each move one of them into the normal chat list.
        HostData.obj("ab").addProperty("BBS_IM_REC", "A");
        receive(2005, 0, "a");
        receive(2006, 0, "b");
        receive(2008, 0, "c");
        assertTrue(stranger(2005) && stranger(2006) && stranger(2008));
        post(GameNotificationDef.GAME_ACCEPT_INVITE, 2005L);
        post(ImNotificationDef.IM_LIKE_PROFILE, 2006L);
        post(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, asList(bean(1001, 2008, 0, 1797341000000L)));
        assertTrue(KvoModuleManager.getModule(ImModule.class).getStrangerSessions().getValue().isEmpty());
        assertTrue(KvoModuleManager.getModule(ImModule.class).getChatSessions().getValue()
                .containsAll(asList(session(2005), session(2006), session(2008))));
    }

    @Test
    public void openChatPageKeepsItsUnreadAtZeroUntilClosed() {
        // While this chat page is open, unread stays 0 even when a new message arrives. After the
        // window is popped, the next message counts as 1 unread.
        ServiceManagerProxy.getService(ImService.class).openImPage(new ImPageSourceData(2001, 4));
        idle();
        assertEquals(0, session(2001).getUnReadCounts());
        receive(2001, 0, "still there?");
        assertEquals(0, session(2001).getUnReadCounts());
        activity.env.getWindowManager().popWindow(false);
        idle();
        receive(2001, 0, "hello?");
        assertEquals(1, session(2001).getUnReadCounts());
    }
}
