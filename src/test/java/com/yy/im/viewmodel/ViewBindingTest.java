/*
 * Checks the data-binding layouts and binding helpers behind session and contact rows. It covers
 * time labels, avatar and row clicks, online dots, and that each layout known to
 * DataBinderMapperImpl inflates to its own binding class. Clicks are observed in two ways: listen
 * registers NotificationCenter ids, and a handler is registered on MsgDispatcher. Both record into
 * seen, and each test ends by comparing seen or a value taken from it.
 */
package com.yy.im.viewmodel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.yy.appbase.AppbaseMsgDef;
import com.yy.appbase.data.UserOnlineDBBean;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.base.memoryrecycle.views.YYTextView;
import com.yy.framework.core.*;
import com.yy.hiyo.channel.base.IRoomService;
import com.yy.hiyo.channel.base.bean.create.CreateChannelParams;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.hiyo.user.base.profilesource.ProfileReportBean;
import com.yy.im.BR;
import com.yy.im.DataBinderMapperImpl;
import com.yy.im.HostTestBase;
import com.yy.im.R;
import com.yy.im.model.UserInfoViewItem;
import com.yy.standin.ChannelStandIn;
import com.yy.standin.HostData;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ViewBindingTest extends HostTestBase {
    /**
     * JUnit makes a new instance for each test, so seen starts empty every time.
     */
    private final List<Object> seen = new ArrayList<>();

    @Override
    protected void changeHostData() {
        HostData.array("users").add(JsonParser.parseString("{uid:2005,nick:'Rina'}"));
        HostData.array("follows").add(2005);
        // The only message from the followed user Rina was sent 90 days ago, which gives the "3
        // months ago" label.
        HostData.array("messages").add(JsonParser.parseString("{msgId:'t1',uid:2005,toUid:1001,msgType:0,"
                + "contentType:1,content:'hi',sendTime:" + (System.currentTimeMillis() - 90 * 86_400_000L) + "}"));
    }

    private View row(String title) {
        ListView lv = ((PullToRefreshListView) activity.homeWindow.findViewById(R.id.lv_session)).getRefreshableView();
        // Asks the adapter for each position with no convertView, so rows off screen are found
        // too. There is no bound on i: a missing title ends only when getView fails. Each call
        // builds a fresh, detached row.
        for (int i = 0; ; i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (texts(v).contains(title)) {
                return v;
            }
        }
    }

    private void listen(int... ids) {
        for (int id : ids) {
            // Records the notification's extObj, or its id when extObj is null.
            NotificationCenter.getGlobalInstance().register(id, n -> seen.add(n.extObj == null ? n.id : n.extObj));
        }
    }

    private View bind(int layout, Object data) {
        // Inflated without a parent. The variable set is BR.data, and idle() runs before the root
        // is returned.
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layout, null, false);
        binding.setVariable(BR.data, data);
        idle();
        return binding.getRoot();
    }

    @Test
    public void sessionRowShowsMonthsAgoAndAvatarOpensProfile() {
        // Texts in order: time label, nick, unread count, last message.
        assertEquals("[3 months ago, Rina, 1, hi]", texts(row("Rina")).toString());
        listen(NotificationDef.OPEN_USER_NEW_PROFILE);
        row("Rina").findViewById(R.id.iv_avatar).performClick();
        assertEquals(2005, ((ProfileReportBean) seen.get(0)).getUid());
    }

    @Test
    public void timeLabelBucketsAndPlurals() {
        YYTextView tv = new YYTextView(activity);
        // Worked boundaries: 60 s still gives "Just now" and 90 s "1 min ago". 3599 s gives 59
        // mins and 3601 s 1 hour. Days run through 30, so 31 days gives "1 month ago". A time of 0
        // with the flag true gives "New".
        for (long s : new long[] {60, 90, 3599, 3601, 7300, 86401, 30 * 86400, 31 * 86400, 61 * 86400}) {
            ViewBindingUtils.setTimeStr(tv, System.currentTimeMillis() - s * 1000, false);
            seen.add(tv.getText());
        }
        ViewBindingUtils.setTimeStr(tv, 0, true);
        seen.add(tv.getText());
        assertEquals("[Just now, 1 min ago, 59 mins ago, 1 hour ago, 2 hours ago, 1 day ago, 30 days ago, "
                + "1 month ago, 2 months ago, New]", seen.toString());
    }

    @Test
    public void everyMappedLayoutInflatesToItsBinding() {
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        for (Field f : R.layout.class.getFields()) {
            // getLayoutId returns 0 for layouts that have no binding. For a mapped one, such as
            // im_contact_user_item, the binding's lowercased name must be
            // imcontactuseritembindingimpl. The test expects 25 such layouts.
            int id = mapper.getLayoutId("layout/" + f.getName() + "_0");
            if (id != 0) {
                ViewDataBinding b = DataBindingUtil.inflate(LayoutInflater.from(activity), id, null, false);
                seen.add(b);
                assertEquals(f.getName().replace("_", "") + "bindingimpl", b.getClass().getSimpleName().toLowerCase());
            }
        }
        assertEquals(25, seen.size());
    }

    @Test
    public void contactRowsRouteClicksAndShowOfficialLabel() {
        listen(NotificationDef.OPEN_USER_NEW_PROFILE, NotificationDef.CONTACT_QUIZ_OPEN_PAGE);
        IMsgHandler handler = new IMsgHandler() {
            // Records the message's what, or the createFrom of a CreateChannelParams when obj is
            // set.
            public void handleMessage(Message msg) {
                seen.add(msg.obj == null ? msg.what : ((CreateChannelParams) msg.obj).createFrom);
            }

            public Object handleMessageSync(Message msg) {
                return null;
            }
        };
        MsgDispatcher.getInstance().register(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE, handler);
        MsgDispatcher.getInstance().register(AppbaseMsgDef.ChannelMsgDef.OPEN_CHANNEL_CREATE, handler);
        View andi = bind(R.layout.im_contact_user_item, new UserInfoViewItem(2003, "Andi", "", 1, null, null, ""));
        andi.findViewById(R.id.iv_avatar).performClick();
        // Tapping the avatar must send a profile payload with uid 2003, which is then removed from
        // seen. Tapping the row must open a window showing Andi.
        assertEquals(2003, ((ProfileReportBean) seen.remove(0)).getUid());
        andi.performClick();
        idle();
        assertTrue(texts(activity.env.getWindowManager().getCurrentWindow()).contains("Andi"));
        View official = bind(R.layout.im_contact_user_item, new UserInfoViewItem(10, "Official", "", 1, null, null, ""));
        assertEquals(View.VISIBLE, official.findViewById(R.id.hago_official).getVisibility());
        official.findViewById(R.id.iv_avatar).performClick();
        // Budi carries the online bean of users[3]. His avatar tap must enter room ch_88021 rather
        // than open a profile.
        UserInfoViewItem budi = new UserInfoViewItem(2001, "Budi", "", 1, null, null, "");
        budi.setUserOnlineDBBean(HostData.GSON.fromJson(HostData.array("users").get(3), UserOnlineDBBean.class));
        bind(R.layout.im_contact_user_item, budi).findViewById(R.id.iv_avatar).performClick();
        ChannelStandIn rooms = (ChannelStandIn) ServiceManagerProxy.getService(IRoomService.class);
        assertEquals("ch_88021", rooms.getEnterRecord().get(0).channelId);
        // In order, the three entrances must record the add-friends message id, createFrom 3 and
        // the quiz notification id.
        bind(R.layout.im_add_friends_entrance, null).performClick();
        bind(R.layout.im_create_channel_entrance, null).performClick();
        bind(R.layout.im_connect_contact_quiz_enter, null).performClick();
        // the official account's avatar opened nothing
        assertEquals(List.of(ImBaseMsgDef.OPEN_NEW_ADD_FRIENDS_PAGE, 3, NotificationDef.CONTACT_QUIZ_OPEN_PAGE), seen);
    }

    @Test
    public void onlineDotOnlyForOnlineUsersOutsideRooms() {
        for (String nick : new String[] {"Putri", "Budi", "Andi"}) {
            ImageView dot = row(nick).findViewById(R.id.iv_online_state);
            // Records the drawable's resource id, or 0 when no dot is drawn.
            seen.add(dot.getDrawable() == null ? 0 : shadowOf(dot.getDrawable()).getCreatedFromResId());
        }
        // Putri online, Budi online in a room, Andi offline
        assertEquals(List.of(R.drawable.shape_contact_user_status_online_small, 0, 0), seen);
    }
}
