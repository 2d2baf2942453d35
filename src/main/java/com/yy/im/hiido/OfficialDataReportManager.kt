/*
 * Sends show and click events for official-account messages under one event id, told apart by
 * function_id. Every value is sent as a string: a null id becomes empty, a boolean becomes 1 or 0,
 * and a number becomes its decimal text.
 */
package com.yy.im.hiido

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * 官方号/游戏公众号消息的曝光与点击上报。locate：1 主列表，2 入口窗口内，4 推送弹窗，5 未读的 source 3 消息
 */
object OfficialDataReportManager {
    private const val EVENT_ID = "20036879"

    fun reportMsgShow(msgId: String?, extra: String?, source: String, isEntryPage: Boolean, locate: Int,
                      jumpType: Int, unreadCount: Int) {
        report("official_msg_show", msgId, extra, source, isEntryPage, locate, jumpType, unreadCount)
    }

    fun reportMsgClick(id: String?, msgId: String?, source: String, isEntryPage: Boolean, locate: Int,
                       jumpType: Int, unread: Int) {
        // Here id fills msg_id and msgId fills extend_info, following report's parameter order.
        report("official_msg_click", id, msgId, source, isEntryPage, locate, jumpType, unread)
    }

    private fun report(functionId: String, id: String?, extra: String?, source: String, isEntryPage: Boolean,
                       locate: Int, jumpType: Int, unread: Int) {
        // Example: reportMsgShow(null, null, s, true, 2, 0, 3) sends empty msg_id and extend_info,
        // is_entry_page 1, locate 2, jump_type 0 and unread_num 3.
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(EVENT_ID)
            .put("function_id", functionId)
            .put("msg_id", id ?: "")
            .put("extend_info", extra ?: "")
            .put("source", source)
            .put("is_entry_page", if (isEntryPage) "1" else "0")
            .put("locate", locate.toString())
            .put("jump_type", jumpType.toString())
            .put("unread_num", unread.toString()))
    }
}
