/*
 * Renders a followed user in the find-friend list, adding a play button, a show report on every
 * bind and an official-account badge on top of what BaseNormalUserViewHolder binds. Badge replies
 * are matched against the bound uid, so a recycled row ignores answers for its previous user. The
 * companion's binder inflates the row layout and creates the holder for it.
 */
package com.yy.im.findfriend.v2.ui.viewholder

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.yy.appbase.extensions.clickWithDuration
import com.yy.appbase.service.IUserInfoService
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.service.callback.IOfficialAccountAuthCallback
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.appbase.user.official.HagoOfficialLabel
import com.yy.base.memoryrecycle.views.YYTextView
import com.yy.im.R
import com.yy.im.findfriend.v2.FindFriendReporter
import com.yy.im.findfriend.v2.data.BaseNormalUserItemData.FollowingUserItemData

class FollowingUserViewHolder(itemView: View) : BaseNormalUserViewHolder<FollowingUserItemData>(itemView) {
    private val playTv: YYTextView = itemView.findViewById(R.id.tv_play)
    private val hagoOfficialLabel = itemView.findViewById<HagoOfficialLabel>(R.id.hagoOfficialIv)

    init {
        // The play button opens the IM page for the bound uid and logs two events: a play click
        // carrying the online flag and false, and a recommendation play click.
        playTv.clickWithDuration {
            openIMPage(data.uid)
            FindFriendReporter.reportPlayBtnClick(data.uid, data.online, false)
            FindFriendReporter.reportPlayBtnClickForRecommend()
        }
    }

    override fun setData(data: FollowingUserItemData) {
        super.setData(data)
        // Reported on every bind, so scrolling a row back into view reports it again. Position is
        // 1-based, so adapter position 0 is sent as 1, and online goes as 1 or 0.
        FindFriendReporter.reportUserShow(
            adapterPosition + 1, data.uid, data.hagoFriend, data.contactFriend,
            data.facebookFriend, data.zaloFriend, true, if (data.online) 1 else 0
        )
        updateHagoOfficial(data.uid)
    }

    /**
     * Each callback drops its result when data.uid has changed since the request, so only the
     * current user's answer sets the badge; true shows it, while false or failure hides it.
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
         * Each call returns a new binder; inflating with attachToRoot false leaves attaching the
         * row to the list.
         */
        fun getBinder(): BaseItemBinder<FollowingUserItemData, FollowingUserViewHolder> {
            return object : BaseItemBinder<FollowingUserItemData, FollowingUserViewHolder>() {
                override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): FollowingUserViewHolder {
                    val itemView = inflater.inflate(R.layout.item_find_friend_following_user, parent, false)
                    return FollowingUserViewHolder(itemView)
                }
            }
        }
    }
}
