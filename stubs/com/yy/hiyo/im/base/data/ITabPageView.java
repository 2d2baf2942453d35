// Stand-in for the host app's home-tab page interface.
package com.yy.hiyo.im.base.data;

import android.view.View;

public interface ITabPageView {
    View getView();

    void onShow(boolean fromTab);

    void onHide(boolean fromTab);

    void onFriendRedPoint(int count);
}
