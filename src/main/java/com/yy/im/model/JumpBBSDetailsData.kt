package com.yy.im.model

/**
 * Where a square (BBS) push leads. A quality comment opens [ppostId] with [ptype]; otherwise
 * [type] 0 is a post ([jumpType] 0: the notice-style detail of [postId], else the post itself) and
 * any other type the notice list. [needback], [ppostsource] and [channelid] tell where back goes.
 */
class JumpBBSDetailsData(
    val isQualityComment: Boolean,
    val ppostId: String,
    val postId: String,
    val postType: Int,
    val needback: Boolean,
    val ppostsource: Int,
    val channelid: String,
    /** 0 none; 1, 2, 4, 5 like; 3 report. */
    val ptype: Int,
    val type: Int,
    val jumpType: Int
)
