/*
 * Binds a received big share card. getBinder pairs the received-card layout with this constructor,
 * and ChatLinkCardHolder renders it with the im_share_link string.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Big share card received (msgType 53). */
class ChatShareBigRevHolder(itemView: View, mvpContext: IMvpContext) :
    ChatLinkCardHolder(itemView, mvpContext, R.string.im_share_link) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_card_received, mvpContext, ::ChatShareBigRevHolder)
    }
}
