/*
 * Broadcasts chat-page events globally, so other modules can react without a reference to the chat
 * page.
 */
package com.yy.im.module.room.lifecycle

import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.im.msg.ImNotificationDef

/**
 * Passes the chat page's life events on to whoever listens on NotificationCenter.
 */
class ImLifeEventDispatcherImpl {

    /** The user sent [content] to [targetUid] from the chat page. */
    fun onSendMsgEvent(targetUid: Long, content: String) {
        // The payload is a Pair of target uid and text, in that order, for listeners of
        // IM_SEND_MSG_EVENT.
        NotificationCenter.getGlobalInstance()
            .notify(Notification.obtain(ImNotificationDef.IM_SEND_MSG_EVENT, Pair(targetUid, content)))
    }
}
