/*
 * Shows a game score card in the received-card layout. ChatGameCardHolder does all the binding
 * with the im_game_score string, and this class adds nothing of its own.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Game score, content = the score text (msgType 56). */
class GameScoreViewHolder(itemView: View, mvpContext: IMvpContext) :
    ChatGameCardHolder(itemView, mvpContext, R.string.im_game_score) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_card_received, mvpContext, ::GameScoreViewHolder)
    }
}
