package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Post shared by me (msgType 65). */
class ChatBbsShareSendHolder(itemView: View, mvpContext: IMvpContext) : ChatPostCardHolder(itemView, mvpContext) {
    companion object {
        /**
         * chatBinder gets the sent-card layout and this constructor as the factory.
         */
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_card_sent, mvpContext, ::ChatBbsShareSendHolder)
    }
}
