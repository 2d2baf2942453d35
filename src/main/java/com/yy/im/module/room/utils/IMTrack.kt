/*
 * Sends chat-page statistics events: each gets the same event id and a function_id, then the given
 * pairs as extra fields in the order passed.
 */
package com.yy.im.module.room.utils

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * Statistics of the chat page: one event id, told apart by function_id.
 */
object IMTrack {
    private const val EVENT_ID = "20023799"

    fun report(functionId: String, vararg fields: Pair<String, String>) {
        val event = HiidoEvent.obtain().eventId(EVENT_ID).put("function_id", functionId)
        fields.forEach { event.put(it.first, it.second) }
        HiidoStatis.reportEvent(event)
    }

    fun reportOpenEmojiEditPage() = report("emoji_edit_click")
}
