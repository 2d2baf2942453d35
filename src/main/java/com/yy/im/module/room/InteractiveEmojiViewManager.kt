/*
 * Each showView adds a large centered TextView with the glyph to parent. It animates the view to
 * double scale and zero alpha over 1200 ms, and the end action removes it. mShowing tracks views
 * still playing, so release can cancel and drop them all at once. A null parent shows nothing.
 */
package com.yy.im.module.room

import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.yy.im.module.room.data.EmojiTypeData

/**
 * Plays interactive emojis over the chat window: the glyph grows and fades out, then is removed.
 */
object InteractiveEmojiViewManager {
    private const val DURATION = 1200L
    private val mShowing = mutableListOf<TextView>()

    fun showView(parent: ViewGroup?, data: EmojiTypeData) {
        parent ?: return
        val view = TextView(parent.context).apply {
            text = data.emoji
            textSize = 64f
        }
        parent.addView(view, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        mShowing.add(view)
        view.animate().scaleX(2f).scaleY(2f).alpha(0f).setDuration(DURATION).withEndAction { remove(view) }.start()
    }

    private fun remove(view: TextView) {
        (view.parent as? ViewGroup)?.removeView(view)
        mShowing.remove(view)
    }

    /** Stops every playing emoji and drops its view. */
    fun release() {
        // Iterates a copy, because remove changes mShowing during the loop.
        mShowing.toList().forEach {
            it.animate().cancel()
            remove(it)
        }
    }
}
