/*
 * Sent channel invite on item_im_card_sent. It shows the room name, the content and the default
 * channel drawable, without an avatar.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Channel invite sent by me (msgType 35). */
class ChatChannelInviteSendHolder(itemView: View, mvpContext: IMvpContext) :
    ChatChannelCardHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_card_sent, mvpContext, ::ChatChannelInviteSendHolder)
    }
}
