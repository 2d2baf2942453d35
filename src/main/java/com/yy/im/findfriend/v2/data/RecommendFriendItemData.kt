package com.yy.im.findfriend.v2.data

/** A user recommended to me. */
class RecommendFriendItemData(val uid: Long, val avatar: String, val nick: String, val online: Boolean, val desc: String)
