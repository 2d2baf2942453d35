/*
 * Sent team-up channel entry on item_im_card_sent. It has the same channel card fields and tap
 * handling as received ones.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Team-up channel entry sent by me (msgType 73). */
class ChatEnterTeamUpChannelSendHolder(itemView: View, mvpContext: IMvpContext) :
    ChatChannelCardHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_card_sent, mvpContext, ::ChatEnterTeamUpChannelSendHolder)
    }
}
