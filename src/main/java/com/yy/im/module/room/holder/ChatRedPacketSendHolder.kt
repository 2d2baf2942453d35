/*
 * Sent red packet card on item_im_card_sent. It always shows the red packet drawable and loads
 * reserve5 on tap.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Red packet sent by me (msgType 30). */
class ChatRedPacketSendHolder(itemView: View, mvpContext: IMvpContext) :
    ChatLinkCardHolder(itemView, mvpContext, R.string.im_red_packet, R.drawable.icon_im_red_packet) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_card_sent, mvpContext, ::ChatRedPacketSendHolder)
    }
}
