/*
 * Two fixed getters return the drawable resource ids for the bubble behind my own messages and the
 * one behind the other user's; neither reads any state.
 */
package com.yy.im

/**
 * Chat bubble backgrounds of the message rows.
 */
object ImResourceManager {

    fun getImSelfBackground(): Int = R.drawable.bg_im_bubble_self

    fun getImOtherBackground(): Int = R.drawable.bg_im_bubble_other
}
