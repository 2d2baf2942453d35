/*
 * Binds a chat message that invites the user into a channel to a card view. setData fills the
 * channel name, the time and the description. When the game service can resolve the game id stored
 * in reserve3, it also picks a per-game background, a large icon and text. A tap on the card or on
 * the enter button goes to one of two eventCallback methods, chosen by whether the message has an
 * invitedId. Each tap, and each bind that resolves a game, sends an analytics event.
 */
package com.yy.im.module.room.holder

import android.text.TextUtils
import android.view.View
import com.yy.appbase.extensions.setGone
import com.yy.appbase.extensions.setVisible
import com.yy.appbase.extensions.toThumb
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.widget.image.RoundImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.FontUtils
import com.yy.base.utils.ResourceUtils
import com.yy.hiyo.game.base.bean.GameInfo
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageData
import com.yy.yylite.commonbase.hiido.HiidoEvent
import com.yy.yylite.commonbase.hiido.HiidoStatis

/**
 * 大班局快速邀请组队的卡片
 */
abstract class AbstractChannelInviteViewHolder(itemView: View, mvpContext: IMvpContext) : ChatBaseHolder(itemView, mvpContext) {
    /**
     * The views are looked up once, when the holder is built, and then reused for every message
     * bound to it.
     */
    private val timeTv: YYTextView = itemView.findViewById(R.id.tv_time)
    private val container: View = itemView.findViewById(R.id.view_container)
    private val smallIconIv: RoundImageView = itemView.findViewById(R.id.iv_small_icon)
    private val channelNameTv: YYTextView = itemView.findViewById(R.id.tv_channel_name)
    private val descTv: YYTextView = itemView.findViewById(R.id.tv_desc)
    private val bigIconIv: RoundImageView = itemView.findViewById(R.id.iv_big_icon)
    private val enterBtn: YYTextView = itemView.findViewById(R.id.tv_enter)

    /**
     * The listeners are registered only once, but they read data when the event fires. A holder
     * that is reused for another message therefore acts on the message bound most recently.
     */
    init {
        // The navigation callback runs before the analytics report, and the report still goes out
        // when eventCallback is null.
        container.setOnClickListener {
            viewOnClick()
            cardClickReport()
        }
        container.setOnLongClickListener(View.OnLongClickListener {
            if (eventCallback != null) {
                eventCallback.onVoiceRoomInviteLongClick(it, data)
            }
            // Returning true consumes the long press, so no click follows when the finger lifts.
            return@OnLongClickListener true
        })
        // The enter button uses the same navigation as the card. It reports enter_button_click
        // instead of channel_invitation_click, so analytics can tell the two taps apart.
        enterBtn.setOnClickListener {
            viewOnClick()
            btnClickReport()
        }
        enterBtn.setOnLongClickListener(View.OnLongClickListener {
            if (eventCallback != null) {
                eventCallback.onVoiceRoomInviteLongClick(it, data)
            }
            // Same as the container: the long press is consumed, so no click follows.
            return@OnLongClickListener true
        })
        FontUtils.setFontType(channelNameTv, FontUtils.getTypeFace(FontUtils.FontType.ROBOTO_MEDIUM))
    }

    /**
     * TextUtils.isEmpty is true for both null and "". When invitedId is empty, the room-invite
     * callback gets the room id, password token, false, reserve2, uid and roomSource. Otherwise
     * the join-channel callback gets the room id, invitedId and token. Neither is called when
     * eventCallback is null.
     */
    private fun viewOnClick() {
        if (TextUtils.isEmpty(data.message.invitedId)) {
            eventCallback?.onVoiceRoomInviteClick(data.message.roomeId, data.message.roomPwdToken, false, data.message.reserve2, data.message.uid, data.message.roomSource)
        } else {
            eventCallback?.onInviteJoinChannelClick(data.message.roomeId, data.message.invitedId, data.message.roomPwdToken)
        }
    }

    /**
     * A recycled holder keeps the look of its last message. So each branch below sets the
     * container background, the small icon, the description and the visibility of the large icon,
     * and no earlier message's styling leaks through.
     */
    override fun setData(data: ChatMessageData) {
        super.setData(data)

        if (data.message.isSendByMe) {
        }
        setFormatTimeInfo(timeTv, data)

        // A null roomName shows as empty text rather than the string "null".
        channelNameTv.text = data.message.roomName ?: ""
        val content = data.message.content ?: ""
        // reserve3 is used as the game id. A null value becomes "" before the lookup.
        val gid = data.message.reserve3 ?: ""
        val gameService = ServiceManagerProxy.getService(IGameInfoService::class.java)
        // If the service is missing or does not know the id, gameInfo is null and the card falls
        // back to the default style.
        val gameInfo = gameService?.getGameInfoByGid(gid)
        if (gameInfo != null) {
            // The icon URL is turned into a 40-size thumbnail. icon_default_photo is shown while
            // it loads or if it fails.
            ImageLoader.loadImage(smallIconIv, gameInfo.imIconUrl.orEmpty().toThumb(40), R.drawable.icon_default_photo)
            bigIconIv.setVisible()
            updateItemUI(gameInfo)
        } else {
            container.setBackgroundResource(R.drawable.shape_im_channel_invite_default)
            smallIconIv.setImageResource(R.drawable.icon_channel_invite_default)
            // isBlank also treats whitespace-only content as empty, so such content is replaced
            // with the generic invite text.
            descTv.text = if (content.isBlank()) ResourceUtils.getString(R.string.tips_channel_invite_im_content) else content
            bigIconIv.setGone()
        }
    }

    /**
     * Maps a known gid to a background, a large icon and a description. Most game ids format
     * tips_channel_invite with gname, so an empty gname is inserted as "". For example, "amongus"
     * gets the game background and that formatted text. "ktv" gets its own background and the
     * generic invite text, which ignores the game name.
     */
    private fun updateItemUI(gameInfo: GameInfo) {
        var bgResId: Int? = null
        var bigIconResId: Int? = null
        var content: String? = null

        when (gameInfo.gid) {
            "yangyangxiaochu" -> {
                bgResId = R.drawable.shape_im_channel_invite_game
                bigIconResId = R.drawable.icon_channel_invite_sleep
                content = ResourceUtils.getString(R.string.tips_channel_invite, gameInfo.gname.orEmpty())
            }
            "ludoduliyouxi_yn" -> {
                bgResId = R.drawable.shape_im_channel_invite_game
                bigIconResId = R.drawable.icon_channel_invite_ludo
                content = ResourceUtils.getString(R.string.tips_channel_invite, gameInfo.gname.orEmpty())
            }
            "baijiale_yn" -> {
                bgResId = R.drawable.shape_im_channel_invite_game
                bigIconResId = R.drawable.icon_channel_invite_wealth
                content = ResourceUtils.getString(R.string.tips_channel_invite, gameInfo.gname.orEmpty())
            }
            "amongus" -> {
                bgResId = R.drawable.shape_im_channel_invite_game
                bigIconResId = R.drawable.icon_channel_invite_among_us
                content = ResourceUtils.getString(R.string.tips_channel_invite, gameInfo.gname.orEmpty())
            }
            "nihuawocai_yn" -> {
                bgResId = R.drawable.shape_im_channel_invite_game
                bigIconResId = R.drawable.icon_channel_invite_draw_guess
                content = ResourceUtils.getString(R.string.tips_channel_invite, gameInfo.gname.orEmpty())
            }
            "shuishiwodi_yn" -> {
                bgResId = R.drawable.shape_im_channel_invite_game
                bigIconResId = R.drawable.icon_channel_invite_spy
                content = ResourceUtils.getString(R.string.tips_channel_invite, gameInfo.gname.orEmpty())
            }
            "ktv" -> {
                bgResId = R.drawable.shape_im_channel_invite_ktv
                bigIconResId = R.drawable.icon_channel_invite_ktv
                content = ResourceUtils.getString(R.string.tips_channel_invite_im_content)
            }
            "dayingjia" -> {
                bgResId = R.drawable.shape_im_channel_invite_game
                bigIconResId = R.drawable.icon_channel_invite_big_winner
                content = ResourceUtils.getString(R.string.tips_channel_invite, gameInfo.gname.orEmpty())
            }
            "micup" -> {
                bgResId = R.drawable.shape_im_channel_invite_game
                bigIconResId = R.drawable.icon_channel_invite_micup
                content = ResourceUtils.getString(R.string.tips_channel_invite, gameInfo.gname.orEmpty())
            }
            "radio" -> {
                bgResId = R.drawable.shape_im_channel_invite_game
                bigIconResId = R.drawable.icon_channel_invite_radio
                content = ResourceUtils.getString(R.string.tips_channel_invite, gameInfo.gname.orEmpty())
            }

        }

        // Every matched branch sets all three values together, so bgResId is null only when no gid
        // matched. This fallback fills all three, which is why bigIconResId is non-null at the !!
        // below.
        if (bgResId == null) {
            bgResId = R.drawable.shape_im_channel_invite_chat
            bigIconResId = R.drawable.icon_channel_invite_chat
            content = ResourceUtils.getString(R.string.tips_channel_invite_im_content)
        }

        container.setBackgroundResource(bgResId)
        bigIconIv.setImageResource(bigIconResId!!)
        descTv.text = content

        // The show event is sent only on this path, where a game was resolved. Cards in the
        // default style report no exposure.
        cardShowReport()
    }

    /**
     * All three reports share one event id and are told apart by function_id. expose_source_type
     * is "0" for messages the user sent and "1" for received ones. gid is passed as reserve3,
     * which may be null.
     */
    private fun cardShowReport() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028823")
                .put("function_id", "channel_invitation_show")
                .put("gid", data.message.reserve3)
                .put("expose_source_type", if (data.message.isSendByMe) "0" else "1"))
    }

    private fun cardClickReport() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028823")
                .put("function_id", "channel_invitation_click")
                .put("gid", data.message.reserve3)
                .put("expose_source_type", if (data.message.isSendByMe) "0" else "1"))
    }

    private fun btnClickReport() {
        HiidoStatis.reportEvent(HiidoEvent.obtain().eventId("20028823")
                .put("function_id", "enter_button_click")
                .put("gid", data.message.reserve3)
                .put("expose_source_type", if (data.message.isSendByMe) "0" else "1"))
    }
}
