/*
 * Sends statistics events for the session list, all under one event id and told apart by
 * function_id. Counts, clicks and long presses go out at once. Exposures collect in pendingShows
 * and go out as one event when flushShows runs, a second after the first of them. An arrival time
 * stored by addReportMessageTimeArrived turns the next click on that session into an
 * arrive-to-click duration. The maps have no locks, and flushShows is posted to the main thread.
 */
package com.yy.im.report

import com.yy.base.taskexecutor.YYTaskExecutor
import com.yy.im.model.ChannelEntranceSession
import com.yy.im.model.ChannelNoticeEntranceSession
import com.yy.im.model.ChatSession
import com.yy.im.model.PublicChatSession
import com.yy.im.model.SingleChatSession
import com.yy.im.model.StrangerEntranceSession
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * 会话列表的统计上报
 */
object ChatSessionEventReporter {
    private const val EVENT_ID = "20023781"
    private const val SHOW_FLUSH_DELAY = 1000L

    /** sessionId -> 最近一条消息到达的时间，点击时上报到达到点击的时长 */
    private val arrivedTimes = HashMap<String, Long>()
    /** 待合并上报的曝光会话 */
    private val pendingShows = LinkedHashMap<String, ChatSession<*>>()
    /**
     * Ids and type codes go out as two comma lists in matching order, since LinkedHashMap keeps
     * insertion order: sessions a then b give session_ids "a,b". Clearing afterwards lets the next
     * exposure start a new batch.
     */
    private val flushShows = Runnable {
        if (pendingShows.isNotEmpty()) {
            HiidoStatis.reportEvent(event("message_account_show")
                .put("session_ids", pendingShows.keys.joinToString(","))
                .put("message_types", pendingShows.values.joinToString(",") { messageType(it) }))
            pendingShows.clear()
        }
    }

    private fun event(functionId: String): HiidoEvent = HiidoEvent.obtain().eventId(EVENT_ID).put("function_id", functionId)

    /**
     * when takes the first matching branch, so a session matching several classes gets the
     * earliest code, and any other class gets "0".
     */
    private fun messageType(session: ChatSession<*>): String = when (session) {
        is ChannelEntranceSession -> "1"
        is SingleChatSession -> "2"
        is StrangerEntranceSession -> "9"
        is ChannelNoticeEntranceSession -> "12"
        is PublicChatSession -> "13"
        else -> "0"
    }

    /**
     * A null sessionId is sent as an empty string.
     */
    private fun sessionEvent(functionId: String, session: ChatSession<*>): HiidoEvent = event(functionId)
        .put("message_type", messageType(session))
        .put("session_id", session.sessionId ?: "")
        .put("message_uit_amount_unread", session.unReadCounts.toString())

    private fun reportListCount(functionId: String, listCount: Int, unreadMsgCount: Int, unreadRedCount: Int) {
        HiidoStatis.reportEvent(event(functionId)
            .put("list_count", listCount.toString())
            .put("unread_msg_count", unreadMsgCount.toString())
            .put("unread_red_count", unreadRedCount.toString()))
    }

    fun reportEnterListCount(listCount: Int, unreadMsgCount: Int, unreadRedCount: Int) =
        reportListCount("message_list_enter", listCount, unreadMsgCount, unreadRedCount)

    fun reportExitListCount(listCount: Int, unreadMsgCount: Int, unreadRedCount: Int) =
        reportListCount("message_list_exit", listCount, unreadMsgCount, unreadRedCount)

    private fun reportPersonalUnread(functionId: String, uid: Long, unread: Int, strategyType: Int) {
        HiidoStatis.reportEvent(event(functionId)
            .put("uid", uid.toString())
            .put("message_uit_amount_unread", unread.toString())
            .put("strategy_type", strategyType.toString()))
    }

    fun reportPersonalUnreadClick(uid: Long, unread: Int, strategyType: Int) =
        reportPersonalUnread("personal_unread_click", uid, unread, strategyType)

    fun reportPersonalUnreadShow(uid: Long, unread: Int, strategyType: Int) =
        reportPersonalUnread("personal_unread_show", uid, unread, strategyType)

    /** 每次点击会话；有到达记录时带上到达到点击的毫秒数 */
    fun reportMessageAccountClick(session: ChatSession<*>) {
        // remove reads and drops the arrival time together, so only the first click after an
        // arrival carries a duration. Arrived at 10000 ms and clicked at 12500 ms gives "2500",
        // and a repeat click sends an empty value.
        val arrived = arrivedTimes.remove(session.sessionId)
        HiidoStatis.reportEvent(sessionEvent("message_account_click", session)
            .put("arrive_to_click_ms", if (arrived == null) "" else (System.currentTimeMillis() - arrived).toString()))
    }

    fun reportMessageAccountUnreadClick(session: ChatSession<*>) {
        HiidoStatis.reportEvent(sessionEvent("message_account_unread_click", session))
    }

    fun reportLongPress(session: ChatSession<*>) {
        HiidoStatis.reportEvent(sessionEvent("message_long_press", session))
    }

    /** 长按菜单的操作：type "10" 置顶、"9" 取消置顶 */
    fun reportLongPressClick(session: ChatSession<*>, type: String) {
        HiidoStatis.reportEvent(sessionEvent("message_long_press_click", session).put("click_type", type))
    }

    /** 收集可见会话，1 秒内的曝光合并为一条上报 */
    fun addReportMessageAccountShow(session: ChatSession<*>) {
        val id = session.sessionId ?: return
        // The emptiness check comes before the put, so only the first exposure of a batch posts
        // the flush. A session shown again within that second is kept once, in its first position.
        if (pendingShows.isEmpty()) {
            YYTaskExecutor.postToMainThread(flushShows, SHOW_FLUSH_DELAY)
        }
        pendingShows[id] = session
    }

    fun addReportMessageTimeArrived(session: ChatSession<*>) {
        val id = session.sessionId ?: return
        // A later arrival overwrites the earlier time, so the duration runs from the newest
        // message.
        arrivedTimes[id] = System.currentTimeMillis()
    }
}
