/*
 * Registers for the open message when constructed. Each message pushes a new FriendListWindow
 * whose back action pops only while that window is the current one, so a late back never closes
 * another window. Show and hide are forwarded to the window so that it can attach or detach its
 * presenters.
 */
package com.yy.im.friend

import android.os.Message
import com.yy.appbase.core.DefaultWindowController
import com.yy.framework.core.Environment
import com.yy.framework.core.ui.AbstractWindow
import com.yy.hiyo.im.ImBaseMsgDef

/**
 * Opens the friends window (follow and fans tabs) on OPEN_FRIEND_LIST_PAGE; back closes it.
 */
class FriendListController(env: Environment) : DefaultWindowController(env) {

    init {
        registerMessage(ImBaseMsgDef.OPEN_FRIEND_LIST_PAGE)
    }

    override fun handleMessage(msg: Message) {
        if (msg.what == ImBaseMsgDef.OPEN_FRIEND_LIST_PAGE) {
            mWindowMgr.pushWindow(FriendListWindow(mContext, this) {
                if (mWindowMgr.currentWindow === it) mWindowMgr.popWindow(true)
            }, true)
        }
    }

    override fun onWindowShown(window: AbstractWindow) {
        (window as FriendListWindow).onShown()
    }

    override fun onWindowHidden(window: AbstractWindow) {
        (window as FriendListWindow).onHidden()
    }
}
