/*
 * getBinder inflates item_im_tip for this row. All text and behaviour are inherited unchanged from
 * ChatTipHolder.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Match time tip (msgType 16). */
class ChatMatchTimeMessageHolder(itemView: View, mvpContext: IMvpContext) : ChatTipHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_tip, mvpContext, ::ChatMatchTimeMessageHolder)
    }
}
