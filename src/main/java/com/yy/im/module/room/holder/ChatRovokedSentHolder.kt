/*
 * Renders the tip row for a message the current user recalled. It reuses the centred tip layout
 * and shows a fixed localized string in place of the message content.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.appbase.data.ImMessageDBBean
import com.yy.base.utils.ResourceUtils
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Tip for a message I recalled (msgType 62). */
class ChatRovokedSentHolder(itemView: View, mvpContext: IMvpContext) : ChatTipHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_tip, mvpContext, ::ChatRovokedSentHolder)
    }

    /**
     * The message is ignored, so every recalled row reads the same.
     */
    override fun tipText(msg: ImMessageDBBean): CharSequence = ResourceUtils.getString(R.string.im_revoked_msg_by_me)
}
