/*
 * Draws the common user row and opens the profile on a tap. Subclasses pass their item type.
 * setData stores the item through the parent first, then fills the avatar thumbnail, online dot,
 * nick and description.
 */
package com.yy.im.findfriend.v2.ui.viewholder

import android.view.View
import com.yy.appbase.extensions.clickWithDuration
import com.yy.appbase.extensions.toThumb
import com.yy.appbase.ui.widget.image.CircleImageView
import com.yy.base.imageloader.ImageLoader
import com.yy.base.imageloader.view.RecycleImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.im.R
import com.yy.im.findfriend.v2.data.BaseNormalUserItemData

/**
 * The shared user row: avatar, online dot, nick and description. A tap opens the profile.
 */
abstract class BaseNormalUserViewHolder<T : BaseNormalUserItemData>(itemView: View) : BaseFindFriendViewHolder<T>(itemView) {
    private val avatarIv: CircleImageView = itemView.findViewById(R.id.iv_avatar)
    private val onlineIv: RecycleImageView = itemView.findViewById(R.id.iv_online)
    private val nickTv: YYTextView = itemView.findViewById(R.id.tv_nick)
    private val descTv: YYTextView = itemView.findViewById(R.id.tv_desc)

    init {
        // The listener is set once and reads data when tapped, so a recycled row opens the user it
        // shows now.
        itemView.clickWithDuration {
            openProfilePage(data.uid)
        }
    }

    override fun setData(data: T) {
        super.setData(data)
        // The default small avatar drawable stands in when the thumbnail has not loaded.
        ImageLoader.loadImage(avatarIv, data.avatar.toThumb(48), R.drawable.icon_avatar_default_male_small)
        onlineIv.visibility = if (data.online) View.VISIBLE else View.GONE
        nickTv.text = data.nick
        descTv.text = data.desc
    }
}
