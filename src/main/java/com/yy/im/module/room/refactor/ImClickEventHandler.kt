/*
 * Turns row events from the message list into actions. These are a full-size picture dialog, post
 * and profile pages through global dispatch, a copy/delete menu, room entry through IRoomService,
 * and a tracking report. It keeps no state; everything goes through imContext, and when its dialog
 * manager is null the dialogs are simply not shown.
 */
package com.yy.im.module.room.refactor

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.ImageView
import com.yy.appbase.AppbaseMsgDef
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.MLog
import com.yy.framework.core.MsgDispatcher
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationDef
import com.yy.framework.core.ui.dialog.BaseDialog
import com.yy.framework.core.ui.dialog.popmenu.ButtonItem
import com.yy.hiyo.channel.base.EnterParam
import com.yy.hiyo.channel.base.IRoomService
import com.yy.hiyo.user.base.profilesource.ProfileReportBean
import com.yy.im.R
import com.yy.im.chatim.IMContext
import com.yy.im.model.ChatMessageData
import com.yy.im.module.room.callback.IMessageItemEventCallback
import com.yy.im.module.room.utils.IMTrack

/**
 * Handles taps and long-presses inside the chat rows.
 */
class ImClickEventHandler(private val imContext: IMContext) : IMessageItemEventCallback {

    /** Shows the picture full size; a tap closes it. */
    override fun onImageClick(view: View?, data: ChatMessageData) {
        imContext.mDialogLinkManager?.showDialog(BaseDialog { dialog ->
            val image = ImageView(dialog.context)
            // The message content is used directly as the image source; for rows sent by
            // ImMsgVM.sendImgMsg that content is the uploaded url.
            ImageLoader.loadImage(image, data.message.content)
            image.setOnClickListener { dialog.dismiss() }
            dialog.setContentView(image)
        })
    }

    override fun jumpPostDetail(postId: String?) {
        // postId is forwarded as is, null included.
        MsgDispatcher.getInstance().sendMessage(AppbaseMsgDef.BBSMsgDef.OPEN_POST_DETAIL, postId)
    }

    override fun onUserAvatarClick(uid: Long, source: Int) {
        // uid and source travel together in one ProfileReportBean on OPEN_USER_NEW_PROFILE.
        val bean = ProfileReportBean()
        bean.setUid(uid)
        bean.setSource(source)
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationDef.OPEN_USER_NEW_PROFILE, bean))
    }

    /**
     * Ordinary rows and voice-room invites share one menu, so both get Copy only when the message
     * is text.
     */
    override fun onChatMessageItemLongClick(data: ChatMessageData, view: View?) = showMenu(data)

    override fun onVoiceRoomInviteLongClick(view: View?, data: ChatMessageData) = showMenu(data)

    /** Row menu: copy (text messages) and delete. */
    private fun showMenu(data: ChatMessageData) {
        val context = imContext.context
        val items = ArrayList<ButtonItem>()
        // contentType 1 is ImMsgVM.CONTENT_TEXT, so image and game-invite rows get Delete only.
        if (data.message.contentType == 1) {
            items.add(ButtonItem(context.getString(R.string.im_msg_copy)) {
                (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                    .setPrimaryClip(ClipData.newPlainText("", data.message.content))
            })
        }
        // Delete goes through imMsgVm, which removes the row and also deletes it from the stored
        // box.
        items.add(ButtonItem(context.getString(R.string.button_delete)) { imContext.imMsgVm.deleteMessage(data) })
        imContext.mDialogLinkManager?.showCommonPopupDialog(items, true, true)
    }

    override fun onVoiceRoomInviteClick(roomId: String?, pwdToken: String?, flag: Boolean, reserve2: String?, fromUid: Long, roomSource: Int) {
        // reserve2 and fromUid appear only in the log; they don't shape the EnterParam.
        MLog.info("ImClickEventHandler", "enter room %s invited by %d (%s)", roomId, fromUid, reserve2)
        // flag becomes isBackToList and roomSource the entry. Unlike onInviteJoinChannelClick, no
        // invite id is set.
        enter(EnterParam.of(roomId).entry(roomSource).pwdToken(pwdToken).isBackToList(flag))
    }

    override fun onInviteJoinChannelClick(roomId: String?, invitedId: String?, pwdToken: String?) {
        enter(EnterParam.of(roomId).inviteId(invitedId).pwdToken(pwdToken))
    }

    private fun enter(param: EnterParam.Builder) {
        // When IRoomService isn't available, the tap does nothing.
        ServiceManagerProxy.getService(IRoomService::class.java)?.enterRoom(param.build())
    }

    /**
     * Reports each team-up card shown, with the partner uid; a null extra is sent as an empty
     * string.
     */
    override fun onTeamUpGameShow(extra: String?) =
        IMTrack.report("team_up_card_show", "act_uid" to imContext.mMsgBundle.targetUid.toString(), "extra" to (extra ?: ""))
}
