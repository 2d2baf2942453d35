package com.yy.im.module.room.data

/**
 * One interactive emoji: its type id, the glyph its animation shows and its name.
 */
class EmojiTypeData(val type: Int, val emoji: String, val name: String)
