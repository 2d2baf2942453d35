/*
 * One holder serves both like-notice types, on item_im_tip. It adds nothing to what ChatTipHolder
 * inherits.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Like notice (msgType 5, 13). */
class ChatFavorMessageHolder(itemView: View, mvpContext: IMvpContext) : ChatTipHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_tip, mvpContext, ::ChatFavorMessageHolder)
    }
}
