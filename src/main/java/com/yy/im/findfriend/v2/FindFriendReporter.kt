/*
 * Sends the find-friend statistics. Every report starts from event, which takes an event with the
 * shared id and a function_id. Each report then adds its own keys as strings and goes out through
 * HiidoStatis.reportEvent.
 */
package com.yy.im.findfriend.v2

import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * Reports of the find-friend page: one event id, told apart by function_id; flags go as "1"/"0".
 */
object FindFriendReporter {
    private const val EVENT_ID = "20028823"

    private fun event(functionId: String) = HiidoEvent.obtain().eventId(EVENT_ID).put("function_id", functionId)

    /**
     * For example reportPlayBtnClick(42, true, false) sends act_uid "42", online "1" and
     * is_recommend "0".
     */
    private fun Boolean.flag() = if (this) "1" else "0"

    fun reportEnterClick(uid: Long) {
        HiidoStatis.reportEvent(event("enter_room_click").put("act_uid", uid.toString()))
    }

    fun reportPlayBtnClick(uid: Long, online: Boolean, isRecommend: Boolean) {
        HiidoStatis.reportEvent(
            event("play_click").put("act_uid", uid.toString()).put("online", online.flag())
                .put("is_recommend", isRecommend.flag())
        )
    }

    fun reportPlayBtnClickForRecommend() {
        HiidoStatis.reportEvent(event("recommend_play_click"))
    }

    /** [position] counts from 1. */
    fun reportUserShow(
        position: Int, uid: Long, hagoFriend: Boolean, contactFriend: Boolean, facebookFriend: Boolean,
        zaloFriend: Boolean, isFollowing: Boolean, online: Int
    ) {
        // Here online is an int sent as its digits, not as a 1/0 flag.
        HiidoStatis.reportEvent(
            event("user_show").put("position", position.toString()).put("act_uid", uid.toString())
                .put("hago_friend", hagoFriend.flag()).put("contact_friend", contactFriend.flag())
                .put("facebook_friend", facebookFriend.flag()).put("zalo_friend", zaloFriend.flag())
                .put("is_following", isFollowing.flag()).put("online", online.toString())
        )
    }
}
