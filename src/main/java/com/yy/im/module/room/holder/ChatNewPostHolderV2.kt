/*
 * Second new-post form, bound exactly like the first: a received post card that opens postId when
 * tapped.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** New post card, second form (msgType 68). */
class ChatNewPostHolderV2(itemView: View, mvpContext: IMvpContext) : ChatPostCardHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_card_received, mvpContext, ::ChatNewPostHolderV2)
    }
}
