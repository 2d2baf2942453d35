/*
 * Binds one MemberRelationItem into a list row and forwards taps to the listener together with
 * entryType. Follow state never comes from the item: it is read from the relation service's local
 * cache on each bind and again after the listener reports a change. getItemBinder produces the
 * binder that both pages register for MemberRelationItem.
 */
package com.yy.im.friend.follow

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.yy.appbase.extensions.toThumb
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.utils.AvatarUtils
import com.yy.base.imageloader.ImageLoader
import com.yy.hiyo.relation.base.IRelationService
import com.yy.im.R
import com.yy.im.friend.MemberRelationItem
import com.yy.im.friend.OnItemActionListener

/**
 * Row of the fans and follow lists: avatar, nick, age (coloured by sex), city, new and online dots,
 * the in-room mark and the follow button. A followed-room row shows the room name and mark only.
 * [entryType] tells the listener where the actions come from.
 */
class FollowViewHolder(itemView: View, private val listener: OnItemActionListener?, private val entryType: Int) :
    BaseItemBinder.ViewHolder<MemberRelationItem>(itemView) {
    private val avatarIv: ImageView = itemView.findViewById(R.id.iv_fan_follow_avatar)
    private val nickTv: TextView = itemView.findViewById(R.id.tv_fan_follow_nick)
    private val ageTv: TextView = itemView.findViewById(R.id.tv_fan_follow_age)
    private val cityTv: TextView = itemView.findViewById(R.id.tv_fan_follow_city)
    private val newDot: View = itemView.findViewById(R.id.iv_fan_follow_new)
    private val onlineDot: View = itemView.findViewById(R.id.iv_fan_follow_online)
    private val inRoomTv: View = itemView.findViewById(R.id.tv_fan_follow_in_room)
    private val followTv: TextView = itemView.findViewById(R.id.tv_fan_follow_btn)

    init {
        // Both click handlers read data at tap time, so a recycled holder acts on the row it shows
        // at that moment; with a null listener, taps do nothing.
        itemView.setOnClickListener { listener?.onItemClick(data, entryType) }
        // Once the listener reports the change, the button is rebound from the cached relation of
        // the row shown then.
        followTv.setOnClickListener { listener?.onFollowClick(data, entryType) { bindFollow(data.uid) } }
    }

    override fun setData(data: MemberRelationItem) {
        super.setData(data)
        // A uid of 0 marks a followed-room row. Such rows get the room icon and no follow lookup.
        val isUser = data.uid != 0L
        if (isUser) {
            ImageLoader.loadImage(avatarIv, data.avatar.toThumb(48), AvatarUtils.getDefaultAvatarSmall(data.sex))
            bindFollow(data.uid)
        } else {
            ImageLoader.loadImage(avatarIv, R.drawable.icon_fan_follow_room)
        }
        // A room row whose channelInfo is null ends up with empty name text.
        nickTv.text = if (isUser) data.nick else data.channelInfo?.name
        ageTv.text = data.age.toString()
        // A sex of 0 selects the female background; any other value selects the male one.
        ageTv.setBackgroundResource(if (data.sex == 0) R.drawable.bg_fan_follow_female else R.drawable.bg_fan_follow_male)
        cityTv.text = data.city
        // Visibility is set on every bind in both directions, so a recycled holder never keeps the
        // previous row's state.
        show(ageTv, isUser)
        show(cityTv, isUser)
        show(followTv, isUser)
        show(newDot, data.isNew)
        show(onlineDot, data.online?.isOnline == true)
        // The mark shows for any row that has channelInfo, and for a user whose online state says
        // in room.
        show(inRoomTv, data.channelInfo != null || data.online?.isInRoom == true)
    }

    private fun bindFollow(uid: Long) {
        // Read afresh on each call, so the button shows whatever the cache holds for this uid at
        // that moment.
        val follow = ServiceManagerProxy.getService(IRelationService::class.java).getRelationLocal(uid).isFollow
        followTv.setText(if (follow) R.string.follow_btn_following else R.string.follow_btn_follow)
        followTv.setBackgroundResource(if (follow) R.drawable.bg_fan_follow_following else R.drawable.bg_fan_follow_follow)
    }

    private fun show(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }

    companion object {
        /**
         * Every holder created by this binder shares the same listener and entryType. The row is
         * inflated unattached so that the RecyclerView can attach it.
         */
        fun getItemBinder(listener: OnItemActionListener?, entryType: Int): BaseItemBinder<MemberRelationItem, FollowViewHolder> {
            return object : BaseItemBinder<MemberRelationItem, FollowViewHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FollowViewHolder {
                    return FollowViewHolder(inflater.inflate(R.layout.item_fan_follow, parent, false), listener, entryType)
                }
            }
        }
    }
}
