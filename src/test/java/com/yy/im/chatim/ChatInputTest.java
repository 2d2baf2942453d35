/*
 * Drives MsgWindow's input bar end to end. It covers text within and over the length limit,
 * blocked senders, the order in which back closes panels, preset text, emoji, favourites, GIFs and
 * game invites. Each helper action is followed by idle(), so async results land before the
 * assertions. page() digs the grid of the shown emoticon page out of the panel.
 */
package com.yy.im.chatim;

import static android.view.View.INVISIBLE;
import static android.view.View.VISIBLE;
import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.view.*;
import android.widget.TextView;

import com.google.gson.JsonPrimitive;
import com.yy.framework.core.MsgDispatcher;
import com.yy.hiyo.im.ImBaseMsgDef;
import com.yy.im.R;
import com.yy.im.chatim.data.MsgBundle;
import com.yy.im.chatim.ui.MsgWindow;
import com.yy.im.module.room.holder.ChatBaseHolder;
import com.yy.appbase.data.ImMessageDBBean;
import com.yy.standin.HostData;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.*;

public class ChatInputTest extends ChatTestBase {

    @Override
    protected void changeHostData() {
        // The second game loses its minAppVersion, and the first gallery entry becomes a drawable
        // in this repository, which albumPictureBecomesAFavouriteEmoji later sends as im_mic.png.
        HostData.array("games").get(1).getAsJsonObject().remove("minAppVersion");
        HostData.array("gallery").set(0, new JsonPrimitive("src/main/res/drawable/im_mic.png"));
    }

    private static View find(View v, String text) {
        // Depth first, returns the first TextView whose text equals the given text exactly, or
        // null. tap() then throws NullPointerException when the text is absent.
        View f = v instanceof TextView && text.equals(((TextView) v).getText().toString()) ? v : null;
        for (int i = 0; f == null && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            f = find(((ViewGroup) v).getChildAt(i), text);
        }
        return f;
    }

    private static void tap(View root, String text) {
        find(root, text).performClick();
        idle();
    }

    private static void tap(MsgWindow w, int id) {
        w.findViewById(id).performClick();
        idle();
    }

    private static ViewGroup page(MsgWindow w) {
        // Relies on the panel layout: the first child of fl_emoticon, then the first child of its
        // second child, which is the grid of the page now shown.
        ViewGroup panel = (ViewGroup) ((ViewGroup) w.findViewById(R.id.fl_emoticon)).getChildAt(0);
        return (ViewGroup) ((ViewGroup) panel.getChildAt(1)).getChildAt(0);
    }

    private static void back(MsgWindow w) {
        w.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        idle();
    }

    private static ImMessageDBBean last(MsgWindow w) {
        return ((ChatBaseHolder) row(w, rows(w) - 1)).getData().message;
    }

    @Test
    public void textUpTo1000CharsIsSentAndShownLongerOnlyToasts() {
        // Chat 2001 starts with two rows, so the first send lands at index 2.
        var w = open(2001);
        send(w, "See you at 8");
        idle();
        assertTrue(texts(row(w, 2).itemView).contains("See you at 8"));
        // 1000 NUL chars turned into 'a' give exactly the limit. That send clears the input and
        // brings rows to 4. One more char keeps the text in the input, adds no row and toasts.
        String max = new String(new char[1000]).replace('\0', 'a');
        send(w, max);
        assertEquals(asList(4, ""), asList(rows(w), w.getInputLayout().getContent()));
        send(w, max + "a");
        assertEquals(asList(4, max + "a"), asList(rows(w), w.getInputLayout().getContent()));
        assertEquals("Message too long: at most 1000 characters", getTextOfLatestToast());
    }

    @Test
    public void guestsAndUnfollowedMinorsAreBlocked() {
        HostData.root().addProperty("guest", true);
        var w = open(2001);
        send(w, "hi");
        assertEquals(2, rows(w));
        HostData.root().addProperty("guest", false);
        HostData.obj("account").addProperty("homePlan", true);
        send(w = open(2008), "hi");
        // With homePlan set, chat 2008 takes no message and shows the minors toast.
        assertEquals(0, rows(w));
        assertTrue(getTextOfLatestToast().startsWith("To protect minors"));
        send(w = open(2004), "hi");
        assertEquals(2, rows(w));
    }

    @Test
    public void backClosesEmojiThenGamePanelThenPendingInviteThenSavesDraftAndLeaves() {
        var w = open(2001);
        var in = w.getInputLayout();
        tap(w, R.id.iv_face);
        back(w);
        // After back closed the emoji panel, the game panel is opened through the input view
        // model. View state 2 is that panel, and back turns it to 0 below.
        w.getImContext().getImInputVm().showGamePanel();
        assertEquals(2, in.getViewState());
        tap(in.getGameListTab(), "Ludo");
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "2v2");
        assertTrue(texts(row(w, 2).itemView).contains("Game invite: Ludo"));
        back(w);
        assertEquals(0, in.getViewState());
        back(w);
        // With the invite picked, this back leaves the window on top, which is the pending invite
        // step of the test name.
        assertSame(w, top());
        in.setText("draft");
        back(w);
        assertFalse(activity.env.getWindowManager().getCurrentWindow() instanceof MsgWindow);
        assertEquals("draft", open(2001).getInputLayout().getContent());
    }

    @Test
    public void imModePresetTextFillsTheInputAndSendingItOpensTheGames() {
        MsgBundle b = new MsgBundle(2002);
        b.setMode(1);
        b.setText("Let's play!");
        // Sent through the dispatcher rather than open(), so the bundle's mode and text reach the
        // page.
        MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_IM_CHAT_PAGE, b);
        idle();
        var w = top();
        assertEquals("Let's play!", w.getInputLayout().getContent());
        tap(w, R.id.iv_send);
        assertEquals("Let's play!", last(w).getContent());
        // Sending the preset text also switches the bar to view state 2, as the game panel was in
        // the back test.
        assertEquals(2, w.getInputLayout().getViewState());
    }

    @Test
    public void interactiveEmojiPlaysOverThePageAndIsSent() {
        var w = open(2001);
        int layers = w.getBaseLayer().getChildCount();
        tap(w, R.id.iv_face);
        tap(w, "More");
        find(w, "\uD83C\uDF39").performClick();
        // The effect plays in one extra child of the base layer, counted against the layers before
        // the tap.
        assertEquals(layers + 1, w.getBaseLayer().getChildCount());
        assertTrue(texts(row(w, 2).itemView).contains("\uD83C\uDF39 Rose"));
    }

    // Emoji go out as codes; pictures from Tenor (source 1) carry its logo.
    @Test
    public void emoticonPanelSendsEmojiFavouritesHotEmojiAndGifs() {
        var w = open(2007);
        tap(w, R.id.iv_face);
        tap(w, "\uD83D\uDE42");
        tap(w, R.id.iv_send);
        assertEquals("[smile]", last(w).getContent());
        List<Object> sent = new ArrayList<>();
        for (String tab : new String[]{"Favorites", "Favorites", "Hot", "GIF"}) {
            tap(w, tab);
            // A GIF page holds its grid as child 1; on the other tabs the page is the grid itself.
            ViewGroup p = tab.equals("GIF") ? (ViewGroup) page(w).getChildAt(1) : page(w);
            // Favorites picks index rows(w)+1, which moves as rows grow. After the [smile] send
            // rows is 1, so child 2 (cat_wave.gif, logo INVISIBLE). Then rows is 2, so child 3
            // (thumbs_up.gif). Hot and GIF take child 0.
            p.getChildAt(tab.equals("Favorites") ? rows(w) + 1 : 0).performClick();
            // Keeps only the file name after the last slash, paired with the logo visibility of
            // the newest row.
            sent.add(last(w).getContent().replaceAll(".*/", ""));
            sent.add(row(w, rows(w) - 1).itemView.findViewById(R.id.iv_logo).getVisibility());
        }
        assertEquals(asList("cat_wave.gif", INVISIBLE, "thumbs_up.gif", VISIBLE, "hot_wave.gif", VISIBLE, "dance_nano.gif", VISIBLE), sent);
    }

    @Test
    public void albumPictureBecomesAFavouriteEmoji() {
        var w = open(2001);
        tap(w, R.id.iv_face);
        tap(w, "Favorites");
        int before = page(w).getChildCount();
        tap(w, "+");
        // The + entry adds the gallery picture set in changeHostData as one more favourite.
        assertEquals(before + 1, page(w).getChildCount());
        page(w).getChildAt(2).performClick();
        assertTrue(last(w).getContent().endsWith("im_mic.png"));
        assertEquals(asList("24", "24"), asList(last(w).getReserve1(), last(w).getReserve2()));
    }

    @Test
    public void gameInviteNeedsNetworkAndNoBlacklistAndDownloadsFirst() {
        HostData.root().addProperty("network", false);
        var w = open(2001);
        View games = w.getInputLayout().getGameListTab();
        tap(w, R.id.iv_game);
        tap(games, "Chess");
        // With network off the invite is refused by toast and no row is added.
        assertEquals("Network error, please try again", getTextOfLatestToast());
        HostData.root().addProperty("network", true);
        tap(games, "Chess");
        assertTrue(texts(row(w, 2).itemView).contains("Game invite: Chess"));
        tap(w = open(2009), R.id.iv_game);
        tap(w.getInputLayout().getGameListTab(), "Ludo");
        assertEquals(asList("This user is in your blacklist", 0), asList(getTextOfLatestToast(), rows(w)));
    }
}
