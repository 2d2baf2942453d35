/*
 * getBinder inflates item_im_tip for this row. It adds nothing of its own, so text and behaviour
 * all come from ChatTipHolder.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Tip to create a team-up channel (msgType 74). */
class ChatCreateTeamUpChannelTipHolder(itemView: View, mvpContext: IMvpContext) : ChatTipHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_tip, mvpContext, ::ChatCreateTeamUpChannelTipHolder)
    }
}
