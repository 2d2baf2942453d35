package com.yy.im.chatim.ui

import com.yy.framework.core.ui.UICallBacks

/**
 * What the chat window tells its controller.
 */
interface IMessageWindowCallback : UICallBacks {
    /** Back button or back key on the window. */
    fun onBackClick(window: MsgWindow)
}
