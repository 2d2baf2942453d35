/*
 * Sends the IM page show event and a session-count event under one event id, told apart by
 * function_id; the three counts go out as decimal strings and are not checked against each other.
 */
package com.yy.im.ui.window

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * IM 页的显示与会话数上报
 */
object IMTabReport {
    private const val EVENT_ID = "20023781"

    fun msgPageShow() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(EVENT_ID).put("function_id", "msg_page_show"))
    }

    fun reportSingleMsgNum(total: Int, singleChatNum: Int, stickTopNum: Int) {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId(EVENT_ID)
            .put("function_id", "msg_num_show")
            .put("msg_num", total.toString())
            .put("single_msg_num", singleChatNum.toString())
            .put("top_msg_num", stickTopNum.toString()))
    }
}
