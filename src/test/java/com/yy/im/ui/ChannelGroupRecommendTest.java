/*
 * Checks the recommended-room card on the IM home window. The "imRecommend" host data sets the
 * reason, the room, its owner and a daily limit, and these choose the card's tag, subtitle, icons
 * and live or voice mark. reshow replaces that data and hides and shows the chat controller so the
 * card is rebuilt. state() packs what the card shows into one string, room entries are read back
 * from ChannelStandIn, and reports are read from HiidoStatis.
 */
package com.yy.im.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonParser;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.appbase.service.home.IHomeService;
import com.yy.hiyo.channel.base.IRoomService;
import com.yy.im.HostTestBase;
import com.yy.im.R;
import com.yy.standin.ChannelStandIn;
import com.yy.standin.HostData;
import com.yy.standin.NavigationStandIn;
import com.yy.yylite.commonbase.hiido.HiidoEvent;
import com.yy.yylite.commonbase.hiido.HiidoStatis;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ChannelGroupRecommendTest extends HostTestBase {

    @Override
    protected void changeHostData() {
        // Default card before the first load: reason 1, no game id, plugin 1, voice, owner 10,
        // daily limit 9.
        serve(1, "", 1, false, 10, 9);
    }

    private static void serve(int reason, String gameId, int plugin, boolean video, long owner, int hotLimit) {
        // JsonObject.add replaces any earlier "imRecommend", so each call fully redefines the
        // card. %b writes true or false into the JSON.
        HostData.root().add("imRecommend", JsonParser.parseString(String.format("{reason:%d,token:'tk9',hotDailyLimit:%d,"
                + "room:{id:'ch_777',name:'Night Talk',gameid:'%s',plugin_type:%d,video:%b,owner:%d}}",
                reason, hotLimit, gameId, plugin, video, owner)));
    }

    private void reshow(int reason, String gameId, int plugin, boolean video, long owner, int hotLimit) {
        serve(reason, gameId, plugin, video, owner, hotLimit);
        activity.chatController.onHide();
        activity.chatController.onShow(true);
        idle();
    }

    private View view(int id) {
        return activity.homeWindow.findViewById(id);
    }

    private View component() {
        // Clicks and long clicks go to the card's root, which is the parent of mChannelLayout.
        return (View) view(R.id.mChannelLayout).getParent();
    }

    private String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    private String on(int id) {
        // "1" or "0", so that several visibilities concatenate into a short code such as "101".
        return view(id).getVisibility() == View.VISIBLE ? "1" : "0";
    }

    private static HiidoEvent lastEvent() {
        List<HiidoEvent> all = HiidoStatis.getReported();
        // Throws if nothing has been reported yet.
        return all.get(all.size() - 1);
    }

    /** Tag|subtitle|shown: small icon, big icon, official label|live or voice mark. */
    private String state() {
        // Any drawable other than the live one counts as "V".
        int mark = shadowOf(((ImageView) view(R.id.pluginTypeOfRoom)).getDrawable()).getCreatedFromResId();
        return text(R.id.mTvTag) + "|" + text(R.id.mTvSubtitle) + "|" + on(R.id.recommendRoomSmallIcon)
                + on(R.id.recommendRoomBigIcon) + on(R.id.hagoOfficialIv) + (mark == R.drawable.im_page_online_state_live ? "L" : "V");
    }

    @Test
    public void hotRoomShowsTapEntersAndDeleteHidesForGood() {
        assertEquals("Night Talk", text(R.id.mTvName));
        // Worked example: owner 10 with reason 1 gives the tag [Chat], small icon on, big icon
        // off, official label on, and the voice mark.
        assertEquals("[Chat]|Voice chat room|101V", state());
        component().performClick();
        assertEquals("ch_777", ((ChannelStandIn) ServiceManagerProxy.getService(IRoomService.class)).getEnterRecord().get(0).channelId);
        component().performLongClick();
        // The long click opens a dialog whose only text is [Delete]. Tapping that item must report
        // message_press_click and hide the card.
        ViewGroup menu = ShadowDialog.getLatestDialog().findViewById(android.R.id.content);
        assertEquals("[Delete]", texts(menu).toString());
        ((ViewGroup) menu.getChildAt(0)).getChildAt(0).performClick();
        assertEquals("message_press_click", lastEvent().get("function_id"));
        assertEquals(View.GONE, component().getVisibility());
        // The card stays hidden even though the next reshow brings a different reason, so a delete
        // outlasts new data.
        reshow(2, "", 1, false, 10, 9);
        assertEquals(View.GONE, component().getVisibility());
    }

    @Test
    public void reasonAndPluginPickTagSubtitleIconsAndMark() {
        // Owner 2003 turns the official label off. Reason 3 with mlbb and video shows the big icon
        // and the live mark, and ludo shows no icon. Reason 1 takes the tag from the plugin type
        // and the subtitle from the game name.
        reshow(2, "", 1, false, 2003, 9);
        assertEquals("[Invite]|Chat with new people in this room|100V", state());
        reshow(3, "mlbb", 1, true, 10, 9);
        assertEquals("[Invite]|Team up for a game together|011L", state());
        // no gang-up icon for this game; unknown owner
        reshow(3, "ludo", 1, false, 99, 9);
        assertEquals("[Invite]|Team up for a game together|000V", state());
        reshow(1, "ludo", 3, false, 2003, 9);
        assertEquals("[Sing]|Ludo|100V", state());
        reshow(1, "", 4, true, 2003, 9);
        assertEquals("[Live]|Live room|100L", state());
        reshow(1, "chess", 9, false, 2003, 9);
        assertEquals("[Game]|Chess|100V", state());
    }

    @Test
    public void groupShowsDiscoverEntryAndTapOpensDiscover() {
        // Reason 4 swaps in the discover-group layout in place of the channel layout ("10"). A tap
        // opens discover:GROUP, and a long click reports the group type detail.
        reshow(4, "", 1, false, 10, 9);
        assertEquals("10", on(R.id.mDiscoverGroupLayout) + on(R.id.mChannelLayout));
        component().performClick();
        List<String> opened = ((NavigationStandIn) ServiceManagerProxy.getService(IHomeService.class)).getOpened();
        assertEquals("discover:GROUP", opened.get(opened.size() - 1));
        component().performLongClick();
        assertEquals("35", lastEvent().get("message_group_type_detail"));
    }

    @Test
    public void hotRoomStopsOnceShownTheDailyLimit() {
        // The initial load under the default data already showed the card once, so a daily limit
        // of 1 is used up and reason 1 stays hidden.
        reshow(1, "", 1, false, 10, 1);
        assertEquals(View.GONE, component().getVisibility());
    }
}
