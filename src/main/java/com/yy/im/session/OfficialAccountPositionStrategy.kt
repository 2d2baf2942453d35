/*
 * Sets an official-account session's presentationTime, either to its latest message time or to the
 * value remembered for its session id. Null sessions, other uids and sessions without an id are
 * left untouched.
 */
package com.yy.im.session

import com.yy.im.model.ChatSession

/** 官方号 uid */
private val OFFICIAL_UIDS = setOf(10L, 14L)

/** 官方号会话最近一次按时间摆放的位置（presentationTime） */
private val keptPlaces = HashMap<String, Long>()

/**
 * 官方号会话的位置：聊天列表正在显示时，新消息不让官方号跳到顶部（保持原位置）；
 * 列表不可见时按最新消息时间摆放。其它会话不处理。
 */
fun updateOfficialAccountSessionExposure(session: ChatSession<*>?, isChatPageShow: Boolean) {
    if (session == null || session.uid !in OFFICIAL_UIDS) return
    val id = session.sessionId ?: return
    val kept = keptPlaces[id]
    // For example, with 1000 kept and a message at 2000 arriving while the page shows, the time
    // stays 1000; the next call with the page hidden moves it to 2000 and keeps that.
    if (isChatPageShow && kept != null) {
        session.presentationTime = kept
    } else {
        session.presentationTime = session.timeStr
        keptPlaces[id] = session.timeStr
    }
}
