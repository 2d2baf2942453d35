/*
 * Binds a find-friend row for a user who is inside a channel: avatar, nickname, a one-line
 * description built from the user's plugin, a looping wave animation and an official-account
 * badge. setData drives all of it, and every helper reads the holder's data property rather than a
 * parameter. The badge comes from an asynchronous lookup whose callbacks check the uid, so a
 * recycled row ignores answers meant for an earlier item. A tap anywhere on the row opens the
 * user's profile, and subclasses get enterChannel for joining the bound channel.
 */
package com.yy.im.findfriend.v2.ui.viewholder

import android.view.View
import com.yy.appbase.extensions.clickWithDuration
import com.yy.appbase.extensions.toThumb
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.callback.IOfficialAccountAuthCallback
import com.yy.appbase.span.ChainSpan
import com.yy.appbase.span.MarginInfo
import com.yy.appbase.span.Size
import com.yy.appbase.span.TextSpan
import com.yy.appbase.ui.widget.image.CircleImageView
import com.yy.appbase.user.official.HagoOfficialLabel
import com.yy.base.imageloader.ImageLoader
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ColorUtils
import com.yy.base.utils.ResolutionUtils
import com.yy.framework.core.ui.svga.YYSvgaImageView
import com.yy.hiyo.channel.base.DR
import com.yy.hiyo.channel.base.EnterParam
import com.yy.hiyo.channel.base.EntryInfo
import com.yy.hiyo.channel.base.FirstEntType
import com.yy.hiyo.channel.base.IRoomService
import com.yy.hiyo.dyres.api.DyResLoader
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.im.R
import com.yy.im.findfriend.v2.FindFriendReporter
import com.yy.im.findfriend.v2.data.BaseChannelItemData

/**
 * Open so concrete rows can add their own views; DATA must be a BaseChannelItemData because
 * plugin, cid and cidName are read here.
 */
open class BaseFindFriendChannelViewHolder<DATA : BaseChannelItemData>(itemView: View) :
    BaseFindFriendViewHolder<DATA>(itemView) {
    private val avatarIv: CircleImageView = itemView.findViewById(R.id.iv_avatar)
    private val svgaIv: YYSvgaImageView = itemView.findViewById(R.id.iv_svga)

    private val nickTv: YYTextView = itemView.findViewById(R.id.tv_nick)
    private val descTv: YYTextView = itemView.findViewById(R.id.tv_desc)

    /**
     * Only ever used through safe calls, so a layout without this view simply shows no badge.
     */
    private val hagoOfficialIv = itemView.findViewById<HagoOfficialLabel>(R.id.hagoOfficialIv)

    init {
        // Registered once per holder; the lambda reads data at click time, so it follows whichever
        // item is currently bound.
        itemView.clickWithDuration {
            openProfilePage(data.uid)
        }
    }

    /**
     * super.setData runs first because the helpers below read data instead of the argument and
     * rely on it holding the new item.
     */
    override fun setData(data: DATA) {
        super.setData(data)
        // Loads a 48 thumbnail of the avatar, falling back to the small default avatar drawable.
        ImageLoader.loadImage(avatarIv, data.avatar.toThumb(48), R.drawable.icon_avatar_default_male_small)
        nickTv.text = data.nick
        buildSpannableString()
        startPlaySvga()
        updateHagoOfficial(data.uid)
    }

    /**
     * Asks the user service whether uid is an official account. Each callback returns early when
     * data.uid no longer equals the requested uid, so a late reply for a row since rebound to
     * someone else cannot touch the badge. Success shows or hides the badge by the flag, and
     * failure hides it.
     */
    private fun updateHagoOfficial(uid: Long) {
        ServiceManagerProxy.getService(IUserInfoService::class.java).requestOfficialAccountAuth(
            uid,
            object : IOfficialAccountAuthCallback {
                override fun onSuccess(officialAccountAuth: Boolean) {
                    if (data.uid != uid) return
                    hagoOfficialIv?.visibility = if (officialAccountAuth) View.VISIBLE else View.GONE
                }

                override fun onFailed() {
                    if (data.uid != uid) return
                    hagoOfficialIv?.visibility = View.GONE
                }
            }
        )
    }

    /**
     * Picks icon, label text, label colour and trailing text from data.plugin, then composes them
     * into one span for descTv. Example: plugin "ktv" gives the KTV icon, the KTV label in #00C96A
     * and the channel name; only "radio_video" uses #FFC102.
     */
    private fun buildSpannableString() {
        var labelResId = 0
        var iconResId = 0
        var cidInfo = ""
        var labelColor = ""
        when (data.plugin) {
            "radio_video" -> {
                iconResId = R.drawable.icon_find_friend_in_live
                labelResId = R.string.tips_find_friend_live_label
                labelColor = "#FFC102"
                cidInfo = data.cidName
            }
            "ktv" -> {
                iconResId = R.drawable.icon_find_friend_in_ktv
                labelResId = R.string.tips_find_friend_ktv_label
                labelColor = "#00C96A"
                cidInfo = data.cidName
            }
            "chat" -> {
                iconResId = R.drawable.icon_find_friend_in_chat
                labelResId = R.string.tips_find_friend_chat_label
                labelColor = "#00C96A"
                cidInfo = data.cidName
            }
            else -> {
                // Any other plugin is treated as a game id; when no game is found, gameInfo is
                // null and the trailing text becomes empty.
                val gameInfo = ServiceManagerProxy.getService(IGameInfoService::class.java)?.getGameInfoByGid(data.plugin)
                var isInPartyGame = false
                // Marks a party game when any in-voice-room game shares the looked-up game's name;
                // the loop keeps going after a match.
                ServiceManagerProxy.getService(IGameInfoService::class.java)?.inVoiceRoomGameInfoList?.let { list ->
                    list.forEach {
                        if (it.gname.equals(gameInfo?.gname)) {
                            isInPartyGame = true
                        }
                    }
                }
                iconResId = R.drawable.icon_find_friend_in_game
                labelResId =
                    if (isInPartyGame) R.string.tips_find_friend_party_game_label else R.string.tips_find_friend_game_label
                labelColor = "#00C96A"
                cidInfo = gameInfo?.gname ?: ""
            }
        }


        // The icon is 14dp square with a 5dp gap on its right, both texts are size 12, and the
        // leading space in " $cidInfo" separates the grey trailing text from the coloured label.
        ChainSpan.of()
            .append(
                iconResId,
                Size.of(ResolutionUtils.dip2Px(14), ResolutionUtils.dip2Px(14)),
                MarginInfo.of().right(ResolutionUtils.dip2Px(5f))
            )
            .append(
                labelResId,
                TextSpan.of()
                    .color(ColorUtils.parseColor(labelColor))
                    .size(12)
                    .build()
            )
            .append(
                " $cidInfo",
                TextSpan.of().color(ColorUtils.parseColor("#999999"))
                    .size(12).build()
            )
            .onFinish {
                // The finished span reaches descTv only through this onFinish callback.
                descTv.text = it
            }
            .build()
    }

    private fun startPlaySvga() {
        // Skips reloading while already animating, so rebinding a row whose wave is running does
        // not restart it.
        if (svgaIv.isAnimating) {
            return
        }
        // radio_video rows use the video wave, and every other plugin uses the channel wave.
        val svgaRes = if (data.plugin == "radio_video") {
            DR.follow_avatar_in_video_wave
        } else {
            DR.follow_avatar_in_channel_wave
        }
        DyResLoader.loadSvga(svgaIv, svgaRes, true)
    }

    /**
     * Joins the bound channel by data.cid with entry 177, PLAY_WITH_FRIENDS as first entry type
     * and no return to the list. The room-service lookup is null-safe, so without that service
     * nothing is entered, but the enter click is still reported for data.uid.
     */
    protected fun enterChannel() {
        val param = EnterParam.of(data.cid)
            .entry(177)
            .entryInfo(EntryInfo(FirstEntType.PLAY_WITH_FRIENDS))
            .isBackToList(false)
            .build()
        ServiceManagerProxy.getService(IRoomService::class.java)?.enterRoom(param)
        FindFriendReporter.reportEnterClick(data.uid)
    }
}
