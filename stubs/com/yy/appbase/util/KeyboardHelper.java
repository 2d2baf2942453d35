// Stand-in for the host app's soft-keyboard watcher: compares the window's visible frame on every layout pass.
package com.yy.appbase.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.HashMap;
import java.util.Map;

public class KeyboardHelper {
    private static final Map<OnKeyboardShowListener, ViewTreeObserver.OnGlobalLayoutListener> WATCHING = new HashMap<>();

    public static void watchKeyboardStatus(View window, OnKeyboardShowListener listener) {
        if (window == null || listener == null || WATCHING.containsKey(listener)) {
            return;
        }
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = () -> listener.check(window);
        WATCHING.put(listener, layoutListener);
        window.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    public static void unwatchKeyboardStatus(View window, OnKeyboardShowListener listener) {
        ViewTreeObserver.OnGlobalLayoutListener layoutListener = WATCHING.remove(listener);
        if (window != null && layoutListener != null) {
            window.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
        }
    }

    public abstract static class OnKeyboardShowListener {
        private final View mWindow;
        private int mFullHeight;
        private boolean mShowing;

        /** window: the view measured against (the watched view when null). */
        public OnKeyboardShowListener(View window) {
            mWindow = window;
        }

        public abstract void onShow(boolean isShowing, int keyboardHeight);

        void check(View watched) {
            Rect frame = new Rect();
            (mWindow != null ? mWindow : watched).getWindowVisibleDisplayFrame(frame);
            mFullHeight = Math.max(mFullHeight, frame.bottom);
            int keyboard = mFullHeight - frame.bottom;
            // A keyboard takes more than a quarter of the screen; smaller changes are bars.
            boolean showing = keyboard > mFullHeight / 4;
            if (showing != mShowing) {
                mShowing = showing;
                onShow(showing, showing ? keyboard : 0);
            }
        }
    }
}
