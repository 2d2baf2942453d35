/*
 * Base for centred tip rows. setData lets ChatBaseHolder bind first, then fills the time view and
 * asks tipText for the line. Subclasses override tipText to replace the stored content with their
 * own text.
 */
package com.yy.im.module.room.holder

import android.view.View
import com.yy.appbase.data.ImMessageDBBean
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageData

/**
 * Centred tip row (item_im_tip) with the message time; shows the message content unless a
 * subclass builds its own text.
 */
open class ChatTipHolder(itemView: View, mvpContext: IMvpContext) : ChatBaseHolder(itemView, mvpContext) {
    private val timeTv: YYTextView = itemView.findViewById(R.id.tv_time)
    protected val tipTv: YYTextView = itemView.findViewById(R.id.tv_tip)

    override fun setData(data: ChatMessageData) {
        super.setData(data)
        setFormatTimeInfo(timeTv, data)
        tipTv.text = tipText(data.message)
    }

    /**
     * A null content shows as an empty tip instead of failing.
     */
    protected open fun tipText(msg: ImMessageDBBean): CharSequence = msg.content.orEmpty()
}
