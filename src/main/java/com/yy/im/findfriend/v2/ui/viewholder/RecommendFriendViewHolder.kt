/*
 * Renders a recommended friend: avatar, online dot, nickname, a plain description and an
 * official-account badge. The whole row opens the profile and the play button opens the IM page.
 * Unlike the following and channel rows, it extends BaseFindFriendViewHolder directly and makes no
 * reporter calls here. setData sets every view from the item on each bind, and the companion's
 * binder inflates the recommend row layout for each new holder.
 */
package com.yy.im.findfriend.v2.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.extensions.clickWithDuration
import com.yy.appbase.extensions.toThumb
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.callback.IOfficialAccountAuthCallback
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.ui.widget.image.CircleImageView
import com.yy.appbase.user.official.HagoOfficialLabel
import com.yy.base.imageloader.ImageLoader
import com.yy.base.imageloader.view.RecycleImageView
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.im.R
import com.yy.im.findfriend.v2.data.RecommendFriendItemData

class RecommendFriendViewHolder(itemView: View) : BaseFindFriendViewHolder<RecommendFriendItemData>(itemView) {
    private val avatarIv: CircleImageView = itemView.findViewById(R.id.iv_avatar)
    private val onlineIv: RecycleImageView = itemView.findViewById(R.id.iv_online)
    private val nickTv: YYTextView = itemView.findViewById(R.id.tv_nick)
    private val descTv: YYTextView = itemView.findViewById(R.id.tv_desc)
    private val playTv: YYTextView = itemView.findViewById(R.id.tv_play)

    private val hagoOfficialLabel = itemView.findViewById<HagoOfficialLabel>(R.id.hagoOfficialIv)

    init {
        // Both listeners are set once in init and read data at click time, so they follow whatever
        // item is currently bound.
        itemView.clickWithDuration {
            openProfilePage(data.uid)
        }
        playTv.clickWithDuration {
            openIMPage(data.uid)
        }
    }

    override fun setData(data: RecommendFriendItemData) {
        super.setData(data)
        // Loads a 48 thumbnail of the avatar, with the small default avatar drawable as fallback.
        ImageLoader.loadImage(avatarIv, data.avatar.toThumb(48), R.drawable.icon_avatar_default_male_small)
        // GONE rather than INVISIBLE, so an offline user's dot takes no space in the layout.
        onlineIv.visibility = if (data.online) View.VISIBLE else View.GONE
        nickTv.text = data.nick
        // The description is shown as given, with no span building as in the channel rows.
        descTv.text = data.desc
        updateHagoOfficial(data.uid)
    }

    /**
     * Each callback checks that data.uid still equals the requested uid before touching the badge,
     * so a reply arriving after the row was rebound is ignored; true shows the badge, while false
     * or failure hides it.
     */
    private fun updateHagoOfficial(uid: Long) {
        ServiceManagerProxy.getService(IUserInfoService::class.java).requestOfficialAccountAuth(
            uid,
            object : IOfficialAccountAuthCallback {
                override fun onSuccess(officialAccountAuth: Boolean) {
                    if (data.uid != uid) return
                    hagoOfficialLabel?.visibility = if (officialAccountAuth) View.VISIBLE else View.GONE
                }

                override fun onFailed() {
                    if (data.uid != uid) return
                    hagoOfficialLabel?.visibility = View.GONE
                }
            }
        )
    }

    companion object {
        /**
         * Returns a fresh binder on each call; the row is inflated with attachToRoot false because
         * the list attaches it later.
         */
        fun getBinder(): BaseItemBinder<RecommendFriendItemData, RecommendFriendViewHolder> {
            return object : BaseItemBinder<RecommendFriendItemData, RecommendFriendViewHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): RecommendFriendViewHolder {
                    val itemView = inflater.inflate(R.layout.item_find_friend_recommend_friend, parent, false)
                    return RecommendFriendViewHolder(itemView)
                }
            }
        }
    }

}
