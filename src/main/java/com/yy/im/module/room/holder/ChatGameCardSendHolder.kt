/*
 * Sent game card on item_im_card_sent. When the game is unknown, the raw reserve1 value fills the
 * label instead of a name.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Game card sent by me (msgType 55). */
class ChatGameCardSendHolder(itemView: View, mvpContext: IMvpContext) :
    ChatGameCardHolder(itemView, mvpContext, R.string.im_game_card) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_card_sent, mvpContext, ::ChatGameCardSendHolder)
    }
}
