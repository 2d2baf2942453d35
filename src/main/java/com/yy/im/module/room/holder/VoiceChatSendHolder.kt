package com.yy.im.module.room.holder

import android.view.View
import android.widget.FrameLayout
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.StringUtils
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.hiyo.voice.base.offlinevoice.IVoiceChatView
import com.yy.hiyo.voice.base.offlinevoice.VoiceChatInfo
import com.yy.im.R
import com.yy.im.model.ChatMessageData
import com.yy.im.module.room.refactor.viewmodel.ImBottomVM

/** Voice message I sent (msgType 41): content = the clip, reserve1 = its length. */
class VoiceChatSendHolder(itemView: View, mvpContext: IMvpContext) : ChatBaseHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.layout_im_voice_chat_send, mvpContext, ::VoiceChatSendHolder)
    }

    private val timeTv: YYTextView = itemView.findViewById(R.id.tv_time)
    /**
     * The bubble is created once per holder with isSend true, so rebinding reuses the same view
     * rather than adding another.
     */
    private val voiceView = mvpContext.getViewModel(ImBottomVM::class.java).createVoiceView(true)

    init {
        itemView.findViewById<FrameLayout>(R.id.voice_container).addView(voiceView)
        // Returning true consumes the long press, so no click follows it. The row's data goes to
        // the shared long-click menu.
        voiceView.setOnLongClickListener {
            eventCallback?.onChatMessageItemLongClick(data, it)
            true
        }
    }

    override fun setData(data: ChatMessageData) {
        super.setData(data)
        setFormatTimeInfo(timeTv, data)
        // A VoiceChatInfo already on extObj is used as is. Otherwise one is built from content as
        // the clip and reserve1 parsed as its length.
        val info = data.message.extObj as? VoiceChatInfo
            ?: VoiceChatInfo(data.message.content, StringUtils.parseLong(data.message.reserve1))
        info.setMyself(true)
        (voiceView as IVoiceChatView).bindVoiceInfo(info)
    }
}
