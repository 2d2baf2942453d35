package com.yy.im.friend

import com.yy.appbase.data.UserOnlineDBBean
import com.yy.hiyo.relation.base.fans.FansChannelInfo

/**
 * Row of the fans and follow lists: a user, or a followed room (uid 0, empty nick and avatar).
 * [relation] 0 means not given: rows read the relation service.
 */
class MemberRelationItem(
    val uid: Long,
    val nick: String,
    val avatar: String,
    val sex: Int,
    val birthday: String,
    val city: String,
    val relation: Int,
    val isNew: Boolean,
    val age: Int,
    val userFrom: Int,
    /** Filled by AbsFanFollowPage.updateUserOnlineStatus. */
    var online: UserOnlineDBBean?
) {
    var channelInfo: FansChannelInfo? = null
}
