/*
 * Checks how MsgWindow shows and handles received and sent messages. Host data gets messages from
 * 2006 to 1001, each with its own msgId and sendTime from the rising sTime counter. It also gets
 * an added game, three stored rows for chat 2010 and a final text carrying link levels. Tests read
 * rows by index, press or click them, and check holder classes, texts, menus and opened links.
 */
package com.yy.im.chatim;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.os.SystemClock;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yy.appbase.service.IWebService;
import com.yy.appbase.service.ServiceManagerProxy;
import com.yy.hiyo.channel.base.IRoomService;
import com.yy.im.R;
import com.yy.im.chatim.ui.MsgWindow;
import com.yy.im.module.room.holder.*;
import com.yy.standin.ChannelStandIn;
import com.yy.standin.HostData;
import com.yy.standin.NavigationStandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

public class ChatPageTest extends ChatTestBase {
    private static long sTime = 1700000000000L;

    /**
     * Takes kv as key/value pairs, so kv needs an even length; every value is stored as a string.
     */
    private static JsonObject obj(JsonObject o, String... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            o.addProperty(kv[i], kv[i + 1]);
        }
        return o;
    }

    private static JsonObject add(int type, int contentType, String content, String... kv) {
        // kv goes in first and the fixed fields after, so a kv key of the same name is
        // overwritten. sTime++ makes msgId and sendTime unique and rising, which keeps rows in add
        // order.
        JsonObject m = obj(obj(new JsonObject(), kv), "msgId", "t" + sTime, "uid", "2006", "toUid", "1001",
                "msgType", "" + type, "contentType", "" + contentType, "content", content, "sendTime", "" + sTime++);
        HostData.array("messages").add(m);
        return m;
    }

    @Override
    protected void changeHostData() {
        HostData.array("games").add(obj(new JsonObject(), "gid", "amongus", "gname", "Among Us"));
        // The add order fixes the row index in chat 2006: this is row 0, the next adds are rows 1
        // to 7, and the link text is row 8.
        add(0, 11, "", "reserve1", "https://x/g.png", "reserve2", "3");
        add(41, 1, "https://x/v.aac", "reserve1", "12");
        add(23, 1, "", "reserve3", "amongus", "roomName", "Night Owls");
        add(23, 1, "", "reserve3", "ludo", "roomName", "Ludo Club");
        add(23, 1, "Hey", "reserve3", "nogame");
        add(72, 1, "", "extra", "{\"gid\":\"ludo\",\"id\":\"L77\",\"nick\":\"Rider\"}");
        add(76, 1, "Friends now");
        add(1, 1, "Be kind");
        // Unquoted keys and values rely on Gson's lenient parsing. These three stored rows become
        // chat 2010's rows 0 to 2.
        HostData.root().add("db", JsonParser.parseString("{ImMessageDBBean:["
                + "{msgId:s1,sessionId:'1001_2010',uid:1001,toUserId:2010,contentType:1,content:y6,sendTime:1},"
                + "{msgId:s2,sessionId:'1001_2010',uid:1001,toUserId:2010,contentType:11,reserve1:'https://x/g.png',reserve2:'1',sendTime:2},"
                + "{msgId:s3,sessionId:'1001_2010',uid:1001,toUserId:2010,contentType:2,content:'https://x/p.png',sendTime:3}]}"));
        // add returns the message, so the linkMap object lands on it, giving each link's level as
        // a string.
        add(0, 1, "http://bad.x http://new.x http://ok.x http://late.x").add("linkMap",
                obj(new JsonObject(), "http://bad.x", "2", "http://new.x", "0", "http://ok.x", "1", "http://late.x", "0"));
    }

    private static View assertRow(MsgWindow w, int i, Class<?> holder, String... shown) {
        View v = row(w, i).itemView;
        assertEquals(holder, row(w, i).getClass());
        // containsAll only checks that the listed texts are among the visible ones, in any order.
        assertTrue(texts(v).containsAll(asList(shown)));
        return v;
    }

    private static List<String> clickSpans(View row) {
        TextView tv = row.findViewById(R.id.tv_txt_msg);
        // Clicks every clickable span in span order. The result is the list of pages the web
        // service reports as opened.
        for (ClickableSpan span : ((Spanned) tv.getText()).getSpans(0, tv.length(), ClickableSpan.class)) {
            span.onClick(tv);
        }
        return ((NavigationStandIn) ServiceManagerProxy.getService(IWebService.class)).getOpened();
    }

    @Test
    public void openImPageShowsThatSessionsMessages() {
        var w = open(2001);
        assertEquals(2, rows(w));
        assertTrue(texts(w).containsAll(asList("Budi", "Hi! Want to play Ludo tonight?")));
        assertEquals(VISIBLE, row(w, 1).itemView.findViewById(R.id.iv_image_msg).getVisibility());
    }

    @Test
    public void eachMsgTypeRendersThroughItsHolder() {
        var w = open(2006);
        // Each holder class follows the msgType and contentType set in changeHostData. Rows 2 to 4
        // share one holder and differ by game: a known game shows its room name and invite line,
        // and an unknown one shows the content.
        assertRow(w, 0, ChatReceivedMessageHolder.class, "Sent \uFFFC x3");
        assertRow(w, 1, VoiceChatReceiveHolder.class, "\u25B6 12\"");
        assertRow(w, 2, ChannelInviteReceiverViewHolder.class, "Night Owls", "Come and play Among Us with me!");
        assertRow(w, 3, ChannelInviteReceiverViewHolder.class, "Ludo Club", "Join my room and have fun together!");
        assertRow(w, 4, ChannelInviteReceiverViewHolder.class, "Hey");
        assertRow(w, 5, ChatTeamUpGameCardReceivedHolder.class, "Ludo", "ID: L77", "Rider");
        assertRow(w, 6, ChatLocalSystemMessageHolder.class, "Friends now");
        assertRow(w, 7, ChatSysNoticeHolder.class, "Be kind");
    }

    /** Binds the holder of row [from] again for row [to], as the list does with a recycled row. */
    private static Object textTagAfterReuse(MsgWindow w, int from, int to) {
        RecyclerView.ViewHolder h = row(w, from);
        // The holder first bound to row from is bound again to row to, so a tag left from the
        // earlier bind would show up here.
        w.getRecyclerView().getAdapter().bindViewHolder(h, to);
        return h.itemView.findViewById(R.id.tv_txt_msg).getTag(R.id.chat_message_data);
    }

    // A text row reused for a gift must not long-press (and delete) the earlier text.
    @Test
    public void textRowReusedForAGiftKeepsNoTagOfTheText() {
        // Row 8 of 2006 is text and row 0 a gift; in 2010, row 0 is text and row 1 a gift.
        assertNull(textTagAfterReuse(open(2006), 8, 0));
        assertNull(textTagAfterReuse(open(2010), 0, 1));
    }

    /** The row menu a long press on view of row i opens, or null when none opens. */
    private static List<String> longPressMenu(MsgWindow w, int i, int view) {
        Dialog before = ShadowDialog.getLatestDialog();
        row(w, i).itemView.findViewById(view).performLongClick();
        idle();
        Dialog menu = ShadowDialog.getLatestDialog();
        // Comparing the latest dialog's identity tells whether the press opened a new one.
        return menu == before ? null : texts(menu.getWindow().getDecorView());
    }

    @Test
    public void longPressOnAReceivedOrSentImageOpensItsMenu() {
        assertEquals(asList("Delete"), longPressMenu(open(2001), 1, R.id.iv_image_msg));
        assertEquals(asList("Delete"), longPressMenu(open(2010), 2, R.id.iv_image_msg));
    }

    // A long press on the invite card or its button opens the menu and enters no room when the finger lifts.
    @Test
    public void longPressOnAnInviteCardEntersNoRoom() {
        var w = open(2006);
        // Scrolling makes the list lay out a real, attached holder for row 2. Touch events need
        // that laid-out view, which row() does not give.
        w.getRecyclerView().scrollToPosition(2);
        idle();
        View card = w.getRecyclerView().findViewHolderForAdapterPosition(2).itemView;
        var rooms = (ChannelStandIn) ServiceManagerProxy.getService(IRoomService.class);
        int entered = rooms.getEnterRecord().size();
        for (int id : new int[]{R.id.view_container, R.id.tv_enter}) {
            View v = card.findViewById(id);
            long down = SystemClock.uptimeMillis();
            v.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
            // Three seconds of held touch pass the long-press timeout, so the menu opens before
            // the finger lifts.
            idle();
            v.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
            idle();
            assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("Delete"));
            ShadowDialog.getLatestDialog().dismiss();
        }
        // Neither the card nor its enter button entered a room across both presses.
        assertEquals(entered, rooms.getEnterRecord().size());
    }

    // Unsafe and unknown links open their tip page; a level without a tip page ends the pass.
    @Test
    public void receivedLinksOpenByTheirSafetyLevel() {
        // bad.x at level 2 opens the danger page and new.x at level 0 opens the unknown page. ok.x
        // at level 1 has no tip page and ends the pass, so late.x is never opened.
        assertEquals(asList("https://web.example.com/link-tips/danger?url=http%3A%2F%2Fbad.x",
                "https://web.example.com/link-tips/unknown?url=http%3A%2F%2Fnew.x"), clickSpans(row(open(2006), 8).itemView));
    }

    @Test
    public void ownMessageMarksSendingSentFailedAndViolating() {
        var w = open(2007);
        send(w, "see https://ok.x");
        // Checked before idle(), while the send is still pending.
        assertEquals(VISIBLE, row(w, 0).itemView.findViewById(R.id.loading_view).getVisibility());
        idle();
        View sent = row(w, 0).itemView;
        assertEquals(asList(GONE, GONE), asList(sent.findViewById(R.id.loading_view).getVisibility(),
                sent.findViewById(R.id.iv_error).getVisibility()));
        // A link in the user's own message opens directly, with no tip page.
        assertEquals(asList("https://ok.x"), clickSpans(sent));
        HostData.root().addProperty("network", false);
        send(w, "hello?");
        idle();
        // With network off the send fails and the row shows the error icon.
        assertEquals(VISIBLE, row(w, 1).itemView.findViewById(R.id.iv_error).getVisibility());
        HostData.root().addProperty("network", true);
        HostData.root().add("bannedWords", obj(new JsonObject(), "cheat", "Held back"));
        send(w, "cheat codes");
        idle();
        // The banned word keeps the text shown, adds the reason under it and marks the row with
        // the error icon.
        View held = assertRow(w, 2, ChatSentMessageHolder.class, "cheat codes", "Held back");
        assertEquals(VISIBLE, held.findViewById(R.id.iv_error).getVisibility());
    }
}
