package com.yy.im.findfriend.v2.data

/** A user row of the find-friend page. */
sealed class BaseNormalUserItemData(
    val uid: Long,
    val avatar: String,
    val nick: String,
    val online: Boolean,
    val desc: CharSequence
) {
    /** A user I follow, with how we are linked (friends in the app, contacts, Facebook, Zalo). */
    class FollowingUserItemData(
        uid: Long,
        avatar: String,
        nick: String,
        online: Boolean,
        desc: CharSequence,
        val hagoFriend: Boolean,
        val contactFriend: Boolean,
        val facebookFriend: Boolean,
        val zaloFriend: Boolean
    ) : BaseNormalUserItemData(uid, avatar, nick, online, desc)
}
