/*
 * Shows a received team-up game card in a chat list and opens the game's detail web page when the
 * card is tapped. The companion binder inflates the received-card layout and builds the holders.
 * setData parses the message's JSON extra into a TeamUpGameInfoBean, fills the game name, icon, id
 * and nick views, and stores the bean's gid in gameGid. The click listener set in init reads that
 * gid, so a tap opens a page only after setData has stored a non-empty gid for the current item.
 */
package com.yy.im.module.room.holder

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.envsetting.uriprovider.UriProvider
import com.yy.appbase.extensions.stringIsNotEmpty
import com.yy.appbase.service.IWebService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView
import com.yy.appbase.ui.widget.image.RoundImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.logger.MLog
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResourceUtils
import com.yy.base.utils.StringUtils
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

class ChatTeamUpGameCardReceivedHolder(itemView: View, mvpContext: IMvpContext) :
    ChatBaseHolder(itemView, mvpContext) {
        companion object {
            private const val TAG = "ChatTeamUpGameCardReceivedHolder"
        /**
         * Each call builds a new binder, and every holder it creates shares the given mvpContext.
         */
        fun getBinder(mvpContext: IMvpContext): BaseItemBinder<ChatMessageData, ChatTeamUpGameCardReceivedHolder> {
            return object : BaseItemBinder<ChatMessageData, ChatTeamUpGameCardReceivedHolder>() {
                override fun onCreateViewHolder(
                    inflater: LayoutInflater,
                    parent: ViewGroup
                ): ChatTeamUpGameCardReceivedHolder {
                    val view = inflater.inflate(R.layout.item_chat_team_up_game_card_received, parent, false)
                    return ChatTeamUpGameCardReceivedHolder(view, mvpContext)
                }
            }
        }
    }
    private val gameName = itemView.findViewById<YYTextView>(R.id.tv_game_name)
    private val gameAvatar = itemView.findViewById<RoundImageView>(R.id.ownerGameAvatar)
    private val gameIdTv = itemView.findViewById<YYTextView>(R.id.game_id)
    private val gameNick = itemView.findViewById<YYTextView>(R.id.game_nick)
    private val thirdInfoTv = itemView.findViewById<YYTextView>(R.id.three_text)
    private var gameIdText = ""
    /**
     * Empty means no gid is known for the bound item; setData clears it first, and the click
     * listener does nothing while it stays empty.
     */
    private var gameGid: String = ""
    private val timeTv: YYTextView = itemView.findViewById(R.id.tv_time)
    private val avatar: HeadFrameImageView = itemView.findViewById(R.id.iv_user_avatar)

    init {
        itemView.setOnClickListener {
            // Both the gid and the bound message must be present. Inside run, uid is the message's
            // uid, so the page is built for the card's sender, with true where the send holder
            // passes false.
            gameGid.stringIsNotEmpty?.let { gid ->
                data.message?.run {
                    val webEnvSettings = WebEnvSettings()
                    webEnvSettings.hideTitleBar = true
                    val gameInfo = ServiceManagerProxy.getService(IGameInfoService::class.java)?.getGameInfoByIdWithType(
                        gid,
                        GameInfoSource.IN_VOICE_ROOM
                    )
                    webEnvSettings.url = UriProvider.getTeamUpGameInfoDetailUrl(gid, gameInfo?.gname, true, uid)
                    ServiceManagerProxy.getService(IWebService::class.java).loadUrl(webEnvSettings)
                }

            }
        }
    }

    override fun setData(data: ChatMessageData) {
        super.setData(data)
        // Cleared before parsing because holders are recycled: if this item's extra is empty or
        // fails to parse, a tap must not open the previous item's game.
        gameGid = ""
        val receivedExtra = data.messageDBBean?.extra
        if (!TextUtils.isEmpty(receivedExtra)) {
            try {
                setFormatTimeInfo(timeTv, data)
                // data.message!! throws when the message is null; the catch below then handles it,
                // and the rest of the try block is not bound.
                showAvatar(avatar.circleImageView, getUserInfo(data.message!!.uid))
                JsonParser.parseJsonObject(receivedExtra!!, TeamUpGameInfoBean::class.java)?.run {
                    this@ChatTeamUpGameCardReceivedHolder.gameGid = this.gid
                    val  gameInfo = ServiceManagerProxy.getService(IGameInfoService::class.java)?.getGameInfoByGid(this.gid)
                    gameName.text = gameInfo?.gname
                    ImageLoader.loadImage(gameAvatar, gameInfo?.iconUrl + YYImageUtils.getThumbnailPostfix(75))
                    // Reports the raw extra string, not the parsed bean, each time a card with a
                    // parsed extra is bound.
                    eventCallback?.onTeamUpGameShow(receivedExtra)
                    gameIdTv.text = StringUtils.format(
                        ResourceUtils.getString(R.string.im_team_up_game_id),
                        this.id
                    )
                    gameIdText = this.id
                    gameNick.text= this.nick
                    // Runs after the direct text assignments above and gets the same id and nick
                    // views, so whatever it writes there is what finally shows.
                    TeamUpShowInfoUtils.fillTeamUpInfoTextView(
                        11,
                        this,
                        listOf(gameIdTv, gameNick, thirdInfoTv)
                    )
                }
            } catch (e: Exception) {
                // Where the environment settings are shown, the error is rethrown so it surfaces.
                // Otherwise it is only logged, and the card stays partly filled, with gameGid
                // possibly already set.
                if (SystemUtils.isShowEnvSetting()) {
                    throw e
                } else {
                    MLog.warn(TAG, e.toString())
                }

            }
        }
    }

}
