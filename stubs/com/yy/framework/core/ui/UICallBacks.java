// Stand-in for the host framework's window callbacks: what the window stack tells a window's controller.
package com.yy.framework.core.ui;

public interface UICallBacks {
    void onWindowAttach(AbstractWindow window);

    void onWindowDetach(AbstractWindow window);

    void onWindowShown(AbstractWindow window);

    void onWindowHidden(AbstractWindow window);
}
