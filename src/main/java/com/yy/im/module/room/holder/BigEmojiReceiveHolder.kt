/*
 * Row for a received big emoji: getBinder inflates item_im_card_received, and the inherited image
 * card shows content as the picture and opens the viewer on tap.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Big emoji received (msgType 43). */
class BigEmojiReceiveHolder(itemView: View, mvpContext: IMvpContext) : ChatImageCardHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_card_received, mvpContext, ::BigEmojiReceiveHolder)
    }
}
