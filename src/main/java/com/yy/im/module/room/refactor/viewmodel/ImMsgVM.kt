/*
 * Keeps one session's rows in mRows and publishes a copy through messages on every change. Rows
 * arrive three ways: from the stored box on init, from IM_RECEIVE_SINGLE_MESSAGE notifications,
 * and from send. send adds a sending row, stores it, then updates its id, time and status from the
 * server reply. add filters by session and skips rows already shown, so the notification this
 * class posts after its own send doesn't add the row twice.
 */
package com.yy.im.module.room.refactor.viewmodel

import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.service.IDBService
import com.yy.base.logger.MLog
import com.yy.framework.core.INotify
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.im.Utils
import com.yy.hiyo.proto.ProtoManager
import com.yy.hiyo.proto.callback.IProtoCallback
import com.yy.im.chatim.IMContext
import com.yy.im.chatim.IMViewModel
import com.yy.im.chatim.MsgReceiveService
import com.yy.im.model.ChatMessageData
import com.yy.im.msg.ImNotificationDef
import ikxd.msg.SendMsgReq
import ikxd.msg.SendMsgRes
import java.util.UUID

/**
 * The session's messages: loaded from the message box, received ones added, own ones sent through
 * the IM server (shown at once as sending, then sent, failed or held back as violating).
 */
class ImMsgVM : IMViewModel(), INotify {

    /** The rows, oldest first; a new list on every change. */
    val messages = MutableLiveData<List<ChatMessageData>>(emptyList())
    /**
     * This is the mutable backing list. Only publish copies it out, so observers never hold it
     * directly.
     */
    private val mRows = ArrayList<ChatMessageData>()
    /**
     * Set in onInit from my uid and the partner's; add matches every incoming bean against it.
     */
    private var mSessionId = ""

    private fun box() = getServiceManager().getService(IDBService::class.java)?.boxForCurUser(ImMessageDBBean::class.java)

    override fun onInit(mvpContext: IMContext) {
        super.onInit(mvpContext)
        mSessionId = Utils.getSessionId(AccountUtil.getUid(), mTargetUid)
        NotificationCenter.getGlobalInstance().register(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, this)
        // Stored rows arrive through a callback, and a null list counts as empty.
        box()?.getAll { list -> add(list.orEmpty()) }
    }

    override fun notify(notification: Notification) {
        val obj = notification.extObj
        // Accepts either a list or a single object; anything that isn't an ImMessageDBBean is
        // dropped, so [bean, "x"] keeps only bean.
        add((obj as? List<*> ?: listOf(obj)).filterIsInstance<ImMessageDBBean>())
    }

    /** Adds the messages of this session that are not shown yet. */
    private fun add(list: List<ImMessageDBBean>) {
        val fresh = list.filter { bean ->
            bean.sessionId == mSessionId && mRows.none { it.message === bean || it.message.msgId == bean.msgId }
        }
        if (fresh.isEmpty()) {
            return
        }
        fresh.mapTo(mRows) { ChatMessageData(it) }
        // Rows are ordered by sendTime, so times 5 and 3 plus a new 4 give 3, 4, 5.
        mRows.sortBy { it.message.sendTime }
        publish()
    }

    private fun publish() {
        // A fresh list each time gives LiveData observers a distinct value; LiveData requires
        // value to be set on the main thread.
        messages.value = ArrayList(mRows)
    }

    fun sendTextMsg(text: String, uid: Long, avatar: String?, nick: String?) {
        send(newMessage(uid, 0, CONTENT_TEXT, text), nick)
    }

    /**
     * Image message: content = url, reserve1 / reserve2 = width / height in px, extra = thumbnail url,
     * reserveInt1 = [type] (1 = Tenor, shown with its logo).
     */
    fun sendImgMsg(path: String, url: String, localId: String, uid: Long, avatar: String?, nick: String,
                   width: Int, height: Int, type: Int, thumbUrl: String?, flag: Int, from: Int) {
        val msg = newMessage(uid, 0, CONTENT_IMAGE, url)
        // The caller's local id replaces the random UUID until the server reply assigns the real
        // one.
        msg.msgId = localId
        msg.reserve1 = width.toString()
        msg.reserve2 = height.toString()
        msg.extra = thumbUrl
        msg.reserveInt1 = type
        MLog.info(TAG, "sendImgMsg path:%s flag:%d from:%d", path, flag, from)
        send(msg, nick)
    }

    /** Interactive emoji: msgType 14, reserve1 = its type. */
    fun sendInEmojiMsg(type: Int, content: String, uid: Long, avatar: String?, nick: String?) {
        // The type is stored as its decimal string, so 3 becomes "3".
        val msg = newMessage(uid, 14, CONTENT_TEXT, content)
        msg.reserve1 = type.toString()
        send(msg, nick)
    }

    /** Game invite to the partner: msgType 19, reserve1 = gid, extra = the invite extras as JSON. */
    fun sendGameInviteMsg(info: GameInfo, extra: Map<String, Any>?) {
        val msg = newMessage(mTargetUid, 19, CONTENT_GAME, info.gname)
        msg.reserve1 = info.gid
        // Extras become a JSON object, so mode "duo" gives {"mode":"duo"}; null extras leave extra
        // null.
        msg.extra = extra?.let { Gson().toJson(it) }
        send(msg, null)
    }

    fun deleteMessage(data: ChatMessageData) {
        // The row is found by equality; a row that isn't shown is neither removed nor deleted from
        // the box.
        if (mRows.remove(data)) {
            box()?.deleteItem(data.message)
            publish()
        }
    }

    /**
     * Every new message starts as sending, with a random UUID id and both client and send time set
     * to now.
     */
    private fun newMessage(uid: Long, msgType: Int, contentType: Int, content: String) = ImMessageDBBean().apply {
        val now = System.currentTimeMillis()
        this.uid = AccountUtil.getUid()
        toUserId = uid
        sessionId = Utils.getSessionId(this.uid, uid)
        this.msgType = msgType
        this.contentType = contentType
        this.content = content
        msgId = UUID.randomUUID().toString()
        clientSendTime = now
        sendTime = now
        status = STATUS_SENDING
    }

    /** Shows and stores the message at once; the server's ack gives its id and time. */
    private fun send(msg: ImMessageDBBean, nick: String?) {
        MLog.info(TAG, "send msgType:%d to %d (%s)", msg.msgType, msg.toUserId, nick)
        // The row is shown before the request, and the reply changes this same bean and
        // republishes, so the row stays in place.
        mRows.add(ChatMessageData(msg))
        publish()
        box()?.put(msg)
        ProtoManager.getInstance().sendRpc(SendMsgReq(MsgReceiveService.toItem(msg)), object : IProtoCallback<SendMsgRes> {
            override fun onResponse(message: SendMsgRes, code: Long, reason: String?) {
                // Any non-success code marks the row failed, and its id and time keep their local
                // values.
                if (!ProtoManager.isSuccessCode(code)) {
                    fail(msg)
                    return
                }
                msg.msgId = message.msgId
                msg.sendTime = message.ts
                // A violating reply keeps the server's id and time but marks the row held back and
                // skips the broadcast.
                if (message.violatingMsg != null) {
                    msg.status = STATUS_VIOLATING
                    msg.violatingMsg = message.violatingMsg
                    publish()
                    return
                }
                msg.status = STATUS_SENT
                publish()
                // This class receives the broadcast too, but add skips it because the same
                // instance is already shown.
                NotificationCenter.getGlobalInstance()
                    .notify(Notification.obtain(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, listOf(msg)))
            }

            // Transport errors mark the row failed, and returning false declines a retry.
            override fun retryWhenError(canRetry: Boolean, reason: String?, code: Int): Boolean {
                fail(msg)
                return false
            }
        })
    }

    private fun fail(msg: ImMessageDBBean) {
        msg.status = STATUS_FAILED
        publish()
    }

    override fun onDestroy() {
        NotificationCenter.getGlobalInstance().unregister(ImNotificationDef.IM_RECEIVE_SINGLE_MESSAGE, this)
        super.onDestroy()
    }

    companion object {
        private const val TAG = "ImMsgVM"
        const val CONTENT_TEXT = 1
        const val CONTENT_IMAGE = 2
        const val CONTENT_GAME = 6
        const val STATUS_SENT = 0
        const val STATUS_FAILED = 1
        const val STATUS_SENDING = 2
        const val STATUS_VIOLATING = 3
    }
}
