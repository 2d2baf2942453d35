/*
 * Drives MessageToastView through ToastExample, which writes each callback into RECORD, and checks
 * the text for each push type, click routing, and swipe behaviour. Time moves by advancing the
 * main looper: show() advances one second so the toast has settled, and later idleMs calls let
 * exit or reset animations end before RECORD, scroll offsets or the parent are checked.
 */
package com.yy.im.pushnotify;

import static com.yy.im.example.ToastExample.RECORD;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.yy.im.HostTestBase;
import com.yy.im.R;
import com.yy.im.example.ToastExample;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

public class MessageToastViewTest extends HostTestBase {

    /**
     * Advances the main looper clock by ms and runs everything due in that span.
     */
    private static void idleMs(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Down time and event time are both now; each call sends one event of the gesture.
     */
    private static void touch(View v, int action, int x, int y) {
        long now = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** Down at (100, 100), a move that picks the direction, a move to (100 + dx, 100 + dy), up. */
    private static void drag(View v, int dx, int dy) {
        touch(v, MotionEvent.ACTION_DOWN, 100, 100);
        // A zero delta keeps that axis still during the direction move.
        touch(v, MotionEvent.ACTION_MOVE, 100 + Integer.signum(dx) * 10, 100 + Integer.signum(dy) * 10);
        touch(v, MotionEvent.ACTION_MOVE, 100 + dx, 100 + dy);
        touch(v, MotionEvent.ACTION_UP, 100 + dx, 100 + dy);
    }

    private MessageToastView show(int index) {
        MessageToastView toast = ToastExample.show(activity, index);
        idleMs(1000);
        return toast;
    }

    @Test
    public void channelInviteShowsAndRoutesActionThenContentTap() {
        MessageToastView toast = show(0);
        assertTrue(texts(toast).containsAll(List.of("Sari", "invites you to Night Owls", "Join")));
        toast.findViewById(R.id.tv_im_toast_action).performClick();
        // The action button records the stat, the channel jump with its id and source, then the
        // jump type with the button id.
        assertEquals(List.of("onShowed", "statClick", "jumpToChannel ch_2002_chat 9", "jumpToType " + R.id.tv_im_toast_action),
                RECORD);
        // A tap at (100, 30) lands on the content area; after the exit animation it records an
        // exit by click and the toast is detached.
        touch(toast, MotionEvent.ACTION_DOWN, 100, 30);
        touch(toast, MotionEvent.ACTION_UP, 100, 30);
        idleMs(400);
        assertTrue(RECORD.contains("jumpToType " + R.id.content_layout));
        assertTrue(RECORD.contains("onExit timeout=false click=true"));
        assertNull(toast.getParent());
    }

    @Test
    public void pushInfoFillsCountdownGiftSvgaAndInterestLabel() {
        MessageToastView gift = show(1);
        // The gift push fills the gift count and a countdown on the action.
        assertEquals(List.of("Budi", "Sent \uFFFC x3", "Say thanks (4s)"), texts(gift));

        MessageToastView seat = show(2);
        // The seat push hides the text action but keeps its container.
        assertEquals(View.GONE, seat.findViewById(R.id.tv_im_toast_action).getVisibility());
        assertEquals(View.VISIBLE, seat.findViewById(R.id.toast_action_container).getVisibility());

        MessageToastView label = show(3);
        assertEquals(List.of("Pick the kinds of games you like", "Go"), texts(label));
        label.findViewById(R.id.tv_im_toast_action).performClick();
        idleMs(400);
        assertTrue(RECORD.contains("jumpToChooseInterestLabel"));
        assertTrue(RECORD.contains("onExit timeout=true click=false"));
    }

    @Test
    public void swipePastFifthDismissesShorterSnapsBack() {
        MessageToastView toast = show(0);
        int width = toast.getContentLayout().getMeasuredWidth();
        // A tenth of the content width stays short of a fifth, so the toast scrolls back to 0 and
        // reports a reset.
        drag(toast, -width / 10, 0);
        idleMs(100);
        assertEquals(0, toast.getScrollX());
        assertTrue(RECORD.contains("onReset"));
        // A third of the width passes a fifth, so the toast exits with neither timeout nor click
        // and is detached.
        drag(toast, width / 3, 0);
        idleMs(600);
        assertTrue(RECORD.contains("onExit timeout=false click=false"));
        assertNull(toast.getParent());
    }

    /** playResetAnim must not flip the sign of an upward drag: the toast slides back from above. */
    @Test
    public void shortUpwardDragSnapsBackFromAbove() {
        MessageToastView toast = show(0);
        List<Integer> scrollYs = new ArrayList<>();
        // Logs each new scrollY while the toast moves.
        toast.setOnScrollChangeListener((v, x, y, oldX, oldY) -> scrollYs.add(y));
        // Dragging up by an eighth of the height gives a positive scrollY, and every logged value
        // must stay at or above 0 while it slides back to 0.
        drag(toast, 0, -toast.getContentLayout().getMeasuredHeight() / 8);
        idleMs(100);
        assertTrue(RECORD.contains("onReset"));
        assertTrue(scrollYs.toString(), scrollYs.get(0) > 0 && scrollYs.stream().allMatch(y -> y >= 0));
        assertEquals(0, toast.getScrollY());
    }
}
