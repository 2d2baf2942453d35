// Stand-in for the host app's IM tab controller interface (implemented here).
package com.yy.hiyo.im;

import android.view.View;

public interface IChatSessionController {
    View getChatPageView();

    IChatSessionPage getChatSessionPage();

    void onShow(boolean isFirstShow);

    void onHide();
}
