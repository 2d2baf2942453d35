/*
 * Binds a received small share card. It has the same layout and im_share_link string as the big
 * received card and differs from it only in class.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Small share card received (msgType 54). */
class ChatShareSmallRevHolder(itemView: View, mvpContext: IMvpContext) :
    ChatLinkCardHolder(itemView, mvpContext, R.string.im_share_link) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_card_received, mvpContext, ::ChatShareSmallRevHolder)
    }
}
