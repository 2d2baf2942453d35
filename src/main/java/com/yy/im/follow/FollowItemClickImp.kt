/*
 * Handles taps in the fans and follow lists. A row tap either enters the followed room or opens
 * the user's profile. A follow tap follows at once or asks before unfollowing, calling onChanged
 * after the relation service is told. The list name, fixed at construction from the model's type,
 * prefixes the path sent with every follow change.
 */
package com.yy.im.follow

import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.dialog.OkDialog
import com.yy.base.utils.ResourceUtils
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationDef
import com.yy.framework.core.ui.dialog.frame.DialogLinkManager
import com.yy.hiyo.channel.base.EnterParam
import com.yy.hiyo.channel.base.EntryInfo
import com.yy.hiyo.channel.base.FirstEntType
import com.yy.hiyo.channel.base.IRoomService
import com.yy.hiyo.relation.base.IRelationService
import com.yy.hiyo.relation.base.fans.IFansModel
import com.yy.hiyo.user.base.profilesource.ProfileReportBean
import com.yy.im.R
import com.yy.im.friend.MemberRelationItem
import com.yy.im.friend.OnItemActionListener
import com.yy.im.friend.fans.FansModel

/**
 * Row actions of the fans/follow lists: profile, followed room, follow and (after asking) unfollow.
 * The follow path tells the relation service the list ([model]) and the entry type.
 */
class FollowItemClickImp(private val dialogManager: DialogLinkManager, model: IFansModel) : OnItemActionListener {
    /**
     * Any model other than FansModel counts as the follow list.
     */
    private val listName = if (model is FansModel) "fans" else "follow"

    override fun onItemClick(item: MemberRelationItem, entryType: Int) {
        val room = item.channelInfo
        // A row with uid 0 and a room is a room row; uid 0 without a room falls through to the
        // profile path.
        if (item.uid == 0L && room != null) {
            ServiceManagerProxy.getService(IRoomService::class.java)?.enterRoom(
                EnterParam.of(room.id).entry(entryType).entryInfo(EntryInfo(FirstEntType.IM)).build()
            )
            return
        }
        val bean = ProfileReportBean()
        bean.uid = item.uid
        bean.setShowSource(ProfileReportBean.ShowSource.getFriends())
        bean.setSource(entryType)
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationDef.OPEN_USER_NEW_PROFILE, bean))
    }

    override fun onFollowClick(item: MemberRelationItem, entryType: Int, onChanged: () -> Unit) {
        val relation = ServiceManagerProxy.getService(IRelationService::class.java)
        // For example, the fans list with entry type 3 gives "fans_3".
        val ePath = "${listName}_$entryType"
        if (!relation.getRelationLocal(item.uid).isFollow) {
            relation.setFollow(item.uid, true, ePath)
            onChanged()
            return
        }
        // Unfollow and onChanged run only inside the dialog's confirm callback, not when the
        // dialog is shown.
        dialogManager.showDialog(OkDialog(ResourceUtils.getString(R.string.tips_fan_follow_unfollow, item.nick), true) {
            relation.setFollow(item.uid, false, ePath)
            onChanged()
        })
    }
}
