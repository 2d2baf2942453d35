/*
 * Checks what the session controller does when the home list shows and hides: pulling and pruning
 * stored messages, reporting list counts, toggling the loading view around logout, recording entry
 * times, and opening the stranger page. changeHostData seeds the current user's message box with
 * four records: three in session 10_1001 that differ in msgType and report fields, and one in
 * another session. Tests read results back through the IDBService box, the global
 * NotificationCenter, MsgDispatcher and the HiidoStatis report list. They idle the main looper
 * after each action so that queued work has landed before anything is checked.
 */
package com.yy.im.controller;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.view.View;

import com.google.gson.JsonParser;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.appbase.data.MyBox;
import com.yy.appbase.kvomodule.KvoModuleManager;
import com.yy.appbase.kvomodule.module.ImModule;
import com.yy.appbase.service.IDBService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.utils.SettingFlags;
import com.yy.framework.core.MsgDispatcher;
import com.yy.framework.core.Notification;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.im.R;
import com.yy.im.msg.ImNotificationDef;
import com.yy.standin.HostData;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@Config(qualifiers = "h1600dp")
public class ChatSessionControllerTest extends SessionTestBase {
    /**
     * Enter and exit notification ids for the stranger session; the last test records them in
     * order.
     */
    private static final int ENTER = ImNotificationDef.IM_ENTER_STRANGER_SESSION, EXIT = ImNotificationDef.IM_EXIT_STRANGER_SESSION;

    @Override
    protected void changeHostData() {
        HostData.root().add("db", JsonParser.parseString("{ImMessageDBBean:[{msgId:o1,sessionId:'10_1001',msgType:8},"
                + "{msgId:o2,sessionId:'10_1001',msgType:10,reportTitle:T},"
                + "{msgId:o3,sessionId:'10_1001',msgType:8,reportTitle:T,reportContent:C},"
                + "{msgId:o4,sessionId:'1001_2001',msgType:8}]}"));
    }

    /**
     * The current user's ImMessageDBBean box, the store the controller fills and prunes.
     */
    private static MyBox<ImMessageDBBean> box() {
        return ServiceManagerProxy.getService(IDBService.class).boxForCurUser(ImMessageDBBean.class);
    }

    /**
     * Sorted ids joined with a leading comma, so ids o3 and o4 give ",o3,o4" and an empty box
     * gives "".
     */
    private static String stored() {
        return box().getAllSync().stream().map(ImMessageDBBean::getMsgId).sorted().reduce("", (a, b) -> a + "," + b);
    }

    @Test
    public void firstShowPullsMessagesAndDeletesOldOfficialNoticesOnce() {
        // The whole string must start with the pulled m_10_1 and end with o3 then o4; anything may
        // sit between.
        assertTrue(stored(), stored().matches(",m_10_1,.*,o3,o4"));
        assertTrue(texts(home).contains("Official Team"));
        // A record put after the first show must still be there after a second show, so the
        // pruning runs only once; o5 sorts last.
        box().put(HostData.GSON.fromJson("{msgId:o5,sessionId:'10_1001',msgType:8}", ImMessageDBBean.class));
        activity.chatController.onShow(false);
        idle();
        assertTrue(stored().endsWith("o5"));
    }

    @Test
    public void showBringsSquareNoticeAndListCountsAreReported() {
        assertTrue(texts(home).contains("3 new replies to your post"));
        // Hiding reports a message_list_exit event; the last one is compared field by field with
        // ImModule's counts as strings.
        activity.chatController.onHide();
        ImModule m = KvoModuleManager.getModule(ImModule.class);
        HiidoEvent e = HiidoStatis.getReported().stream().filter(r -> "message_list_exit".equals(r.get("function_id")))
                .reduce((a, b) -> b).get();
        assertEquals(asList(m.getMessageListCount() + "", m.getUnreadMessageCount() + "", m.getUnreadRedCount() + ""),
                asList(e.get("list_count"), e.get("unread_msg_count"), e.get("unread_red_count")));
    }

    @Test
    public void loadingShowsAgainOnlyAfterLogout() {
        View loading = activity.findViewById(R.id.chat_status_layout);
        View content = activity.findViewById(R.id.chat_ll_content);
        activity.chatController.onShow(false);
        idle();
        // A plain re-show without logout keeps the loading view hidden.
        assertEquals(View.GONE, loading.getVisibility());
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationDef.N_LOGIN_LOGIN_OUT));
        activity.chatController.onShow(false);
        // Runs only what is due now, catching the state before loading ends; the following idle()
        // lets it finish so content shows again.
        ShadowLooper.idleMainLooper();
        assertEquals(asList(View.VISIBLE, View.GONE), asList(loading.getVisibility(), content.getVisibility()));
        idle();
        assertEquals(asList(View.GONE, View.VISIBLE), asList(loading.getVisibility(), content.getVisibility()));
    }

    @Test
    public void enteringMlbbChannelFromGangUpRecordsBothTimes() {
        tap(home, "Ludo Squad");
        // -1 is the fallback for an unset key, so a value above 0 proves the tap wrote both
        // timestamps.
        assertTrue(SettingFlags.getLongValue("key_time_to_enter_mbll_room", -1) > 0);
        assertTrue(SettingFlags.getLongValue("KEY_TIME_TO_ENTER_MBLL_FROM_DEEPLINK", -1) > 0);
    }

    @Test
    public void strangerPageMessageOpensWindowAndAttachDetachAreNotified() {
        List<Integer> seen = new ArrayList<>();
        for (int id : new int[]{ENTER, EXIT}) {
            NotificationCenter.getGlobalInstance().register(id, n -> seen.add(n.id));
        }
        // The first message opens a strangers window; after it is popped, a second message must
        // build a new window rather than reuse it.
        MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_CHAT_STRANGER_PAGE);
        idle();
        View first = top();
        assertTrue(texts(first).contains("Strangers"));
        activity.env.getWindowManager().popWindow(false);
        MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_CHAT_STRANGER_PAGE);
        idle();
        assertNotSame(first, top());
        // Enter when the first window attaches, exit when it is popped, and enter for the second
        // window, in arrival order.
        assertEquals(asList(ENTER, EXIT, ENTER), seen);
    }
}
