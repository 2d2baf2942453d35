/*
 * Received profile card: it shows the partner's nick and avatar with the content, and a tap opens
 * the partner's profile.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Partner profile card (msgType 3). */
class ChatProfileHolder(itemView: View, mvpContext: IMvpContext) : ChatProfileCardHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_card_received, mvpContext, ::ChatProfileHolder)
    }
}
