// Stand-in for the host app's IM tab page interface (implemented here).
package com.yy.hiyo.im;

public interface IChatSessionPage {
    void onShow(boolean isFirstShow);

    void onHide();

    void onLogout();

    void onDestroy();

    /** The host shows its new-fans count on the tab's friends button. */
    void onFriendRedPoint(int count);
}
