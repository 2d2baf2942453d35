/*
 * Sent text and picture card on item_im_card_sent. Content is the title, reserve1 the picture, and
 * a tap loads the reserve5 link.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Text and picture card sent by me (msgType 29). */
class ChatCommonTxtPicSendHolder(itemView: View, mvpContext: IMvpContext) :
    ChatLinkCardHolder(itemView, mvpContext, R.string.im_share_link) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_card_sent, mvpContext, ::ChatCommonTxtPicSendHolder)
    }
}
