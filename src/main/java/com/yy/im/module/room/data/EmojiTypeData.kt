/*
 * name is looked up through ResourceUtils on every access rather than stored, so each read goes
 * back to the string resource.
 */
package com.yy.im.module.room.data

import androidx.annotation.StringRes
import com.yy.base.utils.ResourceUtils

/**
 * One interactive emoji: its type id, the glyph its animation shows and its name.
 */
class EmojiTypeData(val type: Int, val emoji: String, @StringRes private val nameRes: Int) {
    val name: String
        get() = ResourceUtils.getString(nameRes)
}
