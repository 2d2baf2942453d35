/*
 * Containers take each part's root view and forward window attach and detach; the empty defaults
 * let a part ignore them.
 */
package com.yy.im.interfaces;

import android.view.View;

import androidx.lifecycle.LiveData;

/**
 * 会话页上的一块（头部、列表、尾部），根 view 固定不变
 */
public interface IComponent {
    View getRoot();

    default void onWindowAttach() {
    }

    default void onWindowDetach() {
    }

    /** 页面显示(true)/隐藏(false)状态，只有跟随页面状态的组件需要 */
    default void setPageCallback(LiveData<Boolean> liveData) {
    }
}
