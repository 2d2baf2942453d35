/*
 * Gives find-friend rows two ways out. openProfilePage posts the open-profile notification through
 * the global notification center, with the friends show source, and openIMPage asks the IM service
 * to open a chat with the user.
 */
package com.yy.im.findfriend.v2.ui.viewholder

import android.view.View
import com.yy.appbase.im.ImPageSourceData
import com.yy.appbase.service.ServiceManagerProxy
import com.yy.appbase.ui.adapter.BaseItemBinder
import com.yy.framework.core.Notification
import com.yy.framework.core.NotificationCenter
import com.yy.framework.core.NotificationDef
import com.yy.hiyo.im.ImService
import com.yy.hiyo.user.base.profilesource.ProfileReportBean

/**
 * Base of the find-friend rows: keeps the bound item ([getData]) and opens a user's profile or chat.
 */
abstract class BaseFindFriendViewHolder<DATA>(itemView: View) : BaseItemBinder.ViewHolder<DATA>(itemView) {

    protected fun openProfilePage(uid: Long) {
        val bean = ProfileReportBean()
        bean.uid = uid
        bean.setShowSource(ProfileReportBean.ShowSource.getFriends())
        NotificationCenter.getGlobalInstance().notify(Notification.obtain(NotificationDef.OPEN_USER_NEW_PROFILE, bean))
    }

    protected fun openIMPage(uid: Long) {
        // When the IM service cannot be found, the safe call skips it and nothing opens.
        ServiceManagerProxy.getService(ImService::class.java)?.openImPage(ImPageSourceData(uid, 0))
    }
}
