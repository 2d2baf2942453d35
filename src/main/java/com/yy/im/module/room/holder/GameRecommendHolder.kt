/*
 * Shows a game recommendation in the received-card layout. Rendering is left to
 * ChatGameCardHolder, which is handed the im_game_recommend string.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Game recommendation (msgType 61). */
class GameRecommendHolder(itemView: View, mvpContext: IMvpContext) :
    ChatGameCardHolder(itemView, mvpContext, R.string.im_game_recommend) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_card_received, mvpContext, ::GameRecommendHolder)
    }
}
