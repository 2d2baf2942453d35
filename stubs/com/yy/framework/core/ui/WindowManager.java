// Stand-in for the host framework's window stack: pushes and pops full-screen windows in one container.
package com.yy.framework.core.ui;

import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class WindowManager {
    private final ViewGroup mContainer;
    private final List<AbstractWindow> mStack = new ArrayList<>();

    public WindowManager(ViewGroup container) {
        mContainer = container;
    }

    public void pushWindow(AbstractWindow window, boolean animated) {
        AbstractWindow top = getCurrentWindow();
        mStack.add(window);
        mContainer.addView(window, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (top != null && top.getCallBacks() != null) {
            top.getCallBacks().onWindowHidden(top);
        }
        if (window.getCallBacks() != null) {
            window.getCallBacks().onWindowAttach(window);
            window.getCallBacks().onWindowShown(window);
        }
    }

    public void popWindow(boolean animated) {
        if (mStack.size() <= 1) {
            return;
        }
        AbstractWindow top = mStack.remove(mStack.size() - 1);
        if (top.getCallBacks() != null) {
            top.getCallBacks().onWindowHidden(top);
        }
        mContainer.removeView(top);
        if (top.getCallBacks() != null) {
            top.getCallBacks().onWindowDetach(top);
        }
        AbstractWindow now = getCurrentWindow();
        if (now != null && now.getCallBacks() != null) {
            now.getCallBacks().onWindowShown(now);
        }
    }

    public AbstractWindow getCurrentWindow() {
        return mStack.isEmpty() ? null : mStack.get(mStack.size() - 1);
    }

    public AbstractWindow getCurrentRootWindow() {
        return mStack.isEmpty() ? null : mStack.get(0);
    }
}
