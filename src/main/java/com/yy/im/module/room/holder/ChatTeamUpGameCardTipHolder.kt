/*
 * Shows the team-up game card tip through ChatTipHolder unchanged. The row holds the message time
 * and the raw message content.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Team-up game card tip (msgType 71). */
class ChatTeamUpGameCardTipHolder(itemView: View, mvpContext: IMvpContext) : ChatTipHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_tip, mvpContext, ::ChatTeamUpGameCardTipHolder)
    }
}
