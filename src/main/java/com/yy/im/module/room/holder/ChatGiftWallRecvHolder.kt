/*
 * Received gift wall card: content is the title, im_gift_wall the label, and reserve1 the picture.
 * A tap opens reserve5.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Gift wall card received (msgType 75). */
class ChatGiftWallRecvHolder(itemView: View, mvpContext: IMvpContext) :
    ChatLinkCardHolder(itemView, mvpContext, R.string.im_gift_wall) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_card_received, mvpContext, ::ChatGiftWallRecvHolder)
    }
}
