/*
 * Turns each server pull into stored messages and up to two notifications. pullMsg sends a
 * PullMsgReq with the current sequence. The response advances the sequence, converts each MsgItem
 * with toBean, puts the beans into the current user's ImMessageDBBean box, and splits them by
 * fromType. mPulling and mSeq are shared by every caller of one instance; toItem maps a stored
 * bean back into a MsgItem.
 */
package com.yy.im.chatim

import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.im.GameMessageModel
import com.yy.appbase.service.IDBService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.logger.MLog
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.hiyo.im.IMsgReceiveService
import com.yy.hiyo.im.Utils
import com.yy.hiyo.proto.ProtoManager
import com.yy.hiyo.proto.callback.IProtoCallback
import com.yy.im.msg.ImNotificationDef
import ikxd.msg.MsgItem
import ikxd.msg.PullMsgReq
import ikxd.msg.PullMsgRes

/**
 * Pulls my new messages from the IM server, stores them in the message box and posts
 * IM_RECEIVE_SINGLE_MESSAGE with the users' messages and IM_RECEIVE_ACCOUNT_MESSAGE with the
 * public and official accounts' ones.
 */
class MsgReceiveService : IMsgReceiveService {
    /** Where the next pull starts on the server. */
    private var mSeq = 0L
    /**
     * This is true from sending a request until its response or error callback. A pullMsg call
     * during that time is dropped, not queued.
     */
    private var mPulling = false

    override fun pullMsg(pullType: Int) {
        // One pull at a time, so the same messages are not taken twice.
        if (mPulling) {
            return
        }
        mPulling = true
        // pullType goes to the server unchanged, next to the sequence the pull starts from.
        ProtoManager.getInstance().sendRpc(PullMsgReq(pullType, mSeq), object : IProtoCallback<PullMsgRes> {
            override fun onResponse(message: PullMsgRes, code: Long, msg: String?) {
                // The flag is cleared first, so pulling is open again even after a failure code or
                // an empty batch.
                mPulling = false
                if (!ProtoManager.isSuccessCode(code)) {
                    return
                }
                // The sequence advances even for an empty batch; a failed pull leaves it, so the
                // next pull starts from the same point.
                mSeq = message.seq
                if (message.msgs.isEmpty()) {
                    return
                }
                val beans = message.msgs.map { toBean(it) }
                // Without the DB service or a box the messages are not stored, but the
                // notifications below are still posted. Storing always comes before both
                // notifications.
                ServiceManagerProxy.getService(IDBService::class.java)?.boxForCurUser(ImMessageDBBean::class.java)
                    ?.let { box -> beans.forEach { box.put(it) } }
                // 游戏公众号与官方号的消息进各自的文件夹，其余按单聊处理
                val (account, single) = beans.partition { it.fromType == FROM_GAME_PUBLIC || it.fromType == FROM_OFFICIAL_ACCOUNT }
                // An empty side posts nothing, so listeners never receive an empty list.
                if (single.isNotEmpty()) {
                    NotificationCenter.getGlobalInstance()
                        .notify(Notification.obtain(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, single))
                }
                if (account.isNotEmpty()) {
                    NotificationCenter.getGlobalInstance()
                        .notify(Notification.obtain(ImNotificationDef.IM_RECEIVE_ACCOUNT_MESSAGE, account))
                }
            }

            override fun retryWhenError(canRetry: Boolean, reason: String?, code: Int): Boolean {
                mPulling = false
                MLog.info(TAG, "pull failed: %s", reason)
                // Returning false asks for no retry; the flag is reset so a later pullMsg can try
                // again.
                return false
            }
        })
    }

    companion object {
        private const val TAG = "MsgReceiveService"
        /** ImMessageDBBean.fromType：游戏公众号（reserve1 为游戏 id）、官方号 */
        const val FROM_GAME_PUBLIC = 3
        const val FROM_OFFICIAL_ACCOUNT = 4

        fun toBean(item: MsgItem) = ImMessageDBBean().apply {
            msgId = item.msgId
            uid = item.uid
            toUserId = item.toUid
            sessionId = Utils.getSessionId(item.uid, item.toUid)
            msgType = item.msgType
            contentType = item.contentType
            content = item.content
            sendTime = item.sendTime
            // A pulled message carries only the server send time, so the client send time copies
            // it.
            clientSendTime = item.sendTime
            reserve1 = item.reserve1
            reserve2 = item.reserve2
            reserveInt1 = item.reserveInt1
            extra = item.extra
            reserve3 = item.reserve3
            roomeId = item.roomeId
            roomName = item.roomName
            linkMap = item.linkMap
            fromType = item.fromType
            // 游戏消息只带游戏 id，游戏名由会话处补全
            if (contentType == 6) extObj = GameMessageModel().apply { gameId = item.reserve1 }
        }

        /**
         * This reverses toBean only for the fields listed here. sendTime comes back from
         * clientSendTime; fromType, reserve3, the room fields and linkMap keep MsgItem's defaults.
         */
        fun toItem(bean: ImMessageDBBean) = MsgItem().apply {
            msgId = bean.msgId
            uid = bean.uid
            toUid = bean.toUserId
            msgType = bean.msgType
            contentType = bean.contentType
            content = bean.content
            sendTime = bean.clientSendTime
            reserve1 = bean.reserve1
            reserve2 = bean.reserve2
            reserveInt1 = bean.reserveInt1
            extra = bean.extra
        }
    }
}
