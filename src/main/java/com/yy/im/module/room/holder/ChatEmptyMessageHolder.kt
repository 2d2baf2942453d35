/*
 * Binding sets no view, since the base holder adds nothing to setData. The row is only the
 * item_im_empty layout.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Empty message (msgType 36): a row that shows nothing. */
class ChatEmptyMessageHolder(itemView: View, mvpContext: IMvpContext) : ChatBaseHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_empty, mvpContext, ::ChatEmptyMessageHolder)
    }
}
