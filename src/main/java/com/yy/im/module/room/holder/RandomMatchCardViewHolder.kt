/*
 * Shows the matched partner's card in the received-card layout. Like ChatUserProfileHolder, it
 * leaves all drawing to ChatProfileCardHolder and differs only in class.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Random match card of the matched partner (msgType 79). */
class RandomMatchCardViewHolder(itemView: View, mvpContext: IMvpContext) : ChatProfileCardHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_card_received, mvpContext, ::RandomMatchCardViewHolder)
    }
}
