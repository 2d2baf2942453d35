// Stand-in for the host app's emoji manager: codes like "[smile]" shown as emoji text.
package com.yy.hiyo.emotion.base.emoji

object EmojiManager {
    private val CODES = linkedMapOf(
        "[smile]" to "\uD83D\uDE42", "[laugh]" to "\uD83D\uDE02", "[love]" to "\uD83D\uDE0D",
        "[cry]" to "\uD83D\uDE22", "[angry]" to "\uD83D\uDE20", "[like]" to "\uD83D\uDC4D",
        "[heart]" to "\u2764", "[rose]" to "\uD83C\uDF39"
    )

    /** The emoji characters the panel offers. */
    val emojis: Collection<String> get() = CODES.values

    /** Codes in a received or stored text become the emoji they stand for. */
    fun getExpressionString(text: String?): CharSequence {
        var result = text ?: return ""
        CODES.forEach { (code, emoji) -> result = result.replace(code, emoji) }
        return result
    }

    /** Emoji typed by the user become their codes, the form that is sent. */
    fun getExtendExpressionString(text: String): String {
        var result = text
        CODES.forEach { (code, emoji) -> result = result.replace(emoji, code) }
        return result
    }
}
