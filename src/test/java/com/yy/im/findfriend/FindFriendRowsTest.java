/*
 * Exercises the find-friends list built by FindFriendExample: user rows, channel rows labelled by
 * plugin, the clicks and reports they send, and a reused view holder that must ignore a late
 * official-label answer. changeHostData appends a channel row with an unknown plugin, then three
 * uid-10 rows, one of each kind, after the rows the host data already holds. row() shows the list
 * on first use and registers the profile listener at the same time, so profiles records only
 * clicks made after the first row() call. Reports are read as function id, act uid and online,
 * starting from an index taken before the action.
 */
package com.yy.im.findfriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonParser;
import com.opensource.svgaplayer.SVGAImageView;
import com.yy.appbase.service.IUserInfoService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.callback.IOfficialAccountAuthCallback;
import com.yy.framework.core.NotificationCenter;
import com.yy.framework.core.NotificationDef;
import com.yy.hiyo.channel.base.EnterParam;
import com.yy.hiyo.channel.base.IRoomService;
import com.yy.hiyo.user.base.profilesource.ProfileReportBean;
import com.yy.im.HostTestBase;
import com.yy.im.R;
import com.yy.im.chatim.ui.MsgWindow;
import com.yy.im.example.FindFriendExample;
import com.yy.standin.ChannelStandIn;
import com.yy.standin.HostData;
import com.yy.standin.UserInfoServiceStandIn;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public class FindFriendRowsTest extends HostTestBase {
    /**
     * Set by the first row() call and kept for the rest of the test.
     */
    private RecyclerView list;
    /**
     * Uids from OPEN_USER_NEW_PROFILE notifications, in arrival order.
     */
    private final List<Long> profiles = new ArrayList<>();

    @Override
    protected void changeHostData() {
        // Lands at position 7, after seven host rows, with the loop's uid-10 rows at 8 to 10.
        HostData.array("findFriends").add(JsonParser.parseString("{row:channel,uid:2006,nick:Leo,avatar:'',plugin:mystery,cidName:'',cid:ch_2006_x}"));
        for (String kind : new String[]{"following", "recommend", "channel"}) {
            HostData.array("findFriends").add(JsonParser.parseString("{row:" + kind + ",uid:10,nick:Team,avatar:'',desc:'',plugin:ktv,cidName:'',cid:c10}"));
        }
    }

    private View row(int position) {
        if (list == null) {
            list = (RecyclerView) FindFriendExample.show(activity);
            NotificationCenter.getGlobalInstance().register(NotificationDef.OPEN_USER_NEW_PROFILE,
                    n -> profiles.add(((ProfileReportBean) n.extObj).getUid()));
        }
        // Scrolling lays the position out first, because findViewHolderForAdapterPosition returns
        // null for positions that have no holder.
        list.scrollToPosition(position);
        idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private String desc(int position) {
        return ((TextView) row(position).findViewById(R.id.tv_desc)).getText().toString();
    }

    /**
     * Summaries from index from onward; a missing field prints as null.
     */
    private static List<String> reportsSince(int from) {
        List<HiidoEvent> all = HiidoStatis.getReported();
        return all.subList(from, all.size()).stream().map(e -> e.get("function_id") + " " + e.get("act_uid") + " "
                + e.get("online")).collect(Collectors.toList());
    }

    @Test
    public void userRowsShowAndOpenChatOrProfile() {
        int reported = HiidoStatis.getReported().size();
        View budi = row(0);
        View andi = row(1);
        assertEquals(List.of("Budi", "Friends in the app", "Play"), texts(budi));
        assertEquals(View.VISIBLE, budi.findViewById(R.id.iv_online).getVisibility());
        assertEquals(View.GONE, andi.findViewById(R.id.iv_online).getVisibility());
        budi.findViewById(R.id.tv_play).performClick();
        // Play reports the row's show, the click, then a generic click with no uid or online
        // field, in that order.
        assertEquals(List.of("user_show 2001 1", "play_click 2001 1", "recommend_play_click null null"),
                reportsSince(reported));
        idle();
        // After idle, play has opened a chat window.
        assertTrue(activity.env.getWindowManager().getCurrentWindow() instanceof MsgWindow);
        andi.performClick();
        // Tapping the row body opens the profile of uid 2003 instead of a chat.
        assertEquals(List.of(2003L), profiles);
    }

    @Test
    public void channelRowLabelsByPluginAndEntersChannel() {
        assertEquals("\uFFFCKTV Sing Along", desc(2));
        assertEquals("\uFFFCParty game Ludo", desc(3));
        assertEquals("\uFFFCLive Budi's Live", desc(4));
        assertEquals("\uFFFCChatting Night Owls", desc(5));
        assertEquals("\uFFFCPlaying Chess", desc(6));
        // The live row plays the video-wave animation file.
        assertEquals("follow_avatar_in_video_wave.svga", ((SVGAImageView) row(4).findViewById(R.id.iv_svga)).getSource());
        row(2).performClick();
        // Tapping the channel row body opens its owner's profile, not the channel.
        assertEquals(List.of(2002L), profiles);
        int reported = HiidoStatis.getReported().size();
        row(2).findViewById(R.id.tv_join).performClick();
        List<EnterParam> entered = ((ChannelStandIn) ServiceManagerProxy.getService(IRoomService.class)).getEnterRecord();
        EnterParam param = entered.get(entered.size() - 1);
        assertEquals("ch_51233 177", param.channelId + " " + param.entry);
        assertEquals(List.of("enter_room_click 2002 null"), reportsSince(reported));
    }

    // Each row kind reused for a plain user (rows 0-2) before the official label answer for its
    // official user (rows 8-10) comes: that late answer must not label the plain user.
    @Test
    public void reusedRowTakesNoLateOfficialAnswerOfItsEarlierUser() {
        row(0);
        List<Runnable> pending = new ArrayList<>();
        // Holds official-account requests instead of answering them; inserting at index 0 puts the
        // newest first, so the official row's earlier request is answered last.
        ServiceManagerProxy.getInstance().setService(IUserInfoService.class, new UserInfoServiceStandIn() {
            @Override
            public void requestOfficialAccountAuth(long uid, IOfficialAccountAuthCallback callback) {
                pending.add(0, () -> super.requestOfficialAccountAuth(uid, callback));
            }
        });
        RecyclerView.Adapter adapter = list.getAdapter();
        for (int i = 0; i < 3; i++) {
            // One fresh holder per kind is bound first to the official row and then reused for the
            // plain row of the same kind.
            RecyclerView.ViewHolder h = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(h, 8 + i);
            adapter.bindViewHolder(h, i);
            pending.forEach(Runnable::run);
            pending.clear();
            idle();
            // The official icon must stay hidden although the official user's answer arrived after
            // the rebind.
            assertEquals(View.GONE, h.itemView.findViewById(R.id.hagoOfficialIv).getVisibility());
        }
    }

    @Test
    public void channelRowOfAGameTheListDoesNotKnowShowsNoGameName() {
        // A plugin the list does not know leaves the prefix and "Playing " with nothing after it.
        assertEquals("\uFFFCPlaying ", desc(7));
    }
}
