/*
 * Shows a system notice as a plain tip row. It adds no override, so ChatTipHolder puts the message
 * content, or an empty string, in the tip.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** System notice (msgType 1, 21). */
class ChatSysNoticeHolder(itemView: View, mvpContext: IMvpContext) : ChatTipHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_tip, mvpContext, ::ChatSysNoticeHolder)
    }
}
