/*
 * Opening a chat works by message: openImPage turns the caller's uid and source into a MsgBundle
 * and dispatches OPEN_IM_CHAT_PAGE, which ImChatController handles. The single MsgReceiveService
 * is created together with the service, so every getReceiveMsg caller shares its pull state.
 */
package com.yy.im.chatim

import com.yy.appbase.im.ImPageSourceData
import com.yy.framework.core.MsgDispatcher
import com.yy.hiyo.im.IMsgReceiveService
import com.yy.hiyo.im.ImBaseMsgDef
import com.yy.hiyo.im.ImService
import com.yy.im.chatim.data.MsgBundle

/**
 * The IM service other modules use: opens chat pages (ImChatController shows them) and pulls messages.
 */
class ImServiceImpl : ImService {
    private val mReceiveService = MsgReceiveService()

    override fun openImPage(data: ImPageSourceData) {
        val bundle = MsgBundle(data.uid)
        bundle.mSource = data.source
        MsgDispatcher.getInstance().sendMessage(ImBaseMsgDef.OPEN_IM_CHAT_PAGE, bundle)
    }

    override fun getReceiveMsg(): IMsgReceiveService = mReceiveService
}
