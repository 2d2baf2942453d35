/*
 * Builds the card-style chat rows. chatBinder turns a layout and a holder constructor into an
 * adapter binder. ChatCardHolder binds the time, the optional avatar and the card's click
 * handlers, then calls the subclass's bind to fill the title, description and image through show.
 * The subclasses differ only in which message fields feed show and in what a tap on the card does.
 * Most taps go through the page's event callback, which is null off a chat page, so there they do
 * nothing.
 */
package com.yy.im.module.room.holder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.data.ImMessageDBBean
import com.yy.appbase.service.IWebService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.headframe.HeadFrameImageView
import com.yy.appbase.ui.widget.image.RoundImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.base.utils.ResourceUtils
import com.yy.hiyo.game.service.IGameInfoService
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R
import com.yy.im.model.ChatMessageData

/**
 * Binder of a row layout. Inlined, so every holder's getBinder gets its own binder class (the
 * adapter tells binders apart by class).
 */
internal inline fun <H : ChatBaseHolder> chatBinder(
    layout: Int,
    mvpContext: IMvpContext,
    crossinline create: (View, IMvpContext) -> H
): BaseItemBinder<ChatMessageData, H> = object : BaseItemBinder<ChatMessageData, H>() {
    // Inflates without attaching to the parent and builds the holder with the page context
    // captured when getBinder was called.
    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): H =
        create(inflater.inflate(layout, parent, false), mvpContext)
}

/**
 * Card row (item_im_card_sent / item_im_card_received): image, title and description; the
 * received layout adds the sender's avatar. Long-press opens the row menu.
 */
abstract class ChatCardHolder(itemView: View, mvpContext: IMvpContext) : ChatBaseHolder(itemView, mvpContext) {
    private val timeTv: YYTextView = itemView.findViewById(R.id.tv_time)
    /**
     * Nullable because only the received card layout has an avatar view. On sent rows every avatar
     * step is skipped.
     */
    private val avatar: HeadFrameImageView? = itemView.findViewById(R.id.iv_user_avatar)
    protected val imageIv: RoundImageView = itemView.findViewById(R.id.iv_card_image)
    private val titleTv: YYTextView = itemView.findViewById(R.id.tv_card_title)
    private val descTv: YYTextView = itemView.findViewById(R.id.tv_card_desc)

    /**
     * Listeners are set once per holder and read data only when clicked, so after recycling they
     * act on the message bound last.
     */
    init {
        val card = itemView.findViewById<View>(R.id.view_card)
        card.setOnClickListener { onCardClick(data.message) }
        card.setOnLongClickListener {
            // Returning true consumes the long-press, so no click follows it. The row menu itself
            // comes from the callback.
            eventCallback?.onChatMessageItemLongClick(data, it)
            true
        }
        avatar?.setOnClickListener { eventCallback?.onUserAvatarClick(data.message.uid, 8) }
    }

    override fun setData(data: ChatMessageData) {
        // Runs first so that the holder's data is the new message before the time, avatar and card
        // are filled.
        super.setData(data)
        setFormatTimeInfo(timeTv, data)
        // The avatar shows the message sender (uid), which on received rows is the partner.
        avatar?.let { showAvatar(it.circleImageView, getUserInfo(data.message.uid)) }
        bind(data.message)
    }

    /** Fills the card from the message, through [show]. */
    protected abstract fun bind(msg: ImMessageDBBean)

    protected open fun onCardClick(msg: ImMessageDBBean) {}

    /** Empty parts are hidden; the image is a url or, with imageRes, a drawable. */
    protected fun show(title: CharSequence?, desc: CharSequence?, image: String?, imageRes: Int = 0) {
        // Example: show(null, "hi", null) hides the title and the image and shows only "hi".
        titleTv.text = title
        titleTv.visibility = if (title.isNullOrEmpty()) View.GONE else View.VISIBLE
        descTv.text = desc
        descTv.visibility = if (desc.isNullOrEmpty()) View.GONE else View.VISIBLE
        imageIv.visibility = if (image.isNullOrEmpty() && imageRes == 0) View.GONE else View.VISIBLE
        // A drawable id wins over the url. So a ChatLinkCardHolder with iconRes set ignores
        // reserve1 even when it holds a url.
        if (imageRes != 0) imageIv.setImageResource(imageRes) else if (!image.isNullOrEmpty()) ImageLoader.loadImage(imageIv, image)
    }
}

/** Game card: the game of reserve1 (gid) with its icon, named in the kind's label; content below. */
open class ChatGameCardHolder(itemView: View, mvpContext: IMvpContext, private val labelRes: Int) :
    ChatCardHolder(itemView, mvpContext) {
    override fun bind(msg: ImMessageDBBean) {
        // reserve1 carries the gid. A missing service or an unknown gid leaves game null.
        val game = ServiceManagerProxy.getService(IGameInfoService::class.java)?.getGameInfoByGid(msg.reserve1.orEmpty())
        // Example: an unknown gid "g1" puts "g1" itself into the label and shows no icon, since
        // there is no iconUrl.
        show(ResourceUtils.getString(labelRes, game?.gname ?: msg.reserve1.orEmpty()), msg.content, game?.iconUrl)
    }
}

/**
 * Link card: content as title, the kind's label below, picture url in reserve1 (or iconRes);
 * tap opens the link in reserve5.
 */
open class ChatLinkCardHolder(itemView: View, mvpContext: IMvpContext, private val labelRes: Int, private val iconRes: Int = 0) :
    ChatCardHolder(itemView, mvpContext) {
    override fun bind(msg: ImMessageDBBean) = show(msg.content, ResourceUtils.getString(labelRes), msg.reserve1, iconRes)

    override fun onCardClick(msg: ImMessageDBBean) {
        // A null or empty reserve5 does nothing. Otherwise the web service loads it with an empty
        // second argument.
        msg.reserve5?.takeIf { it.isNotEmpty() }?.let { ServiceManagerProxy.getService(IWebService::class.java).loadUrl(it, "") }
    }
}

/** Post card: the post's image and text, content below; tap opens the post. */
open class ChatPostCardHolder(itemView: View, mvpContext: IMvpContext) : ChatCardHolder(itemView, mvpContext) {
    override fun bind(msg: ImMessageDBBean) = show(msg.postContent, msg.content, msg.postImage)

    override fun onCardClick(msg: ImMessageDBBean) {
        eventCallback?.jumpPostDetail(msg.postId)
    }
}

/** Channel card: room name and content; tap enters the room, or the invited channel when invitedId is set. */
open class ChatChannelCardHolder(itemView: View, mvpContext: IMvpContext) : ChatCardHolder(itemView, mvpContext) {
    /**
     * No url is passed, so every channel card shows the default channel drawable.
     */
    override fun bind(msg: ImMessageDBBean) = show(msg.roomName, msg.content, null, R.drawable.icon_channel_invite_default)

    override fun onCardClick(msg: ImMessageDBBean) {
        // An empty or null invitedId is handled as a room invite carrying the password token,
        // reserve2, sender and source. Otherwise the invited channel is joined with the room id
        // and token.
        if (msg.invitedId.isNullOrEmpty()) {
            eventCallback?.onVoiceRoomInviteClick(msg.roomeId, msg.roomPwdToken, false, msg.reserve2, msg.uid, msg.roomSource)
        } else {
            eventCallback?.onInviteJoinChannelClick(msg.roomeId, msg.invitedId, msg.roomPwdToken)
        }
    }
}

/** User card of the chat partner: avatar, nick and content; tap opens the profile. */
open class ChatProfileCardHolder(itemView: View, mvpContext: IMvpContext) : ChatCardHolder(itemView, mvpContext) {
    private fun partner(msg: ImMessageDBBean) = if (msg.isSendByMe) msg.toUserId else msg.uid

    override fun bind(msg: ImMessageDBBean) {
        val user = getUserInfo(partner(msg))
        show(user.nick, msg.content, user.avatar)
    }

    override fun onCardClick(msg: ImMessageDBBean) {
        eventCallback?.onUserAvatarClick(partner(msg), 8)
    }
}

/** Picture-only card (content = picture url); tap opens the image viewer. */
open class ChatImageCardHolder(itemView: View, mvpContext: IMvpContext) : ChatCardHolder(itemView, mvpContext) {
    /**
     * content holds the picture url. Title and description are passed as null, so only the image
     * shows.
     */
    override fun bind(msg: ImMessageDBBean) = show(null, null, msg.content)

    override fun onCardClick(msg: ImMessageDBBean) {
        // Passes the image view together with the bound row data to the callback.
        eventCallback?.onImageClick(imageIv, data)
    }
}
