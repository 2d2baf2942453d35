/*
 * Only online and channelInfo can change after construction: AbsFanFollowPage patches online in
 * place, and a followed-room row gets its channel data after it is built.
 */
package com.yy.im.friend

import com.yy.appbase.data.UserOnlineDBBean
import com.yy.hiyo.relation.base.fans.FansChannelInfo

/**
 * Row of the fans and follow lists: a user, or a followed room (uid 0, empty nick and avatar).
 * Rows read the relation service, not [relation]; [birthday] and [userFrom] are not kept.
 */
class MemberRelationItem(
    val uid: Long,
    val nick: String,
    val avatar: String,
    val sex: Int,
    birthday: String,
    val city: String,
    relation: Int,
    val isNew: Boolean,
    val age: Int,
    userFrom: Int,
    /** Filled by AbsFanFollowPage.updateUserOnlineStatus. */
    var online: UserOnlineDBBean?
) {
    /**
     * When non-null, FollowViewHolder shows the in-room mark, and a uid-0 row takes its name from
     * here.
     */
    var channelInfo: FansChannelInfo? = null
}
