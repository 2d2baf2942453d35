/*
 * Binds the partner's user card in the received-card layout. All drawing is left to
 * ChatProfileCardHolder, and getBinder only ties the layout and constructor together.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Partner user card (msgType 70). */
class ChatUserProfileHolder(itemView: View, mvpContext: IMvpContext) : ChatProfileCardHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_card_received, mvpContext, ::ChatUserProfileHolder)
    }
}
