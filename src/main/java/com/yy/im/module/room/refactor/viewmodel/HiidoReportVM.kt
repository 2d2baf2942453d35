/*
 * Sends every chat-page statistic through report, which puts the partner uid first as act_uid
 * before the event's own fields go to IMTrack.
 */
package com.yy.im.module.room.refactor.viewmodel

import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.im.chatim.IMViewModel
import com.yy.im.module.room.utils.IMTrack

/**
 * Statistics of the chat page, each with the chat partner's uid.
 */
class HiidoReportVM : IMViewModel() {

    /**
     * Field order is kept: act_uid first, then the caller's pairs as given.
     */
    private fun report(functionId: String, vararg fields: Pair<String, String>) =
        IMTrack.report(functionId, "act_uid" to mTargetUid.toString(), *fields)

    /**
     * type is sent as its decimal string, and a null source becomes an empty string.
     */
    fun reportSendEvent(type: Int, source: String?) =
        report("send_click", "send_type" to type.toString(), "source" to (source ?: ""))

    fun gifSend(url: String) = report("gif_send", "gif_url" to url)

    fun gameClick() = report("game_icon_click")

    fun tenorEnterClick() = report("tenor_enter_click")

    fun onReportEvent(event: String) = report(event)

    /**
     * Every value is sent as a string: booleans as "true" or "false", and column 2 as "2".
     */
    fun gameContentClick(gameReady: Boolean, gameInfo: GameInfo, column: Int, row: Int, source: Int, isFocusGame: Boolean) =
        report(
            "game_content_click", "gid" to gameInfo.gid, "is_ready" to gameReady.toString(),
            "column" to column.toString(), "row" to row.toString(), "source" to source.toString(),
            "is_focus" to isFocusGame.toString()
        )
}
