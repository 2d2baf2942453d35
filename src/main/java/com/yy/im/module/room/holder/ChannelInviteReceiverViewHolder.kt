/*
 * getBinder inflates item_im_channel_invite_receive and builds this holder on it with the page
 * context. All behaviour of the row is inherited from AbstractChannelInviteViewHolder.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Channel invite card received (msgType 23). */
class ChannelInviteReceiverViewHolder(itemView: View, mvpContext: IMvpContext) :
    AbstractChannelInviteViewHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_channel_invite_receive, mvpContext, ::ChannelInviteReceiverViewHolder)
    }
}
