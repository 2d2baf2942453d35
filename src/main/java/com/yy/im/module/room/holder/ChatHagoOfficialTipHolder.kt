/*
 * getBinder inflates item_im_tip for this row. All text and behaviour are inherited unchanged from
 * ChatTipHolder.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Official tip (msgType 78). */
class ChatHagoOfficialTipHolder(itemView: View, mvpContext: IMvpContext) : ChatTipHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_tip, mvpContext, ::ChatHagoOfficialTipHolder)
    }
}
