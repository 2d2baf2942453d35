/*
 * Binds a received shared video room card. ChatLinkCardHolder renders it with the im_share_video
 * string, and getBinder ties it to the received-card layout.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Shared video room received (msgType 63). */
class ChatShareMultiVideoRevHolder(itemView: View, mvpContext: IMvpContext) :
    ChatLinkCardHolder(itemView, mvpContext, R.string.im_share_video) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_card_received, mvpContext, ::ChatShareMultiVideoRevHolder)
    }
}
