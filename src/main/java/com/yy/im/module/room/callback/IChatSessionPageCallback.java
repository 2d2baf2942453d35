/*
 * Lets a session page react when it is attached to or detached from its window.
 */
package com.yy.im.module.room.callback;

/**
 * 会话页挂上/离开窗口
 */
public interface IChatSessionPageCallback {
    void onAttached();

    void onDetached();
}
