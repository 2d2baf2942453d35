package com.yy.im.findfriend.v2.data

/**
 * A friend who is in a room or game now: [plugin] is "radio_video", "ktv", "chat" or a game id;
 * [cidName] the room (or empty for a game), [cid] the room to enter.
 */
open class BaseChannelItemData(
    val uid: Long,
    val avatar: String,
    val nick: String,
    val plugin: String,
    val cidName: String,
    val cid: String
)
