/*
 * Serves the chat page's bottom area. A gallery pick flows into upload, which records the image
 * size. Once an url comes back, upload passes it with the partner's profile to imMsgVm.sendImgMsg.
 * It also builds the emoticon pages and the voice bubble; the page builders return null when given
 * no context.
 */
package com.yy.im.module.room.refactor.viewmodel

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.callback.OnCameraCallbak
import com.yy.base.logger.MLog
import com.yy.base.utils.ToastUtils
import com.yy.hiyo.camera.base.ICameraService
import com.yy.hiyo.im.base.ImImageUploader
import com.yy.hiyo.voice.base.offlinevoice.IVoiceChatService
import com.yy.im.R
import com.yy.im.chatim.IMViewModel
import com.yy.im.module.room.data.InteractiveEmojiTypeHelper
import com.yy.im.module.room.sticker.view.WhatsAppStickerPanel

/**
 * The bottom of the chat page: photo sending, the extra emoticon pages and the voice bubble.
 */
class ImBottomVM : IMViewModel() {

    /** Picks a photo from the gallery, uploads it and sends it as an image message. */
    fun onSelectedImageButtonClick() {
        // The picked file's path arrives in the callback and goes to upload.
        getServiceManager().getService(ICameraService::class.java)
            ?.chooseFromGallery("FTImSelectImage", 1, 1, OnCameraCallbak { path -> upload(path) })
    }

    private fun upload(path: String?) {
        // These locals are shared with the callback. onImageReady fills them so the later success
        // call can send the size; they stay 0 if it never fires.
        var width = 0
        var height = 0
        ImImageUploader().uploader(path, object : ImImageUploader.IImageUpload {
            override fun onImageReady(path: String?, w: Int, h: Int) {
                width = w
                height = h
            }

            override fun onImageUploadSuccess(path: String?, url: String?) {
                // A success without an url sends nothing.
                url ?: return
                val info = ServiceManagerProxy.getService(IUserInfoService::class.java).getUserInfo(mTargetUid)
                // The url is also used as the thumbnail. The local id is the url plus current
                // millis, so url "u" at 5000 ms gives "u5000".
                mvpContext.imMsgVm.sendImgMsg(path ?: "", url, url + System.currentTimeMillis(), mTargetUid, info?.avatar,
                    info?.nick ?: "", width, height, 0, url, 0, 0)
            }

            override fun onUploadFail(path: String?, errorCode: Int, exception: Exception?) {
                MLog.info("ImBottomVM", "photo upload failed, code:$errorCode")
                // Failure only logs and shows a toast; no row was added, so there is nothing to
                // undo.
                ToastUtils.showToast(mContext, R.string.im_image_upload_failed, 0)
            }
        })
    }

    /** The big-face page: the interactive emojis, a tap plays and sends one. */
    fun getBigFacePage(context: Context?): View? {
        context ?: return null
        return LinearLayout(context).apply {
            // One TextView is added per interactive emoji type, in allTypes order; a tap hands
            // that entry to imInputVm.clickEmoji.
            InteractiveEmojiTypeHelper.allTypes.forEach { data ->
                addView(TextView(context).apply {
                    text = data.emoji
                    textSize = 32f
                    // setPadding takes raw pixels, not dp.
                    setPadding(16, 16, 16, 16)
                    setOnClickListener { mvpContext.imInputVm.clickEmoji(data) }
                })
            }
        }
    }

    fun getWhatsAppEmojiPage(context: Context?): WhatsAppStickerPanel? = context?.let { WhatsAppStickerPanel(it) }

    /** The voice-message bubble of the voice module; [isSend] false = received. */
    fun createVoiceView(isSend: Boolean): View =
        getServiceManager().getService(IVoiceChatService::class.java).createVoiceChatView(mContext, isSend)
}
