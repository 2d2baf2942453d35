/*
 * Shows a sent team-up game card in a chat list and opens the game's detail web page on tap. The
 * companion binder inflates the send-card layout. setData parses the message's JSON extra into a
 * TeamUpGameInfoBean, fills the game name, icon and info views, and stores the bean's gid, which
 * the click listener set in init reads back. Unlike the received card, it binds no time or avatar
 * and fires no show callback.
 */
package com.yy.im.module.room.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.account.AccountUtil
import com.yy.appbase.envsetting.uriprovider.UriProvider
import com.yy.appbase.extensions.stringIsNotEmpty
import com.yy.appbase.service.IWebService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.image.RoundImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.SystemUtils
import com.yy.base.utils.YYImageUtils
import com.yy.base.utils.json.JsonParser
import com.yy.hiyo.channel.base.bean.TeamUpGameInfoBean
import com.yy.hiyo.channel.cbase.module.teamup.utils.TeamUpShowInfoUtils
import com.yy.hiyo.game.base.bean.GameInfoSource
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageData
import com.yy.webservice.WebEnvSettings

class ChatTeamUpGameCardSendHolder(
    itemView: View,
    mvpContext: IMvpContext
) :
    ChatBaseHolder(itemView, mvpContext) {
        companion object {
            private const val TAG = "ChatTeamUpGameCardSendHolder"
        /**
         * Each call builds a new binder whose holders all share the given mvpContext.
         */
        fun getBinder(mvpContext: IMvpContext): BaseItemBinder<ChatMessageData, ChatTeamUpGameCardSendHolder> {
            return object : BaseItemBinder<ChatMessageData, ChatTeamUpGameCardSendHolder>() {
                override fun onCreateViewHolder(
                    inflater: LayoutInflater,
                    parent: ViewGroup
                ): ChatTeamUpGameCardSendHolder {
                    val view = inflater.inflate(R.layout.item_chat_team_up_game_card_send, parent, false)
                    return ChatTeamUpGameCardSendHolder(view, mvpContext)
                }
            }
        }
    }

    private val gameName = itemView.findViewById<YYTextView>(R.id.tv_game_name)
    private val gameAvatar = itemView.findViewById<RoundImageView>(R.id.ownerGameAvatar)
    private val gameIdTv = itemView.findViewById<YYTextView>(R.id.game_id)
    private val gameNick = itemView.findViewById<YYTextView>(R.id.game_nick)
    private val thirdInfoTv = itemView.findViewById<YYTextView>(R.id.three_text)
    /**
     * Empty whenever the bound item has no parsed gid; setData resets it before each bind.
     */
    private var gameGid: String = ""

    init {
        itemView.setOnClickListener {
            // The page is built for the logged-in account's uid, with false as the third argument.
            // Unlike the received card, no bound message is required.
            gameGid.stringIsNotEmpty?.let { gid ->
                    val webEnvSettings = WebEnvSettings()
                    webEnvSettings.hideTitleBar = true
                    val gameInfo = ServiceManagerProxy.getService(IGameInfoService::class.java)?.getGameInfoByIdWithType(
                        gid,
                        GameInfoSource.IN_VOICE_ROOM
                    )
                    webEnvSettings.url = UriProvider.getTeamUpGameInfoDetailUrl(gid, gameInfo?.gname, false, AccountUtil.getUid())
                    ServiceManagerProxy.getService(IWebService::class.java).loadUrl(webEnvSettings)
            }
        }
    }

    override fun setData(data: ChatMessageData) {
        super.setData(data)
        // Reset on every bind so that a recycled holder cannot open the last item's game when this
        // item's extra is null, empty or unparsable.
        gameGid = ""
        data.messageDBBean?.extra?.let {
        if (!TextUtils.isEmpty(it)) {
            try {
                JsonParser.parseJsonObject(it, TeamUpGameInfoBean::class.java)?.run {
                    // Set only when parsing yields a bean. Otherwise the gid stays empty and a
                    // click does nothing.
                    this@ChatTeamUpGameCardSendHolder.gameGid = this.gid
                    val  gameInfo = ServiceManagerProxy.getService(IGameInfoService::class.java)?.getGameInfoByGid(this.gid)
                    // If the game lookup returns null, the name view is given null text instead of
                    // keeping the old item's name.
                    gameName.text = gameInfo?.gname
                    ImageLoader.loadImage(gameAvatar, gameInfo?.iconUrl + YYImageUtils.getThumbnailPostfix(75))
                    // The bean's id and nick reach the screen only through this call; unlike the
                    // received card, nothing writes those views directly first.
                    TeamUpShowInfoUtils.fillTeamUpInfoTextView(
                        11,
                        this,
                        listOf(gameIdTv, gameNick, thirdInfoTv)
                    )
                }
            } catch (e: Exception) {
                // Where the environment settings are shown, parse errors are rethrown so they
                // surface. Otherwise a warning is logged, and any views already filled stay as
                // they are.
                if (SystemUtils.isShowEnvSetting()) {
                    throw e
                } else {
                    MLog.warn(TAG, e.toString())
                }

            }
        }
    }
    }

}
