/*
 * allTypes is the fixed list of four emojis. Both helpers look types up only in it, so adding an
 * entry there makes it sendable and displayable without other changes.
 */
package com.yy.im.module.room.data

import com.yy.im.R

/**
 * The interactive emojis of the chat page and the texts they are sent and shown as.
 */
object InteractiveEmojiTypeHelper {

    val allTypes = listOf(
        EmojiTypeData(1, "\uD83D\uDCA3", R.string.im_interactive_emoji_bomb),
        EmojiTypeData(2, "\uD83C\uDF39", R.string.im_interactive_emoji_rose),
        EmojiTypeData(3, "\uD83D\uDC8B", R.string.im_interactive_emoji_kiss),
        EmojiTypeData(4, "\uD83C\uDF7A", R.string.im_interactive_emoji_cheers)
    )

    /** The message text sent for [data], e.g. "[Rose]". */
    fun getContentByEmojiData(data: EmojiTypeData) = "[${data.name}]"

    /** What a message bubble shows for an interactive emoji of [type]; empty for an unknown type. */
    @JvmStatic
    fun getSpannableStringByType(type: Int): CharSequence =
        allTypes.find { it.type == type }?.let { "${it.emoji} ${it.name}" } ?: ""
}
