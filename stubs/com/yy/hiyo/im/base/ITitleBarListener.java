// Stand-in for the host app's title-bar click listener.
package com.yy.hiyo.im.base;

import android.view.View;

public interface ITitleBarListener {
    void onLeftBtnClick(View view);

    void onRightBtnClick(View view);
}
