/*
 * Tip row whose text gets the im_go_setting string appended. A tap on the tip opens the system
 * settings page for this app.
 */
package com.yy.im.module.room.holder

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import com.yy.appbase.data.ImMessageDBBean
import com.yy.base.utils.ResourceUtils
import com.yy.hiyo.mvp.base.IMvpContext
import com.yy.im.R

/** Tip that leads to the app's system settings, e.g. to allow notifications (msgType 17). */
class ChatGoSettingHolder(itemView: View, mvpContext: IMvpContext) : ChatTipHolder(itemView, mvpContext) {
    companion object {
        fun getBinder(mvpContext: IMvpContext) = chatBinder(R.layout.item_im_tip, mvpContext, ::ChatGoSettingHolder)
    }

    init {
        tipTv.setOnClickListener {
            // Builds a package: URI from the context's own package name, so the details page shown
            // is this app's.
            context.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null)))
        }
    }

    /**
     * Example: content "Notices are off" gives that content, a space, then the im_go_setting text.
     * A null content leaves just the space and that text.
     */
    override fun tipText(msg: ImMessageDBBean): CharSequence =
        msg.content.orEmpty() + " " + ResourceUtils.getString(R.string.im_go_setting)
}
